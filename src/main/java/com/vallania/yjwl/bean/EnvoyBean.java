/*
 * Read-only ambassador profile. It holds identity, contact details, invitation code, avatar, plate
 * number, source and status strings, and an application status.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 推广大使信息
 */
public class EnvoyBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String idCardNo;
    private String invitationCode;//邀请码
    private String headShot;
    private String plateNo;
    /**
     * source and status are plain strings, so any value passes through unchanged; applyStatus is
     * the only field with a dedicated type.
     */
    private String source;//APP_HD ...
    private String status;//STOP ...
    private ApplyStatus applyStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getHeadShot() {
        return headShot;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public ApplyStatus getApplyStatus() {
        return applyStatus;
    }
}
