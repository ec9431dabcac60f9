/*
 * Cancellation record: reason, tags string, the user type that cancelled, and a date string, each
 * with a setter.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 取消订单
 */
public class OrderCancel implements Serializable {
    private String cancelReason;
    private String tags;
    private UserType userType;
    private String cancelDate;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    /**
     * cancelDate is a plain string, so its format is whatever the caller writes.
     */
    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }
}
