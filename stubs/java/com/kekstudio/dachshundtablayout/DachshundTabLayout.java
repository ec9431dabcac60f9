// Stand-in for DachshundTabLayout (com.kekstudio.dachshundtablayout), which no registry serves: only the members this app calls.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The library's TabLayout with a stretching indicator animation; here the design library's own
 * sliding indicator is used. The app only inflates it and calls setupWithViewPager (inherited).
 */
public class DachshundTabLayout extends TabLayout {

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
