/*
 * Broadcast receiver whose only action is making sure the shared WeChat API instance exists and is
 * registered.
 */
package com.vallania.yjwl.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WxApiUtils.getWxApi(context);
    }
}
