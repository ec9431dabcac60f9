/*
 * One page of claims: content holds the rows, each a read-only claim with id, order number, apply
 * time and a processing status string.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 理赔列表（分页）
 */
public class ClaimListInfoBean implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Static nested class, so rows can exist without an outer page instance.
     */
    public static class ContentBean implements Serializable {
        private int id;
        private String orderNo;
        private String applyTime;
        private String processingStatus;

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getProcessingStatus() {
            return processingStatus;
        }
    }
}
