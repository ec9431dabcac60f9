/*
 * Builds the WeChat-login body: the open id at top level plus a nested device map that describes
 * the phone, app version and platform. Both maps are taken from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.MD5Util;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.Map;

//微信登陆接口
public class WxLoginCmd extends BaseCmd {
    private String wxLogonOpenId;

    public WxLoginCmd(String wxLogonOpenId) {
        this.wxLogonOpenId = wxLogonOpenId;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        Map<String, Object> deviceinfo = getRequest();
        deviceinfo.put("model", Build.MODEL);
        deviceinfo.put("name", getBluetoothName());
        deviceinfo.put("os", Build.VERSION.RELEASE);
        deviceinfo.put("channel", UserType.USER);
        // driverMsgId is always empty here; only userMsgId carries a value.
        deviceinfo.put("driverMsgId", "");
        deviceinfo.put("version", Utils.getVerName());
        // userMsgId is the MD5 of the open id joined directly to the device id; for example, open
        // id abc and device id 42 hash the string abc42. It uses Utils.getDeviceId(), while
        // deviceId below comes from getDeviceIdToCoupon().
        deviceinfo.put("userMsgId", MD5Util.getStringMD5(wxLogonOpenId + Utils.getDeviceId() ));
        deviceinfo.put("platform", Platform.Android);
        deviceinfo.put("deviceId", Utils.getDeviceIdToCoupon());
        request.put("device", deviceinfo);
        request.put("wxLogonOpenId", wxLogonOpenId);

        return request;
    }
}
