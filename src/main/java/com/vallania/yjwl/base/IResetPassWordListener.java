/*
 * Declares one callback with no arguments, for a successful password reset.
 */
package com.vallania.yjwl.base;

public interface IResetPassWordListener {
     void resetPassWordSuccess();
}
