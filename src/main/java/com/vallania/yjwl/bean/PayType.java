package com.vallania.yjwl.bean;

/**
 * Constant names are lower case. name() returns them as written, e.g. "home_order", so renaming
 * one changes any string built from it.
 */
public enum PayType {
    //默认类型 正常支付
    order,
    //首页补差价支付
    home_order,
    //客户发起的补差价支付
    extra
}
