/*
 * Turns either an OrderEvaluate (type 0) or a ComplaintInfo (type 1) into a flat request map by
 * round-tripping it through Gson JSON into a HashMap of String to Object.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.ComplaintInfo;
import com.vallania.yjwl.bean.OrderEvaluate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OrderEvaluateCmd extends BaseCmd implements Serializable {
    private OrderEvaluate morderEvaluate;
    private int type;
    private ComplaintInfo complaintInfo;

    public OrderEvaluateCmd(OrderEvaluate orderEvaluate, int type) {
        morderEvaluate = orderEvaluate;
        this.type = type;
    }

    public OrderEvaluateCmd(ComplaintInfo orderEvaluate, String tem, int type) {
        complaintInfo = orderEvaluate;
        this.type = type;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();

        if (type == 0) {
            // The map from getRequest() is dropped on this path, so only the bean's serialized
            // fields are sent; Gson reads untyped JSON numbers back as Double, so an int field of
            // 3 arrives as 3.0.
            String jsonStr = new Gson().toJson(morderEvaluate);
            Map<String, Object> map2;
            map2 = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            return map2;
        } else if (type == 1) {
            String jsonStr = new Gson().toJson(complaintInfo);
            Map<String, Object> map2;
            map2 = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            return map2;
        }


        // Reached only for a type other than 0 or 1.
        return map;
    }


}
