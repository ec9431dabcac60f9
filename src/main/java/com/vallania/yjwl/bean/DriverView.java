/*
 * Holds one driver's profile and position: nickname, phone, plate number, count, head shot, score,
 * vehicle type, coordinates, distance, map id and vehicle type name. Most setters return this so
 * calls can be chained, as in new DriverView().setNickname(n).setPhone(p). setType, setDistance,
 * setDriverMapId and setFullHeadShot return void, so they end a chain. Gson maps the JSON key
 * vhType onto the field type.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverView implements Serializable{
    private String nickname;
    private String phone;
    private String plateNo;
    private int count;
    private String fullHeadShot;
    private float score;
    @SerializedName("vhType")
    private String type;

    private double lngX;
    private double latY;
    private double distance;
    private String driverMapId;
    /**
     * Has a getter but no setter or constructor argument, so it stays null unless filled by
     * reflection, for example deserialization.
     */
    private String vhTypeName;

    public String getVhTypeName() {
        return vhTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }


    public String getDriverMapId() {
        return driverMapId;
    }

    public void setDriverMapId(String driverMapId) {
        this.driverMapId = driverMapId;
    }

    /**
     * Leaves every field at its default (null, 0, 0.0), and the chained setters can then fill them
     * in any order.
     */
    public DriverView() {
    }

    /**
     * Sets only five fields; plateNo, type, coordinates, distance, driverMapId and vhTypeName keep
     * their defaults.
     */
    public DriverView(String nickname, String phone, int count, String fullHeadShot, float score) {
        this.nickname = nickname;
        this.phone = phone;
        this.count = count;
        this.fullHeadShot = fullHeadShot;
        this.score = score;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns this so further setters can be chained onto the same instance.
     */
    public DriverView setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public DriverView setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public DriverView setPlateNo(String plateNo) {
        this.plateNo = plateNo;
        return this;
    }

    public int getCount() {
        return count;
    }

    public DriverView setCount(int count) {
        this.count = count;
        return this;
    }

    public String getFullHeadShot() {
        return fullHeadShot;
    }

    public void setFullHeadShot(String fullHeadShot) {
        this.fullHeadShot = fullHeadShot;
    }

    public float getScore() {
        return score;
    }

    public DriverView setScore(float score) {
        this.score = score;
        return this;
    }

    public double getLngX() {
        return lngX;
    }

    public DriverView setLngX(double lngX) {
        this.lngX = lngX;
        return this;
    }

    public double getLatY() {
        return latY;
    }

    public DriverView setLatY(double latY) {
        this.latY = latY;
        return this;
    }
}
