/*
 * Declares two constants, MAIN and FINISH, choosing the step after login.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

public enum LoginJumpType implements Serializable {
    MAIN, //登录要返回主页面
    FINISH // 登录完要finish当前页面
}
