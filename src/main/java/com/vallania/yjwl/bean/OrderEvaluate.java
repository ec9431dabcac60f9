/*
 * Write-only order review request. It carries order number, text, star count, tags and the
 * reviewer's user type, plus a driver-help choice and a list of score items.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评价
 */
public class OrderEvaluate implements Serializable {
    private String orderNo;
    private String content;
    /**
     * Primitive int, so a review sent without setStar carries 0.
     */
    private int star;
    private String tags;
    private UserType userType;
    private String driverHelp;//HELP / NO_HELP
    /**
     * Stays null unless setScoreItem is called; the list is stored as passed, not copied.
     */
    private List<ScoreItem> scoreItem;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setDriverHelp(String driverHelp) {
        this.driverHelp = driverHelp;
    }

    public void setScoreItem(List<ScoreItem> scoreItem) {
        this.scoreItem = scoreItem;
    }
}
