/*
 * Holds a collection summary: four int totals plus a list of ListBean rows, each describing one
 * order's payee, organisation, dates, amounts and order number. The totals are stored as given.
 * Nothing here adds up the rows, so collectAmount matches the sum of the row amounts only if the
 * source sends it that way.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class LoansDetailInfo implements Serializable {

    /**
     * Amounts are int, so each holds whole numbers only, in the range up to 2147483647.
     */
    private int collectAmount;//款项合计
    private int collectServiceCharge;//服务费合计
    private int agencyFreight;//货运运费合计
    private int sumFee;//合计回款
    /**
     * Separate from collectAmount, with its own getter and setter; neither field is derived from
     * the other.
     */
    private int collectAmountSum;
    private List<ListBean> list;

    public int getCollectAmount() {
        return collectAmount;
    }

    public void setCollectAmount(int collectAmount) {
        this.collectAmount = collectAmount;
    }

    public int getCollectServiceCharge() {
        return collectServiceCharge;
    }

    public void setCollectServiceCharge(int collectServiceCharge) {
        this.collectServiceCharge = collectServiceCharge;
    }

    public int getAgencyFreight() {
        return agencyFreight;
    }

    public void setAgencyFreight(int agencyFreight) {
        this.agencyFreight = agencyFreight;
    }

    public int getSumFee() {
        return sumFee;
    }

    public void setSumFee(int sumFee) {
        this.sumFee = sumFee;
    }

    public int getCollectAmountSum() {
        return collectAmountSum;
    }

    public void setCollectAmountSum(int collectAmountSum) {
        this.collectAmountSum = collectAmountSum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so rows can be created without an outer instance. It has getters only,
     * so its fields are filled by reflection, such as deserialization.
     */
    public static class ListBean implements Serializable {
        private String orgName;
        private String payee;
        /**
         * payDate, modifyTime, billingDate and signForDate are plain strings, so any parsing or
         * formatting is left to callers.
         */
        private String payDate;
        private int collectAmount;
        private int collectServiceCharge;
        private int sumFee;
        private String modifyTime;
        private String orderNo;
        private String billingDate;//出账时间
        private String signForDate;// 签收时间
        public String getSignForDate() {
            return signForDate;
        }

        public String getBillingDate() {
            return billingDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getCollectAmount() {
            return collectAmount;
        }

        public int getCollectServiceCharge() {
            return collectServiceCharge;
        }

        public int getSumFee() {
            return sumFee;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getPayee() {
            return payee;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}
