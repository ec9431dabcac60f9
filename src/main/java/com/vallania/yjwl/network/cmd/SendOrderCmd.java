/*
 * Builds the order confirmation body in one of two shapes, chosen by type: type 0 sends the fields
 * of a ConfirmOrderInfo, and type 1 sends just the order number and phone.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.ConfirmOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认下单
 * type 为 0 时请求体为订单信息本身，type 为 1 时只传订单号和手机号
 */

public class SendOrderCmd extends BaseCmd {

    private ConfirmOrderInfo confirmOrderInfo;
    private String orderNo;
    private String phone;
    private int type = 0;


    public SendOrderCmd(ConfirmOrderInfo confirmOrderInfo) {
        this.confirmOrderInfo = confirmOrderInfo;
    }

    //会员赠送
    public SendOrderCmd(String orderNo, String phone, int type) {
        this.orderNo = orderNo;
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        // For type 0 the map from getRequest() is replaced, not extended: Gson turns the bean into
        // JSON and back into a HashMap, so only the bean's fields are sent and JSON numbers come
        // back as Double.
        if (type == 0) {
            String s = new Gson().toJson(confirmOrderInfo);
            Map<String, Object> map = new Gson().fromJson(s,
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType());
            request = map;
        } else if (type == 1) {
            request.put("orderNo", orderNo);
            request.put("phone", phone);
        }
        return request;
    }
}
