// Stand-in for the AMap location SDK (com.amap.api.location): AMap's positioning needs the device and AMap's servers; this reports the position Android's LocationManager gives it.
package com.amap.api.location;

/**
 * 定位参数。定位模式决定读取哪些系统定位源：高精度读 GPS 和网络，低功耗只读网络，仅设备只读 GPS。
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private long httpTimeOut = 30000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean mockEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode == null ? AMapLocationMode.Hight_Accuracy : mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** 连续定位时请求系统位置更新的最短间隔（毫秒） */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** 单次定位等待位置的最长时间（毫秒），到时报告定位失败 */
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    /** 是否给结果填上省、市、区、地址等（按地点表逆地理编码） */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** 只定位一次：报告第一个结果后停止 */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * This stub's client never reads this flag. In AMap's SDK, setting it makes a single fix
     * return the most accurate result from the last few seconds.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    /** 为 false 时，来自模拟位置源的位置报告为错误 15 */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public boolean isMockEnable() {
        return mockEnable;
    }

    @Override
    public AMapLocationClientOption clone() {
        AMapLocationClientOption o = new AMapLocationClientOption();
        o.locationMode = locationMode;
        o.interval = interval;
        o.httpTimeOut = httpTimeOut;
        o.needAddress = needAddress;
        o.onceLocation = onceLocation;
        o.onceLocationLatest = onceLocationLatest;
        o.mockEnable = mockEnable;
        return o;
    }
}
