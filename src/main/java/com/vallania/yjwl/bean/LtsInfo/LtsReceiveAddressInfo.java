/*
 * Serializable receiver address entry. It holds contact details, region names from province down
 * to township, an adcode, coordinates, several address strings, a destination and its number, and
 * bookkeeping values such as ids, use frequency, update time and creator. Accessors store and
 * return values unchanged. receiveTownship is the only field with a getter and no setter, and
 * receiveName is the only public field.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

public class LtsReceiveAddressInfo implements Serializable{

    /**
     * receiveName is public, so it can be written directly as well as through setReceiveName. Both
     * routes write the same field.
     */
    public String receiveName;
    private String receivePhone;
    private String receiveProvince;//省份
    private String receiveCityName;//市
    private String adcode;//编码
    private String receiveDistrict;//地区
    /**
     * Longitude and latitude default to 0.0 when unset, and no flag marks them as missing.
     */
    private double receiveLngX;//经度
    private double receiveLatY;//纬度
    private String receiveTownship;//乡镇


    /**
     * No code shown here assigns receiveTownship, so an instance built only with these setters
     * returns null from this getter.
     */
    public String getReceiveTownship() {
        return receiveTownship;
    }

    private String receiveMapAddress;//地址
    private String receiveSubAddress;
    private String receiveDetailAddress;
    private String destination;
    private String destinationNo;
    /**
     * userId, useFrequency and id are ints that default to 0, so an entry never given an id reads
     * as id 0 rather than as missing.
     */
    private int userId;
    /**
     * useFrequency is only stored. Nothing here increments it, so counting how often an address is
     * used is left to callers.
     */
    private int useFrequency;
    private int id;
    /**
     * updateTime and creator are plain strings, kept without parsing or a format check.
     */
    private String updateTime;
    private String creator;

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUseFrequency() {
        return useFrequency;
    }

    public void setUseFrequency(int useFrequency) {
        this.useFrequency = useFrequency;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public String getReceiveCityName() {
        return receiveCityName;
    }

    public void setReceiveCityName(String receiveCityName) {
        this.receiveCityName = receiveCityName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getReceiveDistrict() {
        return receiveDistrict;
    }

    public void setReceiveDistrict(String receiveDistrict) {
        this.receiveDistrict = receiveDistrict;
    }

    public double getReceiveLngX() {
        return receiveLngX;
    }

    public void setReceiveLngX(double receiveLngX) {
        this.receiveLngX = receiveLngX;
    }

    public double getReceiveLatY() {
        return receiveLatY;
    }

    public void setReceiveLatY(double receiveLatY) {
        this.receiveLatY = receiveLatY;
    }

    public String getReceiveMapAddress() {
        return receiveMapAddress;
    }

    public void setReceiveMapAddress(String receiveMapAddress) {
        this.receiveMapAddress = receiveMapAddress;
    }

    public String getReceiveSubAddress() {
        return receiveSubAddress;
    }

    public void setReceiveSubAddress(String receiveSubAddress) {
        this.receiveSubAddress = receiveSubAddress;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDestinationNo() {
        return destinationNo;
    }

    public void setDestinationNo(String destinationNo) {
        this.destinationNo = destinationNo;
    }

    public int getId() {
        return id;
    }

    public String getReceiveName() {
        return receiveName;
    }

    /**
     * The setter just assigns the field, the same as writing the public receiveName directly.
     */
    public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;

    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveDetailAddress() {
        return receiveDetailAddress;
    }

    public void setReceiveDetailAddress(String receiveDetailAddress) {
        this.receiveDetailAddress = receiveDetailAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
