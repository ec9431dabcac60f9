/*
 * Read-only row for an invited user: phone, full avatar and bind time, all strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 邀请的用户
 */
public class EnvoyUserEnterprise implements Serializable {
    private String phone;
    private String fullHeadShot;
    private String bindTime;

    public String getPhone() {
        return phone;
    }

    public String getFullHeadShot() {
        return fullHeadShot;
    }

    public String getBindTime() {
        return bindTime;
    }
}
