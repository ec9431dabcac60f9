/*
 * Serializable record of one Lts order. It holds order, freight and pickup numbers, timestamps as
 * strings, the sender's address with coordinates, payment type, status, a linked home order, item
 * lines and bank details. Every field except freightOrderNo has a getter and setter that store or
 * return the value unchanged, with no validation and no copying. Booleans default to false and
 * object fields to null, so a new instance has no status, no items and no home order until they
 * are set.
 */
package com.vallania.yjwl.bean.LtsInfo;

import com.vallania.yjwl.network.cmd.lts.LtsOrderItemsBean;

import java.io.Serializable;
import java.util.List;

public class LtsOrderInfo implements Serializable {

    private String orderNo;//订单编号
    /**
     * freightOrderNo has a getter but no setter, so code using the accessors can read it but not
     * assign it.
     */
    private String freightOrderNo;//三方物流单号
    private String pickupNo;//取件单号 自提码
    /**
     * Times are kept as plain strings. Nothing here parses or checks their format, so comparing or
     * sorting them as dates is up to callers.
     */
    private String createTime;//创建时间
    private String cancelTime;//取消时间

    private String pickupTime;//取件时间
    private String remark;//备注
    private String adcode;//行政区域编码

    private String shipCity;//市
    private String shipDetailAddress;//详细地址
    private String shipDistrict;//区
    /**
     * Latitude and longitude are primitives that default to 0.0. An unset location therefore looks
     * the same as the point 0,0.
     */
    private double shipLatY;//纬度
    private double shipLngX;//经度
    private String shipMapAddress;//地图地址

    private String shipName;
    private String shipPhone;
    private String shipProvince;//省

    private String shipSubAddress;//地址

    private String hoPayType;

    private boolean hasReceipt;//是否有发票  true有 false没有
    /**
     * status is null until set. A switch on a null enum throws NullPointerException, so check it
     * first.
     */
    private LtsOrderStatus status;//订单状态

    /**
     * homeOrderVO is null unless assigned, so code that reads the linked home order must check for
     * null before using it.
     */
    private HomeOrderVOBean homeOrderVO;

    /**
     * The getter returns the stored list itself, so a caller that adds or removes items changes
     * this order's item list directly.
     */
    private List<LtsOrderItemsBean> ltsOrderItems;//邮寄明细

    /**
     * pickup is a separate flag from pickupNo. Setting one never updates the other.
     */
    private boolean pickup;
    private boolean settled;//是否已经结算

    /**
     * The bank name, bank account and account number are plain strings, stored and returned
     * unchanged with no format check.
     */
    private String bankName;
    private String bankAccount;
    private String accountNo;

    //结算
    public boolean isSettled() {
        return settled;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getFreightOrderNo() {
        return freightOrderNo;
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

    public String getPickupNo() {
        return pickupNo;
    }

    public void setPickupNo(String pickupNo) {
        this.pickupNo = pickupNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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

    public String getHoPayType() {
        return hoPayType;
    }

    public void setHoPayType(String hoPayType) {
        this.hoPayType = hoPayType;
    }

    public LtsOrderStatus getStatus() {
        return status;
    }

    public void setStatus(LtsOrderStatus status) {
        this.status = status;
    }

    public HomeOrderVOBean getHomeOrderVO() {
        return homeOrderVO;
    }

    public void setHomeOrderVO(HomeOrderVOBean homeOrderVO) {
        this.homeOrderVO = homeOrderVO;
    }

    public List<LtsOrderItemsBean> getLtsOrderItems() {
        return ltsOrderItems;
    }

    public void setLtsOrderItems(List<LtsOrderItemsBean> ltsOrderItems) {
        this.ltsOrderItems = ltsOrderItems;
    }

    public boolean isHasReceipt() {
        return hasReceipt;
    }

    public void setHasReceipt(boolean hasReceipt) {
        this.hasReceipt = hasReceipt;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
