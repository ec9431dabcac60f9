// Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves: only the members this app calls.
package com.amap.api.navi;

/** 导航方式 */
public enum AmapNaviType {
    DRIVER
}
