/*
 * Pairs one LtsOrdersBean with a list of LtsWaybillInfo entries; both are held by reference, start
 * as null, and nothing here checks the list against the order.
 */
package com.vallania.yjwl.bean;

import com.vallania.yjwl.bean.LtsInfo.LtsWaybillInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 路由信息
 */
public class LtsRouterBean implements Serializable {

    private LtsOrdersBean order;
    private List<LtsWaybillInfo> routers;


    public LtsOrdersBean getOrder() {
        return order;
    }

    public void setOrder(LtsOrdersBean order) {
        this.order = order;
    }

    public List<LtsWaybillInfo> getRouters() {
        return routers;
    }

    public void setRouters(List<LtsWaybillInfo> routers) {
        this.routers = routers;
    }
}
