/*
 * Serializable location record. It holds the administrative levels from country down to district,
 * area codes, several address strings and a latitude/longitude pair. Everything is exposed through
 * plain getters and setters.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 定位/选点得到的地址（用户位置、POI、逆地理编码结果）
 */
public class Address implements Serializable {
    private String country;
    private String province;
    private String city;//城市名
    private String cityCode;
    private String district;
    private String adCode;//区域编码
    private String address;//完整地址
    /**
     * mapAddress and subAddress are stored separately from the full address; nothing here combines
     * them.
     */
    private String mapAddress;
    private String subAddress;
    /**
     * Coordinates are primitive doubles, so an unset point reads 0.0, 0.0 rather than null; check
     * another field before treating the point as real.
     */
    private double lat;
    private double lon;

    /**
     * Getters return the stored values as they are, with no defaults or formatting; any String may
     * be null.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
