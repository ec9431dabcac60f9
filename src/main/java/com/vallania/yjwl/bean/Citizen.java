/*
 * Identity verification record. Name and ID number can be set for submission, while the failure
 * reason has only a getter.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class Citizen implements Serializable {
    private String name;
    private String idCardNum;
    private String comments;//认证失败原因

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getComments() {
        return comments;
    }
}
