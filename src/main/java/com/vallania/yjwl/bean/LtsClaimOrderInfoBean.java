/*
 * Read-only waybill facts used when applying for a claim: order number, goods count and the
 * insured-value fee, all as strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 理赔申请时的运单信息
 */
public class LtsClaimOrderInfoBean implements Serializable {
    private String orderNo;
    private String goodsNum;
    private String premiumFee;//保价费

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getPremiumFee() {
        return premiumFee;
    }
}
