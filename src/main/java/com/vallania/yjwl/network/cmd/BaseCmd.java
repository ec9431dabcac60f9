/*
 * Base of the request commands: a subclass supplies its own fields through getRequestMap, and
 * getRequestBody adds a pubField block of device and app details, then serializes the whole map
 * into a JSON request body. For example BindEnvoyCmd("42") gives a body with "envoyUserId":"42"
 * next to a pubField object.
 */
package com.vallania.yjwl.network.cmd;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.google.gson.Gson;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseCmd {

    public Gson gson = new Gson();

    /**
     * Must return a mutable, non-null Map, since getRequestBody casts the result and puts pubField
     * into it.
     */
    protected abstract Object getRequestMap();

    /**
     * Gives a new empty HashMap on each call, so no two commands share a map.
     */
    public Map<String,Object> getRequest(){
      Map<String,Object>map = new HashMap<String, Object>();

        return  map;
    }

    /**
     * The device's Bluetooth name, or "" on a device without Bluetooth or without the permission
     * to read it.
     */
    protected static String getBluetoothName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return "";
        }
        try {
            return adapter.getName();
        } catch (SecurityException e) {
            return "";
        }
    }

    public RequestBody getRequestBody(){
        Map paramsMap = (Map) getRequestMap();
        Map<String,Object> deviceinfo = getRequest();
        // If there is no adapter or reading the name throws, the exception is caught and the name
        // key is simply left out of pubField.
        try {
           deviceinfo.put("name",BluetoothAdapter.getDefaultAdapter().getName());

        }catch (Exception e){
            e.printStackTrace();
        }
        deviceinfo.put("os",android.os.Build.VERSION.RELEASE);
        deviceinfo.put("channel", UserType.USER);
        deviceinfo.put("appChannel","TMS");
        deviceinfo.put("version", Utils.getVerName());
        deviceinfo.put("platform", Platform.Android);
        deviceinfo.put("deviceId", Utils.getDeviceIdToCoupon());
        deviceinfo.put("model", android.os.Build.MODEL);

        paramsMap.put("pubField",deviceinfo);
        String pamajson=gson.toJson(paramsMap);
        // MediaType  设置Content-Type 标头中包含的媒体类型值
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json;charset=UTF-8"),
                        gson.toJson(paramsMap));
        return  requestBody;
    }
}
