/*
 * Declares an empty public class with no fields or methods.
 */
package com.vallania.yjwl.bean;

public class CouponNotInfo {
}
