package com.vallania.yjwl.bean;

public enum UserType {
    /**用户，司机，物流平台*/
    USER,//用户
    /**
     * Ordinals run USER 0, DRIVER 1, LOGISTICS 2; inserting a constant shifts them.
     */
    DRIVER,//司机
    LOGISTICS//物流平台
}
