/*
 * Authorization result holding a link flag and a nested token object that exposes only openid;
 * nothing here is settable, and getWxAccessTokenInfo() returns null if the nested object was never
 * filled.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 微信授权结果
 */
public class WxAccessTokenAndUserInfo implements Serializable {
    private boolean bindUser;//是否已绑定用户
    private WxAccessTokenInfo wxAccessTokenInfo;

    public boolean isBindUser() {
        return bindUser;
    }

    public WxAccessTokenInfo getWxAccessTokenInfo() {
        return wxAccessTokenInfo;
    }

    public static class WxAccessTokenInfo implements Serializable {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
