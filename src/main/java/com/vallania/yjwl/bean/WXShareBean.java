/*
 * Read-only share payload: invite code, icon, title, description and link, each a string with no
 * setter, so values come only from deserialization or reflection.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 微信分享内容
 */
public class WXShareBean implements Serializable {
    private String code;//邀请码
    private String icon;
    private String title;
    private String shareDesc;
    private String url;

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getUrl() {
        return url;
    }
}
