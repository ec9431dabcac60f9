/*
 * Holds a shipping order: shipper name, phone and address parts, coordinates, pickup details,
 * remark, status, settled flag, bank fields, times kept as strings, and a list of
 * LtsOrderItemsBean items. Each field has a plain getter and setter with no checks or conversion.
 * The payment type has two accessor pairs, getHoPayType/setHoPayType and getPayType/setPayType,
 * which read and write the same hoPayType field. A value set through one pair is therefore
 * returned by the other.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;

import java.io.Serializable;
import java.util.List;

public class LtsOrderSendInfo implements Serializable {
    private String adcode;
    /**
     * Backing field for both the HoPayType and the PayType accessor pairs.
     */
    private String hoPayType;//支付方式
    private String cancelTime;
    private String pickupNo;
    private String pickupTime;
    private String remark;
    /**
     * settled and pickup default to false when never set.
     */
    private boolean settled;
    private String status;//订单状态
    private String shipCity;
    private String shipDetailAddress;
    private String shipDistrict;
    /**
     * The coordinates are doubles defaulting to 0.0, so an unset position reads as 0.0, 0.0 rather
     * than as missing.
     */
    private double shipLatY;
    private double shipLngX;
    private String shipMapAddress;
    private String shipName;
    private String shipPhone;
    private String shipProvince;
    private String shipSubAddress;
    /**
     * Null until set. The setter keeps the caller's list object and the getter hands back that
     * same object, so edits made by either side are shared.
     */
    private List<LtsOrderItemsBean> ltsOrderItems;
    private String orderNo;
    /**
     * bankAccount, accountNo and bankName are three independent strings; nothing here checks that
     * they belong together.
     */
    private String bankAccount;
    private String accountNo;
    private String bankName;
    /**
     * createTime, cancelTime and pickupTime are kept as text, so parsing and formatting are up to
     * callers.
     */
    private String createTime;
    private boolean pickup;

    public String getHoPayType() {
        return hoPayType;
    }

    public void setHoPayType(String hoPayType) {
        this.hoPayType = hoPayType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPickupNo() {
        return pickupNo;
    }

    public void setPickupNo(String pickupNo) {
        this.pickupNo = pickupNo;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    /**
     * Same field as getHoPayType, so both getters always return the same value.
     */
    public String getPayType() {
        return hoPayType;
    }

    /**
     * Writes hoPayType, so whichever setter runs last wins. For example, setHoPayType("A")
     * followed by setPayType("B") makes both getters return "B".
     */
    public void setPayType(String payType) {
        this.hoPayType = payType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isPickup() {
        return pickup;
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShipCity() {
        return shipCity;
    }

    public void setShipCity(String shipCity) {
        this.shipCity = shipCity;
    }

    public String getShipDetailAddress() {
        return shipDetailAddress;
    }

    public void setShipDetailAddress(String shipDetailAddress) {
        this.shipDetailAddress = shipDetailAddress;
    }

    public String getShipDistrict() {
        return shipDistrict;
    }

    public void setShipDistrict(String shipDistrict) {
        this.shipDistrict = shipDistrict;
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

    public String getShipMapAddress() {
        return shipMapAddress;
    }

    public void setShipMapAddress(String shipMapAddress) {
        this.shipMapAddress = shipMapAddress;
    }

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

    public String getShipSubAddress() {
        return shipSubAddress;
    }

    public void setShipSubAddress(String shipSubAddress) {
        this.shipSubAddress = shipSubAddress;
    }

    public List<LtsOrderItemsBean> getLtsOrderItems() {
        return ltsOrderItems;
    }

    /**
     * Stores null as given, after which getLtsOrderItems returns null.
     */
    public void setLtsOrderItems(List<LtsOrderItemsBean> ltsOrderItems) {
        this.ltsOrderItems = ltsOrderItems;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
