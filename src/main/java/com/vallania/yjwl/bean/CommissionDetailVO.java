/*
 * One page of commission entries; each row gives amount, deal type, fee and time, mostly as
 * display strings.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推广佣金明细（分页）
 */
public class CommissionDetailVO implements Serializable {
    private List<ListBean> content;

    public List<ListBean> getContent() {
        return content;
    }

    public static class ListBean implements Serializable {
        private String amountStr;
        private String dealTypeStr;
        /**
         * The fee exists both as this double and as serviceFeeStr. Use the double for arithmetic;
         * nothing here keeps the two in sync.
         */
        private double serviceFee;
        private String serviceFeeStr;
        private String createTime;

        public String getAmountStr() {
            return amountStr;
        }

        public String getDealTypeStr() {
            return dealTypeStr;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public String getServiceFeeStr() {
            return serviceFeeStr;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
