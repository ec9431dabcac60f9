/*
 * Holds the form data for a claim application and is Serializable, so it can be passed as one
 * object. The amount and the abnormal count are kept as strings, so any parsing or validation
 * happens outside this class. The three boolean flags for declared value, packaging and goods only
 * record a yes/no state; this class holds no image data.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

public class ApplyClaimBean implements Serializable {
    /*索赔类型id*/
    private String claimTypeNo;
    /*索赔类型*/
    private String claimType;
    /*赔偿金额*/
    private String applyAmount;
    /*赔偿人姓名*/
    private String applyName;
    /*赔偿人手机号*/
    private String applyPhone;
    /*货名*/
    private String goodsName;
    /*理赔订单号*/
    private String orderNo;
    /*外包装是否完好*/
    private boolean outerPack;
    /*订单号*/
    private String orderNumber;
    /*异常件数*/
    private String abnormalNum;
    /*申报价值*/
    private boolean orderCoodsDeclareds;
    /*包装*/
    private boolean  orderGoodsImgs;
    /*货物*/
    private boolean orderImgs;
    /*理赔理由*/
    private String reasonsApplication;

    public String getAbnormalNum() {
        return abnormalNum;
    }

    /**
     * The count is a string, so non-numeric input is stored as is and must be checked by the
     * caller.
     */
    public void setAbnormalNum(String abnormalNum) {
        this.abnormalNum = abnormalNum;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    /**
     * The amount stays a string, so a value such as "12.50" is kept exactly as entered, with no
     * number check. ClaimDetailBean holds the amount as an int, so any conversion between the two
     * happens elsewhere.
     */
    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getClaimTypeNo() {
        return claimTypeNo;
    }

    public void setClaimTypeNo(String claimTypeNo) {
        this.claimTypeNo = claimTypeNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isOrderCoodsDeclareds() {
        return orderCoodsDeclareds;
    }

    public void setOrderCoodsDeclareds(boolean orderCoodsDeclareds) {
        this.orderCoodsDeclareds = orderCoodsDeclareds;
    }

    public boolean isOrderGoodsImgs() {
        return orderGoodsImgs;
    }

    public void setOrderGoodsImgs(boolean orderGoodsImgs) {
        this.orderGoodsImgs = orderGoodsImgs;
    }

    public boolean isOrderImgs() {
        return orderImgs;
    }

    public void setOrderImgs(boolean orderImgs) {
        this.orderImgs = orderImgs;
    }

    /**
     * orderNo and orderNumber are separate fields with separate setters. Setting one leaves the
     * other untouched, so whichever one a consumer reads must be filled explicitly.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The field defaults to false, so a form that never calls setOuterPack reports the outer
     * packaging as not intact.
     */
    public boolean isOuterPack() {
        return outerPack;
    }

    public void setOuterPack(boolean outerPack) {
        this.outerPack = outerPack;
    }

    public String getReasonsApplication() {
        return reasonsApplication;
    }

    public void setReasonsApplication(String reasonsApplication) {
        this.reasonsApplication = reasonsApplication;
    }
}
