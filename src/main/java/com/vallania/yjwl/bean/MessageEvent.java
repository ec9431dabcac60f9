/*
 * Event carrying a selection string plus either an order with an index or a numeric selection id,
 * depending on the constructor used; there is no no-argument constructor.
 */
package com.vallania.yjwl.bean;

public class MessageEvent {
    //首页状态下 定义拼单或者拆单缓存事件 状态
    private String selectData;
    //订单信息
    private OrdersItemInfo ordersItemInfo;
    private int index;
    private int selectId;

    public OrdersItemInfo getOrdersItemInfo() {
        return ordersItemInfo;
    }

    public void setOrdersItemInfo(OrdersItemInfo ordersItemInfo) {
        this.ordersItemInfo = ordersItemInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @param selectData   缓存筛选数据
     * @param ordersItemInfo 订单对象信息
     */
    public MessageEvent(String selectData, OrdersItemInfo ordersItemInfo, int index) {
        // This form leaves selectId at 0.
        this.selectData = selectData;
        this.ordersItemInfo = ordersItemInfo;
        this.index = index;
    }

    /**
     * This form leaves ordersItemInfo null and index 0, so a receiver can test ordersItemInfo for
     * null, provided the first form was given a non-null order.
     */
    public MessageEvent(String mselectData, int mselectId) {
        this.selectData = mselectData;
        this.selectId = mselectId;
    }

    public String getSelectData() {
        return selectData;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
