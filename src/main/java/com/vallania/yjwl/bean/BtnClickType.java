package com.vallania.yjwl.bean;

/**
 * The trailing comma after COMFIRE is legal; there is no third constant.
 */
public enum BtnClickType {
    PAY,// 立即支付，可取消订单
    COMFIRE,// 确认下单，不可取消订单
}
