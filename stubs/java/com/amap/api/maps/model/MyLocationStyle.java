// Stand-in for the AMap SDK (com.amap.api.maps.model): the map renderer is native and can't run here; this keeps the map's state as plain Java.
package com.amap.api.maps.model;

/**
 * 定位蓝点的样式：定位类型、图标、精度圈颜色。
 */
public class MyLocationStyle {
    /** 只定位一次 */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** 定位一次，且将视角移动到地图中心点 */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** 连续定位、且将视角移动到地图中心点 */
    public static final int LOCATION_TYPE_FOLLOW = 2;
    /** 连续定位、地图随设备方向旋转，视角移动到中心点 */
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    /** 连续定位、蓝点随设备方向旋转，视角移动到中心点 */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    /** 连续定位、蓝点随设备方向旋转，不移动视角 */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;
    /** 连续定位、不移动视角 */
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;
    /** 连续定位、地图随设备方向旋转，不移动视角 */
    public static final int LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;

    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor = 0xff0000ff;
    private int radiusFillColor = 0x300000ff;
    private float strokeWidth = 1f;
    private long interval = 1000;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
