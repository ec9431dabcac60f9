/*
 * Write-only complaint form for a less-than-truckload order. Caller, phone, order number,
 * complaint type with its code, and reason are each set separately.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

/**
 * 零担投诉
 */
public class ComplaintCreate implements Serializable {
    private String caller;
    private String phone;
    private String orderNo;
    /**
     * complaintType and complaintTypeCode are set independently; nothing here checks that the text
     * matches the code.
     */
    private String complaintType;
    private String complaintTypeCode;
    private String callReason;

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public void setComplaintTypeCode(String complaintTypeCode) {
        this.complaintTypeCode = complaintTypeCode;
    }

    public void setCallReason(String callReason) {
        this.callReason = callReason;
    }
}
