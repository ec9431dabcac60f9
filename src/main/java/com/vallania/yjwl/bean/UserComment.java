/*
 * One order review. Text, tags, star count, date and the driver-help value are read-only, while
 * the reviewer's nickname, avatar and user type can only be written here, since they have no
 * getters.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 订单评价
 */
public class UserComment implements Serializable {
    private String content;
    private String contentTag;
    private String tags;
    /**
     * Primitive int, so a review with no rating reads as 0 stars.
     */
    private int star;
    private String createDate;
    /**
     * Kept as a string, not an enum, so nothing here restricts it to the two listed values.
     */
    private String driverHelp;//HELP / NO_HELP
    private String nickname;
    private String fullHeadShot;
    private UserAuthenType userType;

    public String getContent() {
        return content;
    }

    public String getContentTag() {
        return contentTag;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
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

    public String getDriverHelp() {
        return driverHelp;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFullHeadShot(String fullHeadShot) {
        this.fullHeadShot = fullHeadShot;
    }

    public void setUserType(UserAuthenType userType) {
        this.userType = userType;
    }
}
