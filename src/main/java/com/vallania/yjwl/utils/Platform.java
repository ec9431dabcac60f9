package com.vallania.yjwl.utils;

/**
 * 客户端平台，放进登录和设备信息的请求里，按 name() 发送给服务器。
 */
public enum Platform {
    Android
}
