/*
 * Describes one recharge option: a bounty text, an amount text and a sequence number.
 * getBounty/setBounty and getRechargeAmount/setRechargeAmount read and write bountyDesc and
 * amountDesc, so the accessor names differ from the field names.
 */
package com.vallania.yjwl.bean;

/**
 * 功能描述:充值封装
 */

public class RechargeBean {
    /**
     * bountyDesc : 赠送51.00元金币
     * amountDesc : 10元
     * sequence : 0
     */

    private String bountyDesc;
    private String amountDesc;
    private int sequence;


    public String getBounty() {
        return bountyDesc;
    }

    public void setBounty(String bounty) {
        bountyDesc = bounty;
    }

    public String getRechargeAmount() {
        return amountDesc;
    }

    public void setRechargeAmount(String rechargeAmount) {
        amountDesc = rechargeAmount;
    }

    public int getSequence() {
        return sequence;
    }

}
