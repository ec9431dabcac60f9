/*
 * Holds two independent result lists, regionMapObjects of CityTownBean and addrList of
 * LtsReceiveAddressInfo. The class does not enforce that only one is filled; a list never set
 * reads as null, so callers should check both before use.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;

import java.util.List;

/**
 * 查到地址无法配送，返回可配送区域
 */
public class LtsSsearchBrachBean {


    /**
     * 失败  返回可配送区域
     */
    private List<CityTownBean> regionMapObjects;
    /**
     * 成功  返回可配送区域
     */
    private List<LtsReceiveAddressInfo> addrList;


    public List<CityTownBean> getRegionMapObjects() {
        return regionMapObjects;
    }

    public void setRegionMapObjects(List<CityTownBean> regionMapObjects) {
        this.regionMapObjects = regionMapObjects;
    }

    public List<LtsReceiveAddressInfo> getAddrList() {
        return addrList;
    }

    public void setAddrList(List<LtsReceiveAddressInfo> addrList) {
        this.addrList = addrList;
    }
}
