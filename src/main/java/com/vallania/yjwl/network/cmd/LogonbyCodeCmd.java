/*
 * Builds a login-by-code request whose shape depends on type: 0 sends the phone and code nested
 * under "smsCode" plus a "device" description, and 1 sends only a fixed channel. The two-argument
 * constructor leaves type at its default of 0, while the int constructor chooses the shape
 * directly.
 */
package com.vallania.yjwl.network.cmd;

import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.Map;

public class LogonbyCodeCmd extends BaseCmd {
    private String phone;
    private String code;
    private int type = 0;

    public LogonbyCodeCmd(int type) {
        this.type = type;
    }

    public LogonbyCodeCmd(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        if (type == 0) {
            Map<String, Object> auex = getRequest();
            auex.put("phone", phone);
            auex.put("code", code);
            map.put("smsCode", auex);
            Map<String, Object> devicemap = getRequest();
            devicemap.put("model", Build.MODEL);
            devicemap.put("name", getBluetoothName());
            devicemap.put("os", Build.VERSION.RELEASE);
            devicemap.put("channel", UserType.USER);
            devicemap.put("driverMsgId", "");
            devicemap.put("version", Utils.getVerName());
            // userMsgId is the MD5 of the phone number concatenated with Utils.getDeviceId().
            devicemap.put("userMsgId", MD5Util.getStringMD5(phone + Utils.getDeviceId()));
            devicemap.put("platform", Platform.Android);
            devicemap.put("deviceId", Utils.getDeviceIdToCoupon());
            map.put("device", devicemap);
        }else if (type==1){
            map.put("channel", "A");
        }
        return map;
    }

}
