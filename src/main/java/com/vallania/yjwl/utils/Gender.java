package com.vallania.yjwl.utils;

/**
 * 性别。名称即服务器收发的字符串。
 */
public enum Gender {
    MALE,   // 男
    FEMALE  // 女
}
