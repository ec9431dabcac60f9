package com.vallania.yjwl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

/**
 * GPS 开关监听：注册 LocationManager.PROVIDERS_CHANGED_ACTION 广播，GPS 打开或关闭时通知 GPS_Interface。
 * Only a real change of the GPS provider's state is reported: the state at construction is the
 * starting point, and broadcasts about other providers (network) that leave GPS as it was are
 * ignored. Call onDestroy to unregister.
 */
public class GPS_Presenter {

    private Context mContext;
    private GPS_Interface mInterface;
    private Receiver receiver;
    /**
     * 上一次的 GPS 状态
     */
    private boolean isGpsEnable;

    public GPS_Presenter(Context context, GPS_Interface mInterface) {
        this.mContext = context;
        this.mInterface = mInterface;
        this.isGpsEnable = isGpsOpen();
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * GPS 是否打开
     */
    private boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            boolean enable = isGpsOpen();
            if (enable == isGpsEnable) {
                return;
            }
            isGpsEnable = enable;
            if (mInterface != null) {
                mInterface.gpsSwitchState(enable);
            }
        }
    }

    /**
     * 注销广播，页面销毁时调用；重复调用无影响
     */
    public void onDestroy() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        mInterface = null;
    }
}
