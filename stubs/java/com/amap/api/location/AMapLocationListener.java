// Stand-in for the AMap location SDK (com.amap.api.location): AMap's positioning needs the device and AMap's servers; this reports the position Android's LocationManager gives it.
package com.amap.api.location;

/**
 * 定位回调，在主线程调用。
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
