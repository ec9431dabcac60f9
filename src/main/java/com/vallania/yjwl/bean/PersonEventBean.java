/*
 * Holds one personal message record: its type code, channel, creation date, title, remark,
 * amounts, read flag and jump target. Every field has a plain getter and setter except
 * getAndroidJumpUrl, which rewrites the Android URL for APP-type jumps. The stored value itself is
 * never changed, so calling setAndroidJumpUrl and then getAndroidJumpUrl may give back a different
 * string.
 */
package com.vallania.yjwl.bean;

import android.text.TextUtils;

public class PersonEventBean {

    private String typeCode;
    private double userId;
    private String messageChannel;
    private String createDate;
    private String title;
    /**
     * Declared as Object, so its runtime type depends on whatever assigned it, and callers must
     * check the type before treating it as a number. amountAsString holds a separate text form
     * that is not derived from this field.
     */
    private Object amount;
    private Object serviceAmount;
    /**
     * Only a flag; where a jump leads is given separately by jumpType and the per-platform URLs.
     */
    private boolean jump;
    private int id;
    private String param;
    private String remark;
    private String jumpType;
    private String androidJumpUrl;
    private String iosJumpUrl;
    private boolean read;
    private String amountAsString;
    private String serviceAmountAsString;

    public String getAmountAsString() {
        return amountAsString;
    }

    public void setAmountAsString(String amountAsString) {
        this.amountAsString = amountAsString;
    }

    public String getServiceAmountAsString() {
        return serviceAmountAsString;
    }

    public void setServiceAmountAsString(String serviceAmountAsString) {
        this.serviceAmountAsString = serviceAmountAsString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getUserId() {
        return userId;
    }

    public void setUserId(double userId) {
        this.userId = userId;
    }

    public String getMessageChannel() {
        return messageChannel;
    }

    public void setMessageChannel(String messageChannel) {
        this.messageChannel = messageChannel;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Object getAmount() {
        return amount;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public Object getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(Object serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Example: jumpType "APP" and androidJumpUrl "yjfh/home" give "yjwl/home", with every
     * occurrence replaced. jumpType "app" or null returns the URL untouched, because equals is
     * case-sensitive and the isEmpty check comes first.
     */
    public String getAndroidJumpUrl() {
        //APP类型的跳转地址中把yjfh替换为yjwl
        if (!TextUtils.isEmpty(jumpType) && jumpType.equals("APP") && androidJumpUrl != null) {
            return androidJumpUrl.replace("yjfh", "yjwl");
        }
        // Also reached when the stored URL is null, so a null URL stays null.
        return androidJumpUrl;
    }

    public void setAndroidJumpUrl(String androidJumpUrl) {
        this.androidJumpUrl = androidJumpUrl;
    }

    public String getIosJumpUrl() {
        return iosJumpUrl;
    }

    public void setIosJumpUrl(String iosJumpUrl) {
        this.iosJumpUrl = iosJumpUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
