package com.vallania.yjwl.bean;

/**
 * 功能描述:支付类型
 */

public enum PaymentType {
    /**
     * Ordinals are WECHAT 0, ALIPAY 1, BALANCE 2; reordering changes them.
     */
    WECHAT,//微信
    ALIPAY,//支付宝
    BALANCE//余额
}
