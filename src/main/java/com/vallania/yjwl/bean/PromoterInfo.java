/*
 * Read-only promoter record: name, phone, staff number and avatar, all strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 推广员（员工）
 */
public class PromoterInfo implements Serializable {
    private String name;
    private String phone;
    private String no;//工号
    private String headShot;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNo() {
        return no;
    }

    public String getHeadShot() {
        return headShot;
    }
}
