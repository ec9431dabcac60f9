/*
 * Collects the data for binding a bank card: the bank code, card number, cardholder and a nested
 * SmsCodeInfo, each under its SerializedName key. There are only setters, so callers fill it and a
 * serializer reads the fields directly; smsCode stays null until it is set.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindBankCardInfo implements Serializable {
    @SerializedName("bankCode")
    private String bankCode = "";
    @SerializedName("cardNum")
    private String cardNum = "";
    @SerializedName("cardholder")
    private String cardholder = "";
    @SerializedName("smsCode")
    private SmsCodeInfo smsCode = null;

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public void setSmsCode(SmsCodeInfo smsCode) {
        this.smsCode = smsCode;
    }
}
