/*
 * Incoming push message whose payload is an order. Callers read type, code, sound, msgType, data
 * and the resend flag; id, title, alert and messageUrl have setters only, and msgType is the one
 * field with both.
 */
package com.vallania.yjwl.bean.socket;

import com.vallania.yjwl.bean.OrdersItemInfo;

/**
 * websocket / 推送消息，data 为货的订单（LtsSocketMessage 为零担订单）
 */
public class SocketMessage extends BaseSocketMessage {
    private String id;
    /**
     * Plain string, so a type outside the listed four is kept as is and must be handled by whoever
     * reads it.
     */
    private String type;//ORDER / LTS_ORDER / COUPON / SYSTEM
    private String code;
    private String title;
    private String aosSound;//提示音
    private String alert;
    private String msgType;
    private OrdersItemInfo data;
    private String messageUrl;
    /**
     * Primitive boolean: a message without the flag reads as not resent.
     */
    private boolean resend;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAosSound() {
        return aosSound;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public OrdersItemInfo getData() {
        return data;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public boolean isResend() {
        return resend;
    }
}
