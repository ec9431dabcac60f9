/*
 * Read-only review as listed: reviewer nickname and avatar, text, tags string, star rating and
 * creation date string.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 评价
 */
public class MyCommentView implements Serializable {
    private String nickname;
    private String fullHeadShot;
    private String content;
    private String tags;
    /**
     * Unset, it reads 0, which lies outside the 1–3 range, so display code needs a fallback.
     */
    private int star;//1 差评 2 中评 3 好评
    private String createDate;

    public String getNickname() {
        return nickname;
    }

    public String getFullHeadShot() {
        return fullHeadShot;
    }

    public String getContent() {
        return content;
    }

    public String getTags() {
        return tags;
    }

    public int getStar() {
        return star;
    }

    public String getCreateDate() {
        return createDate;
    }
}
