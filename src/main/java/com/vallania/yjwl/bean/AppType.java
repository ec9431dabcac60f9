package com.vallania.yjwl.bean;

/**
 * Only two values: ordinal 0 is A and ordinal 1 is B.
 */
public enum AppType {
    A,   // 发货人
    B    // 收货人
}
