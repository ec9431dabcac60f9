/*
 * Write-only complaint request: setters fill order number, reason and tags, and with no getters
 * its contents leave only through serialization.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 投诉订单
 */
public class ComplaintInfo implements Serializable {
    private String orderNo;
    private String complainReason;//投诉内容
    private String tags;//投诉标签

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
