// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as seen by the listeners: the app only closes the load-more state through it.
 */
public interface RefreshLayout {

    /**
     * Closes the load-more state after delayed milliseconds.
     */
    RefreshLayout finishLoadMore(int delayed);
}
