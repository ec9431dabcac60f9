/*
 * Holds a company profile read through Gson: a banner image, a brief description and a list of
 * CompanyLine.LineBean entries, all exposed through getters only.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyInfo {
    @SerializedName("bannerImg")
    private String bannerImg="";
    @SerializedName("briefDesc")
    private String briefDesc="";
    @SerializedName("lines")
    private ArrayList<CompanyLine.LineBean> lines;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    /**
     * lines has no default value, unlike the two strings, so this returns null when the payload
     * omits the key.
     */
    public ArrayList<CompanyLine.LineBean> getLines() {
        return lines;
    }
}
