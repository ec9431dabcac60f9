/*
 * Serializable wrapper around a list of ScreenCityInfo entries. The field has no initial value, so
 * getDataList returns null until a list is set.
 */
package com.vallania.yjwl.bean.LtsInfo;

import com.vallania.yjwl.bean.ScreenCityInfo;

import java.io.Serializable;
import java.util.List;

public class DestinationInfo implements Serializable {

    private List<ScreenCityInfo> dataList;

    public List<ScreenCityInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ScreenCityInfo> dataList) {
        this.dataList = dataList;
    }

}
