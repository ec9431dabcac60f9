/*
 * Holds one order record as plain fields behind getters and setters, with no logic beyond a
 * default and a few passthroughs. The order number, times, goods, receiver address and
 * coordinates, payment, insurance and bank details and status sit side by side. No field is
 * checked against another, so any consistency between them must be kept by the code that fills the
 * bean, such as premium against insuredAmount and insuredRate. Some receiver address getters pass
 * the stored value through Utils.getRealString, while every setter stores its argument unchanged.
 * Being Serializable, an instance can go through Java object serialization.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.bean.LtsInfo.LtsOrderStatus;
import com.vallania.yjwl.utils.Utils;

import java.io.Serializable;

/**
 * The class has only the implicit no-argument constructor, so a new instance starts with
 * collection true, numeric fields at zero and object fields null.
 */
public class LtsOrderItemsBean implements Serializable {

    private String accountNo;
    private String adcode;
    private String bankAccount;
    private String bankName;
    /**
     * It has a getter but no setter, so nothing in this class writes billingDate; it stays null
     * unless set by means that write fields directly.
     */
    private String billingDate;
    private String cancelTime;
    /**
     * This is the only field with a non-default initial value, so isCollection() returns true
     * until setCollection(false) is called.
     */
    private boolean collection = true;
    /**
     * Boxed Integer, so it can be null when no fee is set; unboxing it into an int in that case
     * throws NullPointerException.
     */
    private Integer collectionFee;
    private String createTime;
    private String destination;
    private String destinationOrgNo;
    /**
     * Both estimates are whole numbers, so fractional volume or weight cannot be stored.
     */
    private int estVolume;
    private int estWeight;
    /**
     * freight and freightAsString are not linked: setFreight leaves freightAsString unchanged, and
     * freightAsString has no setter here.
     */
    private double freight;
    private String freightAsString;
    private String goodsName;
    private int goodsNum;
    /**
     * insuredAmount, insuredRate and premium are independent, so changing the amount or the rate
     * does not recompute premium.
     */
    private double insuredAmount;
    private double insuredRate;
    private boolean needReceipt;
    private String orderNo;
    /**
     * Null until setPayType is called; otherwise one of the LtsPayType constants, CASH or
     * PRESENTATION.
     */
    private LtsPayType payType;
    private String pickupTime;
    private double premium;
    private String receiveCity;
    private String receiveDetailAddress;
    private String receiveDistrict;
    /**
     * Both coordinates default to 0.0, so an unset position cannot be told apart from a real point
     * at 0,0.
     */
    private double receiveLatY;
    private double receiveLngX;
    private String receiveMapAddress;
    private String receiveName;
    private String receivePhone;
    private String receiveProvince;
    private String receiveSubAddress;
    private String receiveTownship;
    private String remark;
    /**
     * Null until setStatus is called, so code that switches on it must check for null first.
     */
    private LtsOrderStatus status;
    private boolean transformed;

    public String getReceiveTownship() {
        return receiveTownship;
    }

    public void setReceiveTownship(String receiveTownship) {
        this.receiveTownship = receiveTownship;
    }

    public String getFreightAsString() {
        return freightAsString;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationOrgNo() {
        return destinationOrgNo;
    }

    public void setDestinationOrgNo(String destinationOrgNo) {
        this.destinationOrgNo = destinationOrgNo;
    }

    public int getEstVolume() {
        return estVolume;
    }

    public void setEstVolume(int estVolume) {
        this.estVolume = estVolume;
    }

    public int getEstWeight() {
        return estWeight;
    }

    public void setEstWeight(int estWeight) {
        this.estWeight = estWeight;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public boolean isNeedReceipt() {
        return needReceipt;
    }

    public void setNeedReceipt(boolean needReceipt) {
        this.needReceipt = needReceipt;
    }

    public LtsPayType getPayType() {
        return payType;
    }

    public void setPayType(LtsPayType payType) {
        this.payType = payType;
    }

    /**
     * Returns the stored text after Utils.getRealString, so the result can differ from what was
     * passed to the setter. Province, city, district and map address behave the same way, while
     * township, sub address, name and phone come back raw.
     */
    public String getReceiveDetailAddress() {
        return Utils.getRealString(receiveDetailAddress);
    }

    public void setReceiveDetailAddress(String receiveDetailAddress) {
        this.receiveDetailAddress = receiveDetailAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public LtsOrderStatus getStatus() {
        return status;
    }

    public void setStatus(LtsOrderStatus status) {
        this.status = status;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * May return null, so callers that unbox it must check first.
     */
    public Integer getCollectionFee() {
        return collectionFee;
    }

    public void setCollectionFee(Integer collectionFee) {
        this.collectionFee = collectionFee;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    /**
     * Passes through Utils.getRealString, like the other receive address getters.
     */
    public String getReceiveProvince() {
        return Utils.getRealString(receiveProvince);
    }

    public void setReceiveProvince(String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    /**
     * Passes through Utils.getRealString before returning.
     */
    public String getReceiveCity() {
        return Utils.getRealString(receiveCity);
    }

    public void setReceiveCity(String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * Passes through Utils.getRealString before returning.
     */
    public String getReceiveDistrict() {
        return Utils.getRealString(receiveDistrict);
    }

    public void setReceiveDistrict(String receiveDistrict) {
        this.receiveDistrict = receiveDistrict;
    }

    /**
     * Unlike the neighbouring address getters, this one returns the raw stored value.
     */
    public String getReceiveSubAddress() {
        return receiveSubAddress;
    }

    public void setReceiveSubAddress(String receiveSubAddress) {
        this.receiveSubAddress = receiveSubAddress;
    }

    /**
     * Passes through Utils.getRealString before returning.
     */
    public String getReceiveMapAddress() {
        return Utils.getRealString(receiveMapAddress);
    }

    public void setReceiveMapAddress(String receiveMapAddress) {
        this.receiveMapAddress = receiveMapAddress;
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

    public boolean isTransformed() {
        return transformed;
    }

    public void setTransformed(boolean transformed) {
        this.transformed = transformed;
    }

    public double getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(double insuredAmount) {
        this.insuredAmount = insuredAmount;
    }

    public double getInsuredRate() {
        return insuredRate;
    }

    public void setInsuredRate(double insuredRate) {
        this.insuredRate = insuredRate;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
