/*
 * Declares an empty class with no fields or methods.
 */
package com.vallania.yjwl.bean;

public class LoginEvent {
}
