/*
 * Empty class with no fields, so an instance carries nothing beyond its type.
 */
package com.vallania.yjwl.base.event;

public class CouponEvent {
}
