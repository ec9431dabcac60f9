/*
 * Wraps a system message response: a boolean flag and a list of SysMsgListItemInfo items.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述:人人提示返回封装类
 */

public class SysMsgBean implements Serializable {

    private boolean flag;
    /**
     * Stays null until set; nothing here substitutes an empty list.
     */
    private List<SysMsgListItemInfo> messageList;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<SysMsgListItemInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<SysMsgListItemInfo> messageList) {
        this.messageList = messageList;
    }
}
