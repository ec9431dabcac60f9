/*
 * Callback giving the scale factor and focus point of a scale.
 */
package com.vallania.yjwl.widget.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
