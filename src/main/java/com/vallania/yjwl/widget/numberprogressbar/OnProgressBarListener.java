/*
 * Callback reporting a progress bar's current value together with its maximum.
 */
package com.vallania.yjwl.widget.numberprogressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
