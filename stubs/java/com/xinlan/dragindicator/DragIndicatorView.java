// Stand-in for DragIndicatorView (com.xinlan.dragindicator), which no registry serves: only the members this app calls.
package com.xinlan.dragindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unread badge. The library's TextView can also be dragged off to dismiss it; the app only shows
 * and hides it with setVisibility, so here it is a plain TextView.
 */
public class DragIndicatorView extends TextView {

    public DragIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
