package com.vallania.yjwl.bean;

/**
 * 功能描述:支付状态
 */

public enum PaymentStatus {
    WAIT,//未支付，需要支付
    FAIL,//支付失败
    CLOSED,//支付关闭
    SUCCESS,//支付成功
    REFUND,//转入退款
    QUERYING,//正在查询
    REFUNDING,//退款中
    /**
     * Enum name matching via valueOf is case-sensitive, so these mixed spellings must stay exact.
     */
    Ali_FINISHED,//交易结束，不可退款
    WX_REFUND,//微信退款
    WX_REFUND_FAil,//微信退款处理失败
    WX_NOTPAY,//微信未支付
    WX_REVOKED,//微信已撤销
    WX_USERPAYING,//微信用户支付中
    WX_PAYERROR,//微信支付失败
}
