package com.vallania.yjwl.bean;

/**
 * 功能描述:微信上送到后台的
 */

public class WxRegisterInfo {
    /**
     * wxLogonOpenId : string
     * phone : string
     * code : string
     * headUrl : string
     * nickName : string
     */

    String wxLogonOpenId;
    String phone;
    String code;
    String headUrl;
    String nickName;

    /**
     * Fields have package access, so code in com.vallania.yjwl.bean can read or write them without
     * these accessors.
     */
    public void setWxLogonOpenId(String wxLogonOpenId) {
        this.wxLogonOpenId = wxLogonOpenId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * All five values are plain strings and stay null unless set.
     */
    public String getWxLogonOpenId() {
        return wxLogonOpenId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
