/*
 * Holds the order details gathered before an order is confirmed, with Gson @SerializedName keys on
 * the fields sent as JSON: city, distance, fees, appointment time, comments, vehicle type, address
 * lists and payment. Ship and receive addresses are kept as lists. The single-address setters
 * append, the list setters swap in a whole list, and the single-address getters read index 0, so
 * one of those setters must run before a getter. Fields without an annotation, such as now, back,
 * cityName, plateNo, myCouponId, paidPin and ltsOrderNo, are handled through plain setters.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderInfo implements Serializable {
    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public void setCmtTags(String cmtTags) {
        this.cmtTags = cmtTags;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public void setLtsOrderNo(String ltsOrderNo) {
        this.ltsOrderNo = ltsOrderNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Long getMyCouponId() {
        return myCouponId;
    }

    public void setMyCouponId(Long myCouponId) {
        this.myCouponId = myCouponId;
    }

    @SerializedName("city")
    private String city;
    @SerializedName("distance")
    private long distance;
    @SerializedName("province")
    private String province;
    @SerializedName("tipPrice")
    private BigDecimal tipPrice;
    @SerializedName("totalFee")
    private BigDecimal totalFee;
    @SerializedName("aptTime")
    private String aptTime = "";
    private String timeStr = "";
    @SerializedName("comments")
    private String comments = "";
    private String cmtTags = "";
    @SerializedName("vhType")
    private String vhType = null;
    private int carType = 0;

    @SerializedName("shipAddresses")
    private List<AddressInfo> sAddress = new ArrayList<>();
    @SerializedName("receiveAddresses")
    private List<AddressInfo> rAddress = new ArrayList<>();
    /**
     * now and back default to false until set.
     */
    private boolean now;
    private String cityName;
    private String plateNo;
    private Long myCouponId;
    /**
     * paidPin and ltsOrderNo have setters but no getters in this class.
     */
    private String paidPin;
    @SerializedName("payment")
    private String payment;
    private boolean back;
    private String ltsOrderNo;

    public void setVehicleType(String type) {
        vhType = type;
    }

    /**
     * Keeps the caller's list object itself, so later appends through setsAddress(AddressInfo) go
     * into that same list. If null is passed, later single-address get and add calls throw
     * NullPointerException.
     */
    public void setsAddress(List<AddressInfo> sAddress) {
        this.sAddress = sAddress;
    }

    public void setrAddress(List<AddressInfo> rAddress) {
        this.rAddress = rAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Widens the stored long to double; a stored distance of 12 comes back as 12.0.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public BigDecimal getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(BigDecimal tipPrice) {
        this.tipPrice = tipPrice;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getAptTime() {
        return aptTime;
    }

    public void setAptTime(String aptTime) {
        this.aptTime = aptTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns only the first ship address, and throws IndexOutOfBoundsException when the list is
     * empty.
     */
    public AddressInfo getsAddress() {
        return sAddress.get(0);
    }

    /**
     * Appends rather than replaces. After two calls the list holds two entries, and getsAddress
     * still returns the first.
     */
    public void setsAddress(AddressInfo sAddress) {
        this.sAddress.add(sAddress);
    }

    public AddressInfo getrAddress() {
        return rAddress.get(0);
    }

    /**
     * Returns the live list, so changes made through it also show up in getrAddress.
     */
    public List<AddressInfo> getrAddressList() {
        return rAddress;
    }

    /**
     * Appends to the receive list, so getrAddress keeps returning the first address added.
     */
    public void setrAddress(AddressInfo rAddress) {
        this.rAddress.add(rAddress);
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getVehicleType() {
        return vhType;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPaidPin(String paidPin) {
        this.paidPin = paidPin;
    }
}
