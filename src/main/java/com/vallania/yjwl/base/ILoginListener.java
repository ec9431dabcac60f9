/*
 * Declares one callback with no arguments, for a successful login.
 */
package com.vallania.yjwl.base;

public interface ILoginListener {
     void loginSuccess();
}
