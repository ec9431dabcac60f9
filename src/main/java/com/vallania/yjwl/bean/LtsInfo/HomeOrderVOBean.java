/*
 * Read-only door-pickup order view. It holds the order status with explanatory text, the cancel
 * reason status and the payment. It also holds the assigned driver's phone, nickname, plate and
 * avatar.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

/**
 * 上门取货订单（司机信息、状态、费用）
 */
public class HomeOrderVOBean implements Serializable {
    /**
     * Status, cancel reason and payment use their own types, while statusContent is free text kept
     * alongside them.
     */
    private HomeOrderStatus orderStatus;
    private String statusContent;
    private CancelReasonStatus cancelReasonStatus;
    private HomeOrderPayment payment;
    private String phone;
    private String nickName;
    private String plateNo;
    private String fullHeadShot;

    public HomeOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public CancelReasonStatus getCancelReasonStatus() {
        return cancelReasonStatus;
    }

    public HomeOrderPayment getPayment() {
        return payment;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getFullHeadShot() {
        return fullHeadShot;
    }
}
