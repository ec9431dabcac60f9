/*
 * Read-only claim payee details: name, ID card number, bank name and bank account number, all
 * strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 理赔收款人
 */
public class PayeeInfoBean implements Serializable {
    private String payeeName;
    private String payeeCardNo;//身份证号
    private String bankName;
    private String bankNum;

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeCardNo() {
        return payeeCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }
}
