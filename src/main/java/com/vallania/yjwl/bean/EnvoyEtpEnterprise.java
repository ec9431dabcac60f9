/*
 * Read-only row for an invited enterprise: its short name and the bind time as a string.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 邀请的企业
 */
public class EnvoyEtpEnterprise implements Serializable {
    private String shortName;
    private String bindTime;

    public String getShortName() {
        return shortName;
    }

    public String getBindTime() {
        return bindTime;
    }
}
