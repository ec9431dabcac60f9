/*
 * Profile-page review response: the list of review items plus per-tag status entries; both lists
 * are read-only and stay null if never filled.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页评价列表（/core/wallet/myComment）
 */
public class UserMainPageInfo implements Serializable {
    private List<UserCommentItemInfo> comments;
    private List<TagStatusInfo> tagStatus;

    public List<UserCommentItemInfo> getComments() {
        return comments;
    }

    public List<TagStatusInfo> getTagStatus() {
        return tagStatus;
    }

    public static class TagStatusInfo extends MyTag {
    }
}
