package com.vallania.yjwl.receiver;

/**
 * gps开关控制接口
 */

public interface GPS_Interface {
    /**
     * @param isGPSEnable false:gps关闭 true:gps打开
     */
    public void gpsSwitchState(boolean isGPSEnable);

}
