// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 地图控件（真实 SDK 用 GLSurfaceView 绘制）。这里是一个普通的 FrameLayout：保存地图状态，处理触摸，显示信息窗口，不绘制地图。
 * 宿主需要把 onCreate / onResume / onPause / onSaveInstanceState / onDestroy 转给它。
 */
public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** 恢复 onSaveInstanceState 保存的相机位置 */
    public void onCreate(Bundle savedInstanceState) {
        getMap().onCreate(savedInstanceState);
    }

    /** 没有绘制可暂停或恢复 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        getMap().onSaveInstanceState(outState);
    }

    public void onLowMemory() {
    }

    /** 销毁后不再回调任何地图监听，也停止定位蓝点 */
    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouchEvent(event);
    }
}
