/*
 * Holds one sender or receiver address and is filled from JSON by Gson, using the SerializedName
 * keys where present and the field names elsewhere. It is Serializable, so it can be passed whole.
 * The address and contact setters turn null or empty input into an empty string, while type,
 * destination, adCode, town and destinationOrgNo are stored exactly as given. Coordinates are kept
 * twice: lat/lon come from the JSON keys latY and lngX, and choiceLat/choiceLon form a separate
 * pair with its own setters.
 */
package com.vallania.yjwl.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    @SerializedName("index")
    private int index = 0;// 0:未选中  1:发货人  2:收货人
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type = ""; // 区分：SENDERRECEIVER
    @SerializedName("province")
    private String province = "";
    @SerializedName("city")
    private String city = "";
    @SerializedName("cityName")
    private String cityName = "";
    @SerializedName("district")
    private String district = "";
    @SerializedName("mapAddress")
    private String mapAddress = "";
    @SerializedName("subAddress")
    private String subAddress = "";
    @SerializedName("detailAddress")
    private String detailAddress = "";
    /**
     * The key latY fills lat and lngX fills lon, so the y value is latitude and the x value is
     * longitude; keep the keys and fields paired this way when editing.
     */
    @SerializedName("latY")
    private double lat;
    @SerializedName("lngX")
    private double lon;
    @SerializedName("userName")
    private String name = "";
    @SerializedName("phone")
    private String phone = "";
    /**
     * From here on the fields have no SerializedName, so Gson matches them by their Java field
     * names, and renaming a field changes the expected key.
     */
    private String destination;
    private boolean collection;

    /**
     * There is no setter for done in this class, so it stays false unless deserialization sets it.
     */
    private boolean done;
    private double choiceLat;
    private double choiceLon;
    /**
     * This is the only boolean here that starts true. A payload without this key keeps true,
     * because the object is built through the implicit no-arg constructor, which runs the
     * initializer.
     */
    private boolean isMastChoiceMap=true;
    private String adCode;
    private String town;
    private String destinationOrgNo;

    public boolean isDone() {
        return done;
    }

    public double getChoiceLat() {
        return choiceLat;
    }

    public void setChoiceLat(double choiceLat) {
        this.choiceLat = choiceLat;
    }

    public double getChoiceLon() {
        return choiceLon;
    }

    public void setChoiceLon(double choiceLon) {
        this.choiceLon = choiceLon;
    }

    public boolean isMastChoiceMap() {
        return isMastChoiceMap;
    }

    public void setMastChoiceMap(boolean mastChoiceMap) {
        isMastChoiceMap = mastChoiceMap;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDestinationOrgNo() {
        return destinationOrgNo;
    }

    public void setDestinationOrgNo(String destinationOrgNo) {
        this.destinationOrgNo = destinationOrgNo;
    }

    /**
     * 详细地址
     *
     * @return
     */
    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        // Null or empty input is stored as "", which keeps the field non-null after any setter
        // call; the other address and contact setters below use the same guard.
        this.subAddress = TextUtils.isEmpty(subAddress) ? "" : subAddress;
    }


    /**
     * 地址ID
     *
     * @return
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * 地址类型：SENDERRECEIVER
     */
    public void setType(String type) {
        // Stored as given, without the empty-string guard of the address setters, so null can
        // reach this field.
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 0:未选中  1:发货人  2:收货人
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 省名称 -北京  南京
     *
     * @return
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = TextUtils.isEmpty(province) ? "" : province;
    }

    /**
     * 城市ID
     *
     * @return
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = TextUtils.isEmpty(city) ? "" : city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    /**
     * 地区名
     *
     * @return
     */
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = TextUtils.isEmpty(district) ? "" : district;
    }

    /**
     * 标详细地址
     *
     * @return
     */
    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = TextUtils.isEmpty(mapAddress) ? "" : mapAddress;
    }

    /**
     * -B1-1-109
     *
     * @return
     */
    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = TextUtils.isEmpty(detailAddress) ? "" : detailAddress;
    }

    /**
     * 纬度
     *
     * @return
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * 经度
     *
     * @return
     */
    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * 收发件人姓名
     *
     * @return
     */
    public String getName() {
        // The read is guarded as well as the write, because Gson can write null straight into the
        // field without going through setName. The other getters have no such guard.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * 收发件人电话
     *
     * @return
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * 上次发送货物公司
     */
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        // Unlike the address strings, destination has no default value and no guard, so it can be
        // null.
        this.destination = destination;
    }

    /**
     * Named getCollection rather than isCollection; it returns the stored boolean, which is false
     * until set.
     */
    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

}
