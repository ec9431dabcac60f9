// Stand-in for PickTime's com.codbking.widget (date picker dialog), which no registry serves: only the members this app calls.
package com.codbking.widget.bean;

/**
 * Columns shown by {@link com.codbking.widget.DatePickDialog}. TYPE_YMD shows year, month and day.
 */
public enum DateType {
    TYPE_YMD
}
