/*
 * Request body carrying only the phone number the verification code is for.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 短信验证码
 */
public class SmsCodeInfo implements Serializable {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
