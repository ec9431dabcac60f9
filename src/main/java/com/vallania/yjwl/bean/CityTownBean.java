/*
 * Node of a region tree from province down to town. Each node carries its own name, area code,
 * coordinates and flags, and subList holds its children, so consumers walk it recursively.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可配送区域（省/市/区/镇，树形）
 */
public class CityTownBean implements Serializable {
    private String adcode;
    private String name;
    private String provName;
    private String cityName;
    private String districtName;
    private double latY;
    private double lngX;
    private boolean flag;//是否可配送
    private boolean artificial;
    /**
     * Every field here, selected included, has only a getter, so selection state reflects the
     * received data and cannot be changed through this class.
     */
    private boolean selected;
    /**
     * Null when no children were set; check before iterating.
     */
    private List<CityTownBean> subList;//下级区域

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public String getProvName() {
        return provName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public double getLatY() {
        return latY;
    }

    public double getLngX() {
        return lngX;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isArtificial() {
        return artificial;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<CityTownBean> getSubList() {
        return subList;
    }
}
