/*
 * Holds the details of a claim: the order number, amount, application time, reason, review result,
 * rejection reason, photos and processing status, each with a plain getter and setter. applyAmount
 * is an int here, while ApplyClaimBean keeps the amount as a string. The review result and the
 * status are free strings and are not bound to any enum.
 */
package com.vallania.yjwl.bean;

import java.util.List;

public class ClaimDetailBean {
    /*订单号*/
    private String orderNo;
    /*理赔金额*/
    private int applyAmount;
    /*申请理赔时间*/
    private String applyTime;
    /*申请理赔理由*/
    private String reasonsApplication;
    /*是否提交理赔*/
    private boolean submitWhether;
    /*审核结果*/
    private String acceptance;
    /*拒绝原因*/
    private String rejectionComment;
    /*照片*/
    private List<String> imgList;
    /*处理状态*/
    private String processingStatus;

    /**
     * False by default, so a bean whose submitted flag was never set reads as not submitted.
     */
    public boolean isSubmitWhether() {
        return submitWhether;
    }

    public void setSubmitWhether(boolean submitWhether) {
        this.submitWhether = submitWhether;
    }

    public String getAcceptance() {
        return acceptance;
    }

    public void setAcceptance(String acceptance) {
        this.acceptance = acceptance;
    }

    public String getRejectionComment() {
        return rejectionComment;
    }

    public void setRejectionComment(String rejectionComment) {
        this.rejectionComment = rejectionComment;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(int applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getReasonsApplication() {
        return reasonsApplication;
    }

    public void setReasonsApplication(String reasonsApplication) {
        this.reasonsApplication = reasonsApplication;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(String processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean. It is null
     * until set, so check it before iterating.
     */
    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
