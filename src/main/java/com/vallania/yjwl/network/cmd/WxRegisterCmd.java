/*
 * Builds the WeChat registration body from three maps taken from getRequest(). The top level holds
 * the open id, a nested device map describes the phone and app, and a nested smsCode map pairs the
 * phone with its verification code.
 */
package com.vallania.yjwl.network.cmd;

import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.Map;

//微信注册接口
public class WxRegisterCmd extends BaseCmd {
    private String wxLogonOpenId;
    private String phone;
    private String code;

    public WxRegisterCmd(String wxLogonOpenId, String phone, String code) {
        this.wxLogonOpenId = wxLogonOpenId;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        Map<String, Object> deviceinfo = getRequest();
        deviceinfo.put("model", Build.MODEL);
        deviceinfo.put("name", getBluetoothName());
        deviceinfo.put("os", Build.VERSION.RELEASE);
        deviceinfo.put("channel", UserType.USER);
        deviceinfo.put("driverMsgId", "");
        deviceinfo.put("version", Utils.getVerName());
        // Unlike login, userMsgId hashes the phone number joined to the device id rather than the
        // open id; for example, phone 138 and device 42 give the MD5 of 13842.
        deviceinfo.put("userMsgId", MD5Util.getStringMD5(phone + Utils.getDeviceId() ));
        deviceinfo.put("platform", Platform.Android);
        deviceinfo.put("deviceId", Utils.getDeviceIdToCoupon());
        request.put("device", deviceinfo);
        request.put("wxLogonOpenId", wxLogonOpenId);

        Map<String, Object> smsCode = getRequest();
        // The phone appears only inside smsCode and in the hash, not at top level.
        smsCode.put("phone", phone);
        smsCode.put("code", code);
        request.put("smsCode", smsCode);

        return request;
    }
}
