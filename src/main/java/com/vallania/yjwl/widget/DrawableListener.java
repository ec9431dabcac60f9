/*
 * Groups four single-method callback interfaces, one for each drawable side of a view (right,
 * left, top, bottom), and each one receives a View.
 */
package com.vallania.yjwl.widget;

import android.view.View;

public class DrawableListener {

    public interface DrawableRightListener {
        public void drawableRightListener(View view);
    }
    public interface DrawableLeftListener{
        public void drawableLeftListener(View view);
    }
    public interface DrawableTopListener{
        public void drawableTopListener(View view);
    }

    public interface DrawableBottomListener{
        public void drawableBottomListener(View view);
    }



}
