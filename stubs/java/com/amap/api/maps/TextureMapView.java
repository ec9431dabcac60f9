// Stand-in for the AMap SDK (com.amap.api.maps): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图控件（真实 SDK 用 TextureView 绘制，适合放在可滚动的布局里）。这里与 MapView 相同：保存地图状态，不绘制地图。
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
