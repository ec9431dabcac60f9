/*
 * Converts a ShipInfoBean into a request map through a Gson JSON round trip, so the keys follow
 * the bean's serialized field names and numbers come back as Double.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class UpdateShipInfoCmd extends BaseCmd {
    private ShipInfoBean shipInfoBean;

    public UpdateShipInfoCmd(ShipInfoBean shipInfoBean) {
        this.shipInfoBean = shipInfoBean;
    }


    @Override
    protected Object getRequestMap() {

        getRequest();
        String jsonStr = new Gson().toJson(shipInfoBean);
        Map map1 = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map1;
    }


}
