/*
 * Builds a password-login request: phone and password are nested under "pwdLogon", and a nested
 * "device" map carries the model, Bluetooth name, OS release, app version, platform and device
 * identifiers.
 */
package com.vallania.yjwl.network.cmd;

import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.Map;

public class LogonbyPasswordCmd extends BaseCmd {
    private String phone = "";
    private String password = "";

    public LogonbyPasswordCmd(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        Map<String, Object> auex = getRequest();
        auex.put("phone", phone);
        auex.put("password", password);
        map.put("pwdLogon", auex);
        Map<String, Object> devicemap = getRequest();
        devicemap.put("model", Build.MODEL);
        devicemap.put("name", getBluetoothName());
        devicemap.put("os", Build.VERSION.RELEASE);
        devicemap.put("channel", UserType.USER);
        // driverMsgId is always sent as an empty string from this command.
        devicemap.put("driverMsgId", "");
        devicemap.put("version", Utils.getVerName());
        // userMsgId is the MD5 of the phone number concatenated with Utils.getDeviceId(), tying
        // the value to both the account and the handset.
        devicemap.put("userMsgId", MD5Util.getStringMD5(phone + Utils.getDeviceId()));
        devicemap.put("platform", Platform.Android);
        devicemap.put("deviceId", Utils.getDeviceIdToCoupon());
        map.put("device", devicemap);
        return map;
    }
}
