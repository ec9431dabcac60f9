/*
 * Callback carrying the horizontal and vertical offsets of a drag.
 */
package com.vallania.yjwl.widget.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);

}
