/*
 * Callback given a RectF whenever the display matrix changes.
 */
package com.vallania.yjwl.widget.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);

}
