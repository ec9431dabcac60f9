/*
 * Four cancellation causes: by the user, by the driver, or expiry of an Lts or a home order.
 */
package com.vallania.yjwl.bean.LtsInfo;

public enum CancelReasonStatus {
    USER_CANCEL,
    DRIVER_CANCEL,
    LTS_EXPIRED,
    HOME_ORDER_EXPIRED
}
