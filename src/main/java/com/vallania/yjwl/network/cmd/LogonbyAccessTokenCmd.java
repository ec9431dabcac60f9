/*
 * Builds the body for logging in with an access token: the token goes at the top level, and a
 * nested "device" map describes the phone model, Bluetooth name, OS release, app version, platform
 * and device identifiers.
 */
package com.vallania.yjwl.network.cmd;

import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.Map;

public class LogonbyAccessTokenCmd extends BaseCmd {
    private String accessToken = "";


    public LogonbyAccessTokenCmd(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("accessToken", accessToken);
        Map<String, Object> devicemap = getRequest();
        devicemap.put("model", Build.MODEL);
        devicemap.put("name", getBluetoothName());
        devicemap.put("os", Build.VERSION.RELEASE);
        devicemap.put("channel", UserType.USER);
        devicemap.put("version", Utils.getVerName());
        // userMsgId is the MD5 of the access token joined with Utils.getDeviceId(), so it changes
        // whenever either the token or the device id changes.
        devicemap.put("userMsgId", MD5Util.getStringMD5(accessToken + Utils.getDeviceId()));
        devicemap.put("platform", Platform.Android);
        devicemap.put("deviceId", Utils.getDeviceIdToCoupon());
        map.put("device", devicemap);
        return map;
    }

}
