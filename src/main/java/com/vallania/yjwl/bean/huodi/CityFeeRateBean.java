/*
 * Holds a city's back rate both as a number and as a string, plus a CarTypeInfo vehicle config.
 * The vehicle config has a getter but no setter, so no method of this class can assign it.
 */
package com.vallania.yjwl.bean.huodi;

import com.vallania.yjwl.bean.CarTypeInfo;

public class CityFeeRateBean {
    private double backRate;
    private String backRateStr;
    private CarTypeInfo vehicleConfig;

    public CarTypeInfo getVehicleConfig() {
        return vehicleConfig;
    }

    public double getBackRate() {
        return backRate;
    }

    public void setBackRate(double backRate) {
        this.backRate = backRate;
    }

    public String getBackRateStr() {
        return backRateStr;
    }

    public void setBackRateStr(String backRateStr) {
        this.backRateStr = backRateStr;
    }
}
