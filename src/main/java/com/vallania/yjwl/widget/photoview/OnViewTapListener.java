/*
 * Callback for a tap on a view, with the view and coordinates.
 */
package com.vallania.yjwl.widget.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);

}
