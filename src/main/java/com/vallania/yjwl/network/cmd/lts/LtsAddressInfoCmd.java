/*
 * Sends the shipping region code and coordinates as adcode, shipLatY and shipLngX in the map from
 * getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class LtsAddressInfoCmd extends BaseCmd {

    private String adcode;
    private double shipLatY;
    private double shipLngX;

    public LtsAddressInfoCmd(String adcode, double shipLatY, double shipLngX){

        this.adcode = adcode;
        this.shipLatY = shipLatY;
        this.shipLngX = shipLngX;

    }
    /**
     * 获取寄件地址信息
     * body: adcode, shipLatY, shipLngX
     *
     * @return
     */
    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("adcode", adcode);
        // The coordinates go out as boxed doubles under ship-prefixed keys, unlike the plain latY
        // and lngX keys of SignGeoCmd.
        request.put("shipLatY",shipLatY);
        request.put("shipLngX", shipLngX);

        return request;
    }
}
