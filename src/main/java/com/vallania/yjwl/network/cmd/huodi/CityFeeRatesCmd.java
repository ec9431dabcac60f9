/*
 * Sends one region code under the key adCode, camel-cased unlike the adcode key used by
 * SignGeoCmd, LtsAddressInfoCmd and GetNearbyBranchCmd.
 */
package com.vallania.yjwl.network.cmd.huodi;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class CityFeeRatesCmd extends BaseCmd {

    private String adCode;//	国标行政区划地址码
    public CityFeeRatesCmd(String adCode){
        this.adCode = adCode;
    }

    /**
     * 获取始发地费率
     * Body:
     * adCode：	国标行政区划地址码
     *
     * @return
     */

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("adCode", adCode);
        return request;
    }
}
