/*
 * Read-only payload attached to a push notification: message id and type, the related order number
 * and status, a sound value and a link.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.utils.OrderStatus;

import java.io.Serializable;

/**
 * 极光推送附加字段（cn.jpush.android.EXTRA）
 */
public class JpusMessage implements Serializable {
    private String id;
    private String msgType;
    private String orderNo;
    private OrderStatus orderStatus;
    private String sound;
    private String url;

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public String getSound() {
        return sound;
    }

    public String getUrl() {
        return url;
    }
}
