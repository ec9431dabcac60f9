/*
 * Summarises unread messages in three categories (claim, collect-amount and system), keeping a
 * count and the first message for each. The claim and collect-amount entries share
 * LoansMsgInfo.Content. The system entry uses SysMsgListItemInfo, the same item type as
 * SysMsgBean's list. Counts and first messages are set independently, so nothing here keeps a
 * count consistent with whether its first message is present.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 功能描述:未读消息列表实体类
 */

public class UnreadMsgBean implements Serializable {
    /**
     * Counts are plain ints that default to 0 when never set.
     */
    private int claimMsgNum;
    private int collectAmountMsgNum;
    private int sysMsgNum;
    private LoansMsgInfo.Content firstClaimMsg;
    private LoansMsgInfo.Content firstCollectAmountMsg;
    private SysMsgListItemInfo firstSysMsg;

    public LoansMsgInfo.Content getFirstClaimMsg() {
        return firstClaimMsg;
    }

    public void setFirstClaimMsg(LoansMsgInfo.Content firstClaimMsg) {
        this.firstClaimMsg = firstClaimMsg;
    }

    public int getSysMsgNum() {
        return sysMsgNum;
    }

    public void setSysMsgNum(int sysMsgNum) {
        this.sysMsgNum = sysMsgNum;
    }

    public void setFirstSysMsg(SysMsgListItemInfo firstSysMsg) {
        this.firstSysMsg = firstSysMsg;
    }

    public int getCollectAmountMsgNum() {
        return collectAmountMsgNum;
    }

    public void setCollectAmountMsgNum(int collectAmountMsgNum) {
        this.collectAmountMsgNum = collectAmountMsgNum;
    }

    public void setFirstCollectAmountMsg(LoansMsgInfo.Content firstCollectAmountMsg) {
        this.firstCollectAmountMsg = firstCollectAmountMsg;
    }

    public int getClaimMsgNum() {
        return claimMsgNum;
    }

    public void setClaimMsgNum(int claimMsgNum) {
        this.claimMsgNum = claimMsgNum;
    }

    public SysMsgListItemInfo getFirstSysMsg() {
        return firstSysMsg;
    }

    public LoansMsgInfo.Content getFirstCollectAmountMsg() {
        return firstCollectAmountMsg;
    }

}
