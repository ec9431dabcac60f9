/*
 * Carries one popup pushed by the server: how often and when it shows, its id, status and type,
 * the popup kind and URL, whether the user must be logged in, a title, an associated list entry
 * and an event flag. Several accessors have names that differ from their fields, such as
 * getPopusType and getPopusUrl, which read popupsType and popupsUrl. getAndroid is the only
 * accessor that transforms its value, rewriting the Android address for app-type popups.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 描述：服务端推送的弹框信息
 */
public class PopupsBean implements Serializable {


    /**
     * frequency : index
     * id : 1
     * time : 0
     * type : app
     */

    private String android;
    private String frequency;
    private String id;
    private String time, status;
    private String type;
    private String popupsType;
    private String popupsUrl;
    /**
     * When true, the popup is marked as needing a logged-in user; this class only stores the flag.
     */
    private boolean shouldLogon;
    private String title;
    private int listType;//关联的列表
    /**
     * listImgUrl, listTitle, listComment and param have getters but no setters in this class.
     */
    private String listImgUrl;
    private String listTitle;
    private String listComment;
    private String param;
    /**
     * Its accessors are isEvent() and setEvent(), so the setter drops the "is" prefix.
     */
    private boolean isEvent;
    /**
     * 描述:特殊事件反馈
     */

    public boolean isEvent() {
        return isEvent;
    }

    public void setEvent(boolean event) {
        isEvent = event;
    }

    public String getParam() {
        return param;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setShouldLogon(boolean shouldLogon) {
        this.shouldLogon = shouldLogon;
    }

    public void setPopupsType(String popupsType) {
        this.popupsType = popupsType;
    }

    public void setPopupsUrl(String popupsUrl) {
        this.popupsUrl = popupsUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public int getListType() {
        return listType;
    }

    public String getPopusType() {
        return popupsType;
    }

    public String getPopusUrl() {
        return popupsUrl;
    }

    public boolean isShouldLogon() {
        return shouldLogon;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Example: type "App" and android "yjfh/p" give "yjwl/p"; type "web" returns android as
     * stored.
     */
    public String getAndroid() {
        // type must be non-null here. The comparison ignores case, so "APP" and "App" both match,
        // unlike PersonEventBean, which needs exactly "APP". A null android is returned as null.
        if (type.toLowerCase().equals("app") && android != null) {
            //app类型的地址中把yjfh替换为yjwl
            return android.replace("yjfh", "yjwl");
        }
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public String getListTitle() {
        return listTitle;
    }

    public String getListComment() {
        return listComment;
    }
}
