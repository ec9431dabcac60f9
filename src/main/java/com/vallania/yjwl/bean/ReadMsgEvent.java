/*
 * Has no fields or methods; an instance carries nothing but its type.
 */
package com.vallania.yjwl.bean;

public class ReadMsgEvent {
}
