/*
 * Describes a shipper: nickname, phone, completed count, head-shot URL and score, set through
 * either the constructor or the setters.
 */
package com.vallania.yjwl.bean;

public class Shipper {
    /**
     * 姓名或昵称
     */
    private String nickname;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 完成次数
     */
    private int count;

    /**
     * 头像
     */
    private String fullHeadShot;

    /**
     * 评分
     */
    private float score;

    public Shipper() {

    }

    /**
     * The headShot argument is stored in fullHeadShot; score is a float with no range check.
     */
    public Shipper(String nickname, String phone, int count, String headShot, float score) {
        this.nickname = nickname;
        this.phone = phone;
        this.count = count;
        this.fullHeadShot = headShot;
        this.score = score;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns this, so setters can be chained, e.g. new Shipper().setNickname(n).setPhone(p).
     */
    public Shipper setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public Shipper setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getCount() {
        return count;
    }

    public Shipper setCount(int count) {
        this.count = count;
        return this;
    }

    public String getFullHeadShot() {
        return fullHeadShot;
    }

    /**
     * Unlike the other setters this returns void, so it ends a chain.
     */
    public void setFullHeadShot(String fullHeadShot) {
        this.fullHeadShot = fullHeadShot;
    }

    public float getScore() {
        return score;
    }

    public Shipper setScore(float score) {
        this.score = score;
        return this;
    }
    
}
