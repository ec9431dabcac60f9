/*
 * Holds a user's profile and account state: token, contact and profile details, verification and
 * status enums, citizen, rider and driver records, scores, order counts, balance and feature
 * flags. Most fields carry Gson @SerializedName keys that match their names; score instead maps
 * from "userScore". Accessors are plain apart from getFullHeadShot, which falls back from the
 * uploaded head shot to the WeChat one and never returns null. Some fields have only a getter, and
 * some only a setter.
 */
package com.vallania.yjwl.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallania.yjwl.emumBean.UserStatus;
import com.vallania.yjwl.utils.AgeGroup;
import com.vallania.yjwl.utils.ExamineStatues;
import com.vallania.yjwl.utils.Gender;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * 判断是否需要密码重置
     */
    @SerializedName("hasPassword")
    private boolean hasPassword;
    //判断账号信是否存在用户信息(true:存在 用户信息    false:不存在用户信息)
    @SerializedName("hasUserinfo")
    private boolean hasUserinfo;
    /**
     * token, phone, nickname, industry, company and career start as empty strings, so a fresh
     * instance reports "" rather than null for them until a setter or the deserializer replaces
     * the value.
     */
    @SerializedName("token")
    private String token = "";
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone = "";
    @SerializedName("fullHeadShot")
    private String fullHeadShot;
    @SerializedName("wxHeadShot")
    private String wxHeadShot;
    @SerializedName("nickname")
    private String nickname = "";
    /**
     * gender, ageGroup, citizenStatus and age start as explicit nulls, so their getters can return
     * null and callers must check.
     */
    @SerializedName("gender")
    private Gender gender = null;
    @SerializedName("ageGroup")
    private AgeGroup ageGroup = null;
    @SerializedName("industry")
    private String industry = "";
    @SerializedName("company")
    private String company = "";
    @SerializedName("career")
    private String career = "";
    @SerializedName("idCardNum")
    private String idCardNum;
    @SerializedName("citizenStatus")
    private ExamineStatues citizenStatus = null;
    @SerializedName("userStatus")
    private UserStatus userStatus;
    @SerializedName("citizen")
    private Citizen citizen;

    private int doingOrders;
    /**
     * The JSON key "userScore" differs from the field name; getScore and setScore read and write
     * this value.
     */
    @SerializedName("userScore")
    private double score;
    /**
     * rider and driver use the same RiderAndDriver type under separate keys, and driverScore and
     * driverNickname are kept apart from score and nickname.
     */
    @SerializedName("rider")
    private RiderAndDriver rider;
    @SerializedName("driver")
    private RiderAndDriver driver;
    @SerializedName("driverScore")
    private double driverScore;
    @SerializedName("fillFullInfo")
    private boolean fillFullInfo;
    @SerializedName("driverNickname")
    private String driverNickname;
    @SerializedName("userOrders")
    private int userOrders;
    /**
     * A second AgeGroup field under the key "age", separate from ageGroup; getAgeGroup never reads
     * it.
     */
    @SerializedName("age")
    private AgeGroup age = null;
    @SerializedName("messageCount")
    private int messageCount;
    //是否绑定邀请码
    private boolean couldBindEnvoy = false;
    //是否签约
    private boolean signGeo = false;
    /**
     * Boxed Boolean, so it can hold null as well as true or false.
     */
    @SerializedName("success")
    private Boolean success;
    @SerializedName("message")
    private String message;
    private boolean sideAdvEnable;
    private boolean paidPin;
    private boolean staffPromoter;
    /**
     * The balance is kept as text; no numeric parsing happens here.
     */
    private String totalBalance;


    public boolean isStaffPromoter() {
        return staffPromoter;
    }

    public boolean isSideAdvEnable() {
        return sideAdvEnable;
    }

    public boolean isSignGeo() {
        return signGeo;
    }

    public int getDoingOrders() {
        return doingOrders;
    }

    public boolean isCouldBindEnvoy() {
        return couldBindEnvoy;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public void setCitizenStatus(ExamineStatues citizenStatus) {
        this.citizenStatus = citizenStatus;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public Citizen getCitizen() {
        return citizen;
    }

    public void setCitizen(Citizen citizen) {
        this.citizen = citizen;
    }

    /**
     * Example: fullHeadShot "" and wxHeadShot "w.png" give "w.png". fullHeadShot "f.png" wins
     * whatever wxHeadShot holds. Both null or empty give "". TextUtils.isEmpty treats null and ""
     * alike.
     */
    public String getFullHeadShot() {
        //fullHeadShot为空时取wxHeadShot，都为空返回空串
        if (TextUtils.isEmpty(fullHeadShot)) {
            if (TextUtils.isEmpty(wxHeadShot)) {
                return "";
            } else {
                return wxHeadShot;
            }
        } else {
            return fullHeadShot;
        }
    }

    /**
     * Sets only fullHeadShot; getWxHeadShot still returns the raw WeChat value, and an empty value
     * here makes getFullHeadShot fall back to it.
     */
    public void setFullHeadShot(String headShot) {
        this.fullHeadShot = headShot;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }


    public RiderAndDriver getRider() {
        return rider;
    }

    public void setRider(RiderAndDriver rider) {
        this.rider = rider;
    }

    public RiderAndDriver getDriver() {
        return driver;
    }

    public void setDriver(RiderAndDriver driver) {
        this.driver = driver;
    }

    public boolean isFillFullInfo() {
        return fillFullInfo;
    }


    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }


    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }


    public ExamineStatues getCitizenStatus() {
        return citizenStatus;
    }

    public double getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public void setFillFullInfo(boolean fillFullInfo) {
        this.fillFullInfo = fillFullInfo;
    }

    public String getDriverNickname() {
        return driverNickname;
    }

    public void setDriverNickname(String driverNickname) {
        this.driverNickname = driverNickname;
    }


    public boolean isHasUserinfo() {
        return hasUserinfo;
    }

    public void setHasUserinfo(boolean hasUserinfo) {
        this.hasUserinfo = hasUserinfo;
    }

    public int getUserOrders() {
        return userOrders;
    }

    public void setUserOrders(int userOrders) {
        this.userOrders = userOrders;
    }

    public void setAge(AgeGroup age) {
        this.age = age;
    }

    public String getWxHeadShot() {
        return wxHeadShot;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public boolean isPaidPin() {
        return paidPin;
    }

    public void setPaidPin(boolean paidPin) {
        this.paidPin = paidPin;
    }
}
