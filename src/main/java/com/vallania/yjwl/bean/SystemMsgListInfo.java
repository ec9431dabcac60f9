/*
 * Wraps one row of the system-message list: type selects how the row is drawn, title holds
 * row-level text, and sysMsgListItemInfo holds the message itself. All three have setters, so rows
 * can be assembled in code rather than only deserialized.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 系统消息列表的一行（时间/文字/图片）
 */
public class SystemMsgListInfo implements Serializable {
    private int type;
    private String title;
    private SysMsgListItemInfo sysMsgListItemInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SysMsgListItemInfo getSysMsgListItemInfo() {
        return sysMsgListItemInfo;
    }

    public void setSysMsgListItemInfo(SysMsgListItemInfo sysMsgListItemInfo) {
        this.sysMsgListItemInfo = sysMsgListItemInfo;
    }
}
