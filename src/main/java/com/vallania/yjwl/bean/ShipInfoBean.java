/*
 * Holds one shipper's contact, address and map position, plus bank, identity and bound-account
 * details. Address and coordinate fields have both getters and setters. The bank, identity,
 * customer-phone and bound-account fields are read-only here, so they are filled only by
 * deserialization or reflection and never changed through this class.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 发货人信息
 */
public class ShipInfoBean implements Serializable {
    private String shipName;
    private String shipPhone;
    private String shipProvince;
    private String shipCity;
    private String shipDistrict;
    /**
     * The three address strings are stored separately; this class never joins them, so any
     * combined display is built by the caller.
     */
    private String shipMapAddress;
    private String shipSubAddress;
    private String shipDetailAddress;
    /**
     * Primitive double, so an unset latitude reads as 0.0 rather than null; callers cannot tell a
     * missing coordinate from a real zero.
     */
    private double shipLatY;
    /**
     * Same as shipLatY: defaults to 0.0 when no longitude was given.
     */
    private double shipLngX;
    /**
     * Region code kept alongside the province, city and district names; nothing here checks that
     * the code and the names agree.
     */
    private String adcode;
    private String bankName;
    private String bankAccount;//开户人
    private String accountNo;//卡号
    private String idCard;
    private String customerPhone;//大客户手机号
    /**
     * Boxed Long, so unlike the coordinates it stays null when no account is bound; unboxing
     * getId() into a long would throw in that case.
     */
    private Long id;//绑定账户id（解绑用）
    private String phone;//绑定账户手机号

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipPhone() {
        return shipPhone;
    }

    public void setShipPhone(String shipPhone) {
        this.shipPhone = shipPhone;
    }

    public String getShipProvince() {
        return shipProvince;
    }

    public void setShipProvince(String shipProvince) {
        this.shipProvince = shipProvince;
    }

    public String getShipCity() {
        return shipCity;
    }

    public void setShipCity(String shipCity) {
        this.shipCity = shipCity;
    }

    public String getShipDistrict() {
        return shipDistrict;
    }

    public void setShipDistrict(String shipDistrict) {
        this.shipDistrict = shipDistrict;
    }

    public String getShipMapAddress() {
        return shipMapAddress;
    }

    public void setShipMapAddress(String shipMapAddress) {
        this.shipMapAddress = shipMapAddress;
    }

    public String getShipSubAddress() {
        return shipSubAddress;
    }

    public void setShipSubAddress(String shipSubAddress) {
        this.shipSubAddress = shipSubAddress;
    }

    public String getShipDetailAddress() {
        return shipDetailAddress;
    }

    public void setShipDetailAddress(String shipDetailAddress) {
        this.shipDetailAddress = shipDetailAddress;
    }

    public double getShipLatY() {
        return shipLatY;
    }

    public void setShipLatY(double shipLatY) {
        this.shipLatY = shipLatY;
    }

    public double getShipLngX() {
        return shipLngX;
    }

    public void setShipLngX(double shipLngX) {
        this.shipLngX = shipLngX;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }
}
