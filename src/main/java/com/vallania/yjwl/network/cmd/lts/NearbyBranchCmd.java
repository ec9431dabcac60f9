/*
 * Builds a request for branches near the user's saved location, reading the adcode, latitude and
 * longitude from PreferencesService each time getRequestMap runs rather than at construction.
 */
package com.vallania.yjwl.network.cmd.lts;

import android.content.Context;

import com.vallania.yjwl.network.cmd.BaseCmd;
import com.vallania.yjwl.utils.PreferencesService;

import java.util.Map;

//获取当前城市的附近的网点
public class NearbyBranchCmd extends BaseCmd {
    PreferencesService preferencesService ;
    public NearbyBranchCmd(Context context) {
        preferencesService = new PreferencesService(context);
    }
    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        // getUserLocation() is called three times, once for each value.
        map.put("adcode", preferencesService.getUserLocation().getAdCode());
        map.put("latY", preferencesService.getUserLocation().getLat());
        map.put("lngX", preferencesService.getUserLocation().getLon());
        return map;
    }
}
