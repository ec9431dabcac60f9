// Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves: only the members this app calls.
package com.amap.api.navi;

/** 打开的页面：NAVI 为直接进入导航 */
public enum AmapPageType {
    NAVI
}
