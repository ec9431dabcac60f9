package com.vallania.yjwl.utils;

/**
 * 订单变更状态，只作为 OrdersItemInfo 的字段类型。
 * The app reads no constant of it, so none is declared: Gson leaves the field null whatever the
 * server sends. Add constants here when code starts to branch on them.
 */
public enum OrderChangeStatus {
}
