/*
 * Holds one logistics order's sender and receiver details, addresses, goods, fee, status and a few
 * feedback values, mostly exposed through getters. The receive-side address getters and
 * getGoodsName pass their field through Utils.getRealString, while names, phones, adcode and every
 * ship-side field are returned as stored. Only satisfactionCode, otherSuggestions, wearWhether,
 * arriveOrg, the billing date, orderNo, receiveName, shipName, status and takeOrg have setters;
 * the remaining fields can only be read through this class.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.utils.Utils;

import java.io.Serializable;

/**
 * 物流信息
 */
public class LtsOrdersBean implements Serializable {


    /**
     * 指定到达分公司
     */
    private String arriveOrg;
    /**
     * 揽件网点
     */
    private String takeOrg;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 收件人名
     */
    private String receiveName;
    /**
     * 寄件人
     */
    private String shipName;
    /**
     * 订单状态
     */
    private String status;
    /**
     * Read and written through getBillingDate and setBillingDate, whose names drop the AsString
     * suffix.
     */
    private String billingDateAsString;
    /**
     * Boxed Integer exposed as getCollectionFee; it can be null, and unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer collectAmount;
    /**
     * Exposed as getGoodsName through Utils.getRealString; num below is exposed as getGoodsNum and
     * reads 0 when never set.
     */
    private String goodName;
    private int num;
    private String satisfactionCode;
    private String otherSuggestions;
    /**
     * 物品是否磨损
     */
    private Boolean wearWhether;

    /**
     * 收件人省
     */
    private String receiveProvince;
    /**
     * 收件人市
     */
    private String receiveCity;
    /**
     * 收件人区县
     */
    private String receiveDistrict;
    /**
     * 收货人乡镇
     */
    private String receiveTownship;
    /**
     * 收件地址
     */
    private String receiveDetailAddress;

    /**
     * 收件人手机号
     */
    private String receivePhone;
    /**
     * 收件详细地址
     */
    private String receiveSubAddress;
    /**
     * 收件位置name
     */
    private String receiveMapAddress;

    /**
     * 收件人 行政编码
     */
    private String adcode;

    /**
     * 寄件人手机号
     */
    private String shipPhone;

    /**
     * 寄件位置省
     */
    private String shipProvince;
    /**
     * 寄件位置市
     */
    private String shipCity;
    /**
     * 寄件位置区县
     */
    private String shipDistrict;
    /**
     * 寄件详细地址
     */
    private String shipDetailAddress;

    /**
     * 寄件位置name
     */
    private String shipMapAddress;
    /**
     * 寄件位置子地址
     */
    private String shipSubAddress;
    /**
     * 发件人 纬度
     */
    private double shipLatY;
    /**
     * 发件人 经度
     */
    private double shipLngX;
    /**
     * 是否已签收
     */
    private boolean sign;

    /**
     * sign has no setter, so within this class it stays at its default false unless the field is
     * filled directly.
     */
    public boolean isSign() {
        return sign;
    }

    public void setSatisfactionCode(String satisfactionCode) {
        this.satisfactionCode = satisfactionCode;
    }

    public void setOtherSuggestions(String otherSuggestions) {
        this.otherSuggestions = otherSuggestions;
    }

    public void setWearWhether(Boolean wearWhether) {
        this.wearWhether = wearWhether;
    }

    public String getSatisfactionCode() {
        return satisfactionCode;
    }

    public String getOtherSuggestions() {
        return otherSuggestions;
    }

    /**
     * Boxed Boolean, so it can return null when no value was set, which is distinct from false.
     */
    public Boolean getWearWhether() {
        return wearWhether;
    }

    /**
     * 订单中文称状态
     */
    public String getOrderStatusAsString() {
        // orderStatusAsString is declared just below and has no setter; nothing here derives it
        // from status, so the two can disagree.
        return orderStatusAsString;
    }

    private String orderStatusAsString;


    public String getShipCity() {
        return shipCity;
    }

    public String getShipDetailAddress() {
        return shipDetailAddress;
    }

    public String getShipDistrict() {
        return shipDistrict;
    }

    /**
     * Latitude and longitude are primitive doubles, so an unset position reads as 0.0 rather than
     * null.
     */
    public double getShipLatY() {
        return shipLatY;
    }

    public double getShipLngX() {
        return shipLngX;
    }

    public String getShipMapAddress() {
        return shipMapAddress;
    }

    public String getShipProvince() {
        return shipProvince;
    }

    public String getShipSubAddress() {
        return shipSubAddress;
    }


    /**
     * Returned as stored, unlike the receive address getters below, which go through
     * Utils.getRealString.
     */
    public String getReceivePhone() {
        return receivePhone;
    }

    /**
     * Callers get Utils.getRealString applied to the field, not the raw value; the same holds for
     * the city, district, sub, map, township and detail address getters.
     */
    public String getReceiveProvince() {
        return Utils.getRealString(receiveProvince);
    }

    public String getReceiveCity() {
        return Utils.getRealString(receiveCity);
    }

    /**
     * Returned as stored, and no setter exists for it.
     */
    public String getAdcode() {
        return adcode;
    }

    public String getReceiveDistrict() {
        return Utils.getRealString(receiveDistrict);
    }

    public String getReceiveSubAddress() {
        return Utils.getRealString(receiveSubAddress);
    }

    public String getReceiveMapAddress() {
        return Utils.getRealString(receiveMapAddress);
    }

    public String getReceiveTownship() {
        return Utils.getRealString(receiveTownship);
    }

    public String getReceiveDetailAddress() {
        return Utils.getRealString(receiveDetailAddress);
    }

    public Integer getCollectionFee() {
        return collectAmount;
    }

    public String getGoodsName() {
        return Utils.getRealString(goodName);
    }

    public int getGoodsNum() {
        return num;
    }

    public String getArriveOrg() {
        return arriveOrg;
    }

    public void setArriveOrg(String arriveOrg) {
        this.arriveOrg = arriveOrg;
    }

    public String getBillingDate() {
        return billingDateAsString;
    }

    public void setBillingDate(String billingDate) {
        billingDateAsString = billingDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTakeOrg() {
        return takeOrg;
    }

    public void setTakeOrg(String takeOrg) {
        this.takeOrg = takeOrg;
    }

    public String getShipPhone() {
        return shipPhone;
    }
}
