/*
 * Sends an area code, latitude and longitude, all fixed at construction, under adcode, latY and
 * lngX; the field adCode goes out under the lowercase key adcode.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class SupportCmd extends BaseCmd {
    private String adCode;
    private double latY;
    private double lngX;

    public SupportCmd(String adCode, double latY, double lngX) {
        this.adCode = adCode;
        this.latY = latY;
        this.lngX = lngX;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("adcode", adCode);
        map.put("latY", latY);
        map.put("lngX", lngX);
        return map;
    }
}
