package com.vallania.yjwl.utils;

/**
 * 年龄段。名称即服务器收发的字符串，Gson 按 name() 序列化。
 */
public enum AgeGroup {
    FIVE_0,  // 50后
    SIX_0,   // 60后
    SEVEN_0, // 70后
    EIGHT_0, // 80后
    NINE_0,  // 90后
    ZERO_0   // 00后
}
