/*
 * Lazily creates one process-wide IWXAPI for the app id in wxKey and registers it on first use;
 * later calls return the same instance.
 */
package com.vallania.yjwl.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiUtils {
    private static IWXAPI wxApi=null;
    private static String wxKey="YOUR_WX_APP_ID";


    public static IWXAPI getWxApi(Context context){
        // The context from the first call is the one the API is created with; contexts passed
        // later are ignored.
        if (wxApi==null){
            wxApi = WXAPIFactory.createWXAPI(context, wxKey);
            Log.d("微信支付key",wxKey);
            wxApi.registerApp(wxKey);
        }

        return wxApi;
    }
}
