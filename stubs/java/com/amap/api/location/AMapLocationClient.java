// Stand-in for the AMap location SDK (com.amap.api.location): AMap's positioning needs the device and AMap's servers; this reports the position Android's LocationManager gives it.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：从 Android 的 LocationManager 取位置。
 * <p>
 * startLocation 之后，在主线程上：没有定位权限时报告错误 12；否则先取各定位源最新的已知位置，
 * 有就报告；没有（或连续定位时）就向启用的定位源请求位置更新，每来一个位置报告一次。
 * 单次定位报告一个结果后停止；单次定位等到 httpTimeOut 仍没有位置时报告错误 13。
 * 需要地址时，行政区和地址按随附的地点表逆地理编码得出。
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    /** 每次启动、停止加一，丢弃上一轮遗留的回调 */
    private int round;
    private AMapLocation lastKnownLocation;
    private LocationManager registeredManager;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onSystemLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started && option.isOnceLocation()) {
                deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，在等待时间内没有获取到位置"));
                stopInternal();
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (started) {
            stopInternal();
        }
        started = true;
        final int myRound = ++round;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && round == myRound) {
                    locate();
                }
            }
        });
    }

    public void stopLocation() {
        stopInternal();
    }

    public boolean isStarted() {
        return started;
    }

    /** 最近一次成功的定位结果 */
    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void onDestroy() {
        stopInternal();
        listeners.clear();
    }

    private void stopInternal() {
        started = false;
        round++;
        handler.removeCallbacks(timeout);
        if (registeredManager != null) {
            registeredManager.removeUpdates(systemListener);
            registeredManager = null;
        }
    }

    private void locate() {
        if (!hasPermission()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            stopInternal();
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有系统定位服务"));
            stopInternal();
            return;
        }
        String[] providers = providers();
        Location best = null;
        for (String provider : providers) {
            Location l;
            try {
                l = manager.getLastKnownLocation(provider);
            } catch (RuntimeException e) {
                // 没有这个定位源，或权限被收回
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime()
                    || (l.getTime() == best.getTime() && l.getAccuracy() < best.getAccuracy()))) {
                best = l;
            }
        }
        if (best != null) {
            onSystemLocation(best);
            if (!started) {
                return;
            }
        }
        boolean requested = false;
        for (String provider : providers) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
                    requested = true;
                }
            } catch (RuntimeException e) {
                // 没有这个定位源，或权限被收回
            }
        }
        if (requested) {
            registeredManager = manager;
            if (best == null && option.isOnceLocation()) {
                // This stub uses httpTimeOut as the longest time a single fix may wait for a
                // location. In AMap's SDK the same option is the timeout of the SDK's network
                // requests.
                handler.postDelayed(timeout, option.getHttpTimeOut());
            }
        } else if (best == null) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的定位源，请检查定位服务是否开启"));
            if (option.isOnceLocation()) {
                stopInternal();
            }
        }
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    private void onSystemLocation(Location location) {
        if (!started || location == null) {
            return;
        }
        if (!option.isMockEnable() && location.isFromMockProvider()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION, "定位结果来自模拟位置，已被屏蔽"));
        } else {
            AMapLocation result = success(location);
            lastKnownLocation = result;
            deliver(result);
        }
        if (option.isOnceLocation()) {
            stopInternal();
        }
    }

    private AMapLocation success(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setErrorInfo("success");
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (option.isNeedAddress()) {
            RegeocodeAddress a = Places.regeocode(location.getLatitude(), location.getLongitude(), 1000f);
            result.setCountry(a.getCountry());
            result.setProvince(a.getProvince());
            result.setCity(a.getCity());
            result.setDistrict(a.getDistrict());
            result.setCityCode(a.getCityCode());
            result.setAdCode(a.getAdCode());
            result.setAddress(a.getFormatAddress());
            if (a.getStreetNumber() != null) {
                result.setStreet(a.getStreetNumber().getStreet());
                result.setStreetNum(a.getStreetNumber().getNumber());
            }
            List<PoiItem> pois = a.getPois();
            if (pois != null && !pois.isEmpty()) {
                result.setPoiName(pois.get(0).getTitle());
            }
        }
        return result;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
