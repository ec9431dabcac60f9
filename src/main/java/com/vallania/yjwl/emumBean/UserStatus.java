package com.vallania.yjwl.emumBean;

// 用户状态
public enum UserStatus {
    /**
     * Declaration order fixes ordinal(): NORMAL is 0, TEMP_LOCK 1, PERM_LOCK 2.
     */
    NORMAL,     // 正常
    TEMP_LOCK,  // 临时锁定
    PERM_LOCK;  // 永久锁定
}
