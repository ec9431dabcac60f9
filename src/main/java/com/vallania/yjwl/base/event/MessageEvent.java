/*
 * Mutable event filled through setters before it is posted. A sender sets only the fields its case
 * needs, so unset ints read 0 and unset references read null.
 */
package com.vallania.yjwl.base.event;

import com.vallania.yjwl.bean.AddressInfo;

/**
 * 通用消息：EventBus 事件（type + obj / addressInfo），
 * 也是选择弹窗的结果（choiceType 为选中的序号，selectData 为选中的文字）
 */
public class MessageEvent {
    private int type;
    private String obj;
    private AddressInfo addressInfo;
    /**
     * Unset, it reads 0, the same value as choosing the first option.
     */
    private int choiceType;
    private String selectData;

    public MessageEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public int getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }

    public String getSelectData() {
        return selectData;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }
}
