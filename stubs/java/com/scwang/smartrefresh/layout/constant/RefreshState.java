// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * What the layout is doing: nothing, a refresh or a load-more that hasn't been finished yet.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
