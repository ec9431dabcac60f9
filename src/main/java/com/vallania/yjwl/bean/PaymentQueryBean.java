/*
 * Summary of a payment query: outer totals for collected amount, order count and practical amount,
 * each kept both as an int and as a string, plus a list of per-order ListBean rows. Nothing
 * converts between the int and string forms or sums the rows into the totals; each value is stored
 * as set, so pairs and totals can disagree if the source sends them that way. Every field has a
 * getter and a setter.
 */
package com.vallania.yjwl.bean;

import java.util.List;

public class PaymentQueryBean {

    /**
     * The int and string of each pair are independent; the sample in ListBean pairs 1600 with 16,
     * so the string is not simply the int printed as is.
     */
    private int collectAmountTotal;
    private String collectAmountTotalAsString;
    private int orderNumTotal;
    private String orderNumTotalAsString;
    private int practicalAmountTotal;
    private String practicalAmountTotalAsString;
    /**
     * Null until set; an empty list and a missing list are distinct cases for callers.
     */
    private List<ListBean> list;

    public int getCollectAmountTotal() {
        return collectAmountTotal;
    }

    public void setCollectAmountTotal(int collectAmountTotal) {
        this.collectAmountTotal = collectAmountTotal;
    }

    public String getCollectAmountTotalAsString() {
        return collectAmountTotalAsString;
    }

    public void setCollectAmountTotalAsString(String collectAmountTotalAsString) {
        this.collectAmountTotalAsString = collectAmountTotalAsString;
    }

    public int getOrderNumTotal() {
        return orderNumTotal;
    }

    public void setOrderNumTotal(int orderNumTotal) {
        this.orderNumTotal = orderNumTotal;
    }

    public String getOrderNumTotalAsString() {
        return orderNumTotalAsString;
    }

    public void setOrderNumTotalAsString(String orderNumTotalAsString) {
        this.orderNumTotalAsString = orderNumTotalAsString;
    }

    public int getPracticalAmountTotal() {
        return practicalAmountTotal;
    }

    public void setPracticalAmountTotal(int practicalAmountTotal) {
        this.practicalAmountTotal = practicalAmountTotal;
    }

    public String getPracticalAmountTotalAsString() {
        return practicalAmountTotalAsString;
    }

    public void setPracticalAmountTotalAsString(String practicalAmountTotalAsString) {
        this.practicalAmountTotalAsString = practicalAmountTotalAsString;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * Static nested class, so rows keep no reference to the outer summary; each row adds a
     * receivable amount, pay time, receiver name and status to the amounts the outer class totals.
     */
    public static class ListBean {
        /**
         * arriveOrg :
         * billingDateAsString : 2018-08-06
         * collectAmountTotal : 0
         * collectAmountTotalAsString : 0
         * orderNo : JL2008061128301400022
         * payTimeAsString : 2018-08-08 19:23:04
         * practicalAmountTotal : 1600
         * practicalAmountTotalAsString : 16
         * receivableAmountTotal : 1600
         * receivableAmountTotalAsString : 16
         * status : 任务结束
         */

        private String arriveOrg;
        /**
         * Accessed through getBillingDate and setBillingDate, so the accessor names drop the
         * AsString suffix.
         */
        private String billingDateAsString;
        /**
         * Primitive int amounts read 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int collectAmountTotal;
        private String collectAmountTotalAsString;
        private String orderNo;
        /**
         * Accessed through getPayTime and setPayTime, again without the AsString suffix.
         */
        private String payTimeAsString;
        private int practicalAmountTotal;
        private String practicalAmountTotalAsString;
        /**
         * Receivable amounts exist only per row; the outer class keeps no receivable total.
         */
        private int receivableAmountTotal;
        private String receivableAmountTotalAsString;
        /**
         * Not shown in the sample above; it reads null when never set.
         */
        private String receiveName;
        private String status;

        public String getArriveOrg() {
            return arriveOrg;
        }

        public void setArriveOrg(String arriveOrg) {
            this.arriveOrg = arriveOrg;
        }

        public String getBillingDate() {
            return billingDateAsString;
        }

        public void setBillingDate(String billingDate) {
            this.billingDateAsString = billingDate;
        }

        public int getCollectAmountTotal() {
            return collectAmountTotal;
        }

        public void setCollectAmountTotal(int collectAmountTotal) {
            this.collectAmountTotal = collectAmountTotal;
        }

        public String getCollectAmountTotalAsString() {
            return collectAmountTotalAsString;
        }

        public void setCollectAmountTotalAsString(String collectAmountTotalAsString) {
            this.collectAmountTotalAsString = collectAmountTotalAsString;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayTime() {
            return payTimeAsString;
        }

        public void setPayTime(String payTime) {
            this.payTimeAsString = payTime;
        }

        public int getPracticalAmountTotal() {
            return practicalAmountTotal;
        }

        public void setPracticalAmountTotal(int practicalAmountTotal) {
            this.practicalAmountTotal = practicalAmountTotal;
        }

        public String getPracticalAmountTotalAsString() {
            return practicalAmountTotalAsString;
        }

        public void setPracticalAmountTotalAsString(String practicalAmountTotalAsString) {
            this.practicalAmountTotalAsString = practicalAmountTotalAsString;
        }

        public int getReceivableAmountTotal() {
            return receivableAmountTotal;
        }

        public void setReceivableAmountTotal(int receivableAmountTotal) {
            this.receivableAmountTotal = receivableAmountTotal;
        }

        public String getReceivableAmountTotalAsString() {
            return receivableAmountTotalAsString;
        }

        public void setReceivableAmountTotalAsString(String receivableAmountTotalAsString) {
            this.receivableAmountTotalAsString = receivableAmountTotalAsString;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
