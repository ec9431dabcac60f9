/*
 * Sends each non-null field of the BindBankCardInfo given to the constructor as a top-level JSON
 * key.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.BindBankCardInfo;

import java.util.HashMap;
import java.util.Map;

public class BindBankCardCmd extends BaseCmd {

    private BindBankCardInfo bindBankCardInfo;

    public BindBankCardCmd(BindBankCardInfo info) {
        bindBankCardInfo = info;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> req = getRequest();
        // A Gson round trip makes a mutable HashMap so pubField can be added; numbers come back as
        // Double.
        String jsonStr = new Gson().toJson(bindBankCardInfo);
        Map<String, Object> addMapAdd = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return addMapAdd;
    }
}
