/*
 * A picker entry whose only data is the display text handed to PickerViewData.
 */
package com.vallania.yjwl.bean;

/**
 * 用车时间选择器的日期项
 */
public class TimeBean extends PickerViewData {
    public TimeBean(String content) {
        super(content);
    }
}
