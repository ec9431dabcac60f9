// Stand-in for the AMap navigation SDK (com.amap.api.navi), which no registry serves: only the members this app calls.
package com.amap.api.navi;

/**
 * Navigation events. Here navigation is handed to a map app, so the only event is that it could
 * not be started.
 */
public interface INaviInfoCallback {
    /** 没有可处理导航的地图应用，或终点缺少坐标 */
    void onInitNaviFailure();
}
