/*
 * Immutable event carrying one flag: true after login, false after logout.
 */
package com.vallania.yjwl.base.event;

/**
 * 登录状态变化（登录 / 退出），收到后刷新优惠券等登录相关数据
 */
public class LoginCouponEvent {
    private boolean isLogin;

    public LoginCouponEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
