// Stand-in for PickTime's com.codbking.widget (date picker dialog), which no registry serves: only the members this app calls.
package com.codbking.widget;

import java.util.Date;

/**
 * Told of every change of the wheels. In month-only mode (day column on "全月") the date is the
 * first of the month.
 */
public interface OnChangeLisener {
    void onChanged(Date date);
}
