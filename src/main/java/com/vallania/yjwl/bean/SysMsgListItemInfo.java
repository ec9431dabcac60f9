/*
 * One read-only system message: id, title, body text, link, image link and creation and
 * modification times. Every field is a string with no setter, including the times, which are kept
 * unparsed.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SysMsgListItemInfo implements Serializable {
    private String id;
    private String title;
    private String comment;
    private String url;
    private String imgUrl;
    private String createTime;
    private String modifyTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
