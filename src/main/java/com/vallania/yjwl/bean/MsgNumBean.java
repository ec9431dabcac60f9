/*
 * Holds four message counts as doubles with getters and setters. totalNum is stored on its own:
 * nothing here sums eventNum, sysNum and individualNum into it, so it matches them only if the
 * source supplies consistent values.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

public class MsgNumBean implements Serializable {
    private double eventNum;
    private double sysNum ;
    private double individualNum;
    private double totalNum;

    public double getEventNum() {
        return eventNum;
    }

    public void setEventNum(double eventNum) {
        this.eventNum = eventNum;
    }

    public double getSysNum() {
        return sysNum;
    }

    public void setSysNum(double sysNum) {
        this.sysNum = sysNum;
    }

    public double getIndividualNum() {
        return individualNum;
    }

    public void setIndividualNum(double individualNum) {
        this.individualNum = individualNum;
    }

    public double getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(double totalNum) {
        this.totalNum = totalNum;
    }

}
