package com.vallania.yjwl.bean;

/**
 * Renaming a constant changes its name() and valueOf() string form.
 */
public enum ApplyStatus {
    PENDING,//受理中，可取消订单
    VALID,//有效的，不可取消订单
    INVALID//无效的，可取消订单
}
