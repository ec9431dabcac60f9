/*
 * Snapshots device details once at construction: Bluetooth device name, Android release, a fixed
 * USER channel, the app version from Utils and the Android platform, read back through getters and
 * Serializable as a whole.
 */
package com.vallania.yjwl.network.cmd;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.Platform;
import com.vallania.yjwl.utils.Utils;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String name;    //设备名称
    private String os;    //操作系统
    private UserType channel;    //用户或司机
    private String version;    //版本号
    private Platform platform;    //平台

    public AppInfo(){
        // On a device with no Bluetooth adapter this check fails and name stays null.
        if(BluetoothAdapter.getDefaultAdapter()!=null){
            name = BluetoothAdapter.getDefaultAdapter().getName();
        }
        os = android.os.Build.VERSION.RELEASE;
        // Channel is always USER; nothing here changes it.
        channel = UserType.USER;
        version = Utils.getVerName();
        platform = Platform.Android;
    }

    public String getName() {
        return name;
    }

    public String getOs() {
        return os;
    }

    public UserType getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public Platform getPlatform() {
        return platform;
    }
}
