// Stand-in for PickTime's com.codbking.widget (date picker dialog), which no registry serves: only the members this app calls.
package com.codbking.widget;

/**
 * Told of the confirmed choice as "yyyy-MM-dd"; in month-only mode the day part is "0"
 * ("yyyy-MM-0").
 */
public interface OnSureLisener {
    void onSure(String date);
}
