/*
 * Order entity filled from JSON by Gson: fields marked with @SerializedName take the named key,
 * two of them under a different field name, and the rest use their own field name under Gson's
 * default naming. It nests address, driver, user, payment, extra payment, cancellation, comment
 * and receipt objects plus the OrderStatus and OrderChangeStatus enums. Several strings start as
 * empty and the nested objects start as null; getters return whatever was last stored, with no
 * conversion.
 */
package com.vallania.yjwl.bean;

import com.google.gson.annotations.SerializedName;
import com.vallania.yjwl.utils.OrderChangeStatus;
import com.vallania.yjwl.utils.OrderStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 物流订单项实体
 */
public class OrdersItemInfo implements Serializable {

    private String assignDriver;// 是否指派司机

    public String getVhTypeName() {
        return vhTypeName;
    }

    private String vhTypeName;

    /**
     * extraFeeExpireDays and extraFeeMaxAmount are primitive ints with getters only, so a missing
     * value reads as 0 and cannot be told apart from a real zero.
     */
    public int getExtraFeeExpireDays() {
        return extraFeeExpireDays;
    }

    private int extraFeeExpireDays;

    public int getExtraFeeMaxAmount() {
        return extraFeeMaxAmount;
    }

    private int extraFeeMaxAmount;

    private String ltsOrderNo;// 物流订单号

    /**
     * Starts as an empty string and has only a getter, so it stays empty unless the field is
     * filled directly.
     */
    private String cmtTags = ""; // 司机的评价标题

    public String getDoneOrderDate() {
        return doneOrderDate;
    }

    public void setDoneOrderDate(String doneOrderDate) {
        this.doneOrderDate = doneOrderDate;
    }

    /**
     * The empty-string default holds when nothing overwrites it, but setDoneOrderDate accepts
     * null, so the default does not guarantee a non-null value.
     */
    @SerializedName("doneOrderDate")
    private String doneOrderDate = "";  // 订单完成时间
    @SerializedName("receipt")
    private String receipt; // 是否开回单
    private List<ReceiptBean> orderReceipts; // 物流回单

    private UserComment driverComment;// 用户评价内容
    private UserComment userComment;// 司机评价内容

    /**
     * Stored as long; the two setDistance overloads below both write this field.
     */
    @SerializedName("distance")
    private long distance;

    @SerializedName("extraPayment")
    private ExtraPayment extraPayment;

    @SerializedName("orderStatus")
    private OrderStatus orderStatus;

    private OrderChangeStatus orderChangeStatus;

    @SerializedName("payment")
    private OrderPayment payment;
    private OrderCancel orderCancel;
    @SerializedName("orderNo")
    private String orderNo = "";

    @SerializedName("ship")
    private AddressInfo ship = null;

    @SerializedName("receive")
    private AddressInfo receive = null;

    @SerializedName("driver")
    private DriverView driver = null;

    public List<ReceiptBean> getOrderReceipts() {
        return orderReceipts;
    }

    /**
     * The JSON key vhType maps here, so the Java name vehicleType and the key differ.
     */
    @SerializedName("vhType")
    private String vehicleType;

    @SerializedName("aptTime")
    private String aptTime = "";
    @SerializedName("comments")
    private String comments = "";

    public List<AddressInfo> getReceiveAddresses() {
        return receiveAddresses;
    }

    private List<AddressInfo> receiveAddresses;

    public String getCmtTags() {
        return cmtTags;
    }

    /**
     * Plain boolean with no annotation, mapped by its own name; it reads false when never set.
     */
    private boolean complain;

    public boolean isComplain() {
        return complain;
    }

    public void setComplain(boolean complain) {
        this.complain = complain;
    }


    /**
     * No annotation, so with Gson's default naming the JSON key is this exact upper-case name; it
     * is read through getUsableCouponAmount and has no setter.
     */
    private String USABLE_COUPON_AMOUNT;


    public String getAssignDriver() {
        return assignDriver;
    }

    public String getUsableCouponAmount() {
        return USABLE_COUPON_AMOUNT;
    }


    public String getLtsOrderNo() {
        return ltsOrderNo;
    }

    public void setLtsOrderNo(String ltsOrderNo) {
        this.ltsOrderNo = ltsOrderNo;
    }


    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public UserComment getUserComment() {
        return userComment;
    }

    public void setUserComment(UserComment userComment) {
        this.userComment = userComment;
    }

    public UserComment getDriverComment() {
        return driverComment;
    }

    public void setDriverComment(UserComment driverComment) {
        this.driverComment = driverComment;
    }

    public ExtraPayment getExtraPayment() {
        return extraPayment;
    }

    public void setExtraPayment(ExtraPayment extraPayment) {
        this.extraPayment = extraPayment;
    }

    public OrderCancel getOrderCancel() {
        return orderCancel;
    }

    public void setOrderCancel(OrderCancel orderCancel) {
        this.orderCancel = orderCancel;
    }

    public OrderPayment getPayment() {
        return payment;
    }

    public void setPayment(OrderPayment payment) {
        this.payment = payment;
    }

    public String getAptTime() {
        return aptTime;
    }

    public String getComments() {
        return comments;
    }

    @SerializedName("user")
    private UserInfo user = null;

    /**
     * The JSON key city maps to cityCode, which starts as an empty string.
     */
    @SerializedName("city")
    private String cityCode = "";

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShip(AddressInfo ship) {
        this.ship = ship;
    }

    public void setReceive(AddressInfo receive) {
        this.receive = receive;
    }

    public DriverView getDriver() {
        return driver;
    }

    public void setDriver(DriverView driver) {
        this.driver = driver;
    }

    public void setAptTime(String aptTime) {
        this.aptTime = aptTime;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public AddressInfo getReceive() {
        return receive;
    }

    public AddressInfo getShip() {
        return ship;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * An int argument such as 500 picks this overload and is widened to long, storing the same
     * value the long overload would.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public OrderChangeStatus getOrderChangeStatus() {
        return orderChangeStatus;
    }

    public void setOrderChangeStatus(OrderChangeStatus orderChangeStatus) {
        this.orderChangeStatus = orderChangeStatus;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
