/*
 * Carries one socket message about an order: its type, code, title, alert text, message type,
 * sound name, LtsOrderInfo payload, link, daytime string and resend flag. Every field except
 * resend has both a getter and a setter, and the sound can be read under two getter names.
 */
package com.vallania.yjwl.bean.socket;

import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;

public class LtsSocketMessage extends BaseSocketMessage {

    private String type;
    private String code;
    private String title;
    private String aosSound;
    private String alert;
    private String msgType;
    private LtsOrderInfo data;
    private String messageUrl;

    private String daytime;
    /**
     * Has a getter but no setter, so it stays false unless something assigns the field without
     * going through an accessor.
     */
    private boolean resend;

    public boolean isResend() {
        return resend;
    }

    /**
     * Returns the same aosSound value as getAosSound.
     */
    public String getSound() {
        return aosSound;
    }

    public String getAlert() {
        return alert;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgType() {
        return msgType;
    }

    public LtsOrderInfo getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setData(LtsOrderInfo data) {
        this.data = data;
    }

    public void setAosSound(String aosSound) {
        this.aosSound = aosSound;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAosSound() {
        return aosSound;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }
}
