/*
 * Describes one onboarding entry with display fields, a seconds count, a URL, a type and a
 * frequency string. Most fields only have getters; getAndroid is the one accessor that transforms
 * its value, and it does so based on type.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

public class OnboardingBean implements Serializable {

    /**
     * id : 1
     * type : app
     * android : 跳转目标地址
     * title : 广告
     * shouldLogon : false
     * seconds : 3
     * onboardingUrl : "跳转的地址,同video/app/android/ios "
     * onboardingType : video,app区分get/post请求,android/ios区分操作系统平台
     * frequency : 跳转频率，0为每次跳转，a,b为第a分钟至b分钟间间歇跳转,-1 为不再跳转,广告时间生效，shouldLogon生效(启用该广告时是否需要点击头像登录)
     */

    private String id;
    private String type;
    private String img;
    private String android;
    private String title;
    private boolean shouldLogon;
    private int seconds;
    private String onboardingUrl;
    private String onboardingType;
    private String frequency;

    /**
     * 广告时间生效，shouldLogon生效(启用该广告时是否需要点击头像登录)
     */
    public String getFrequency() {
        return frequency;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getOnboardingType() {
        return onboardingType;
    }

    public String getOnboardingUrl() {
        return onboardingUrl;
    }

    /**
     * Returns the same seconds field as getSeconds; the two accessors never differ.
     */
    public int getSecond() {
        return seconds;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShouldLogon() {
        return shouldLogon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAndroid() {
        // type must be non-null here or toLowerCase throws NullPointerException. When type equals
        // app in any letter case and android is set, every occurrence of yjfh is replaced with
        // yjwl, so type App with android abc-yjfh returns abc-yjwl; any other type, or a null
        // android, returns the field unchanged, and the stored field itself is never modified.
        if (type.toLowerCase().equals("app") && android != null) {
            return android.replace("yjfh", "yjwl");
        } else {
            return android;
        }
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
