/*
 * Empty class with no fields, so its type is the only information it carries.
 */
package com.vallania.yjwl.base.event;

public class OrderShapeEvent {
    //订单主页改变事件
}
