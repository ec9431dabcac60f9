/*
 * Adapts one display string to the picker library's item interface; getPickerViewText returns the
 * string given at construction.
 */
package com.vallania.yjwl.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * 选择器的一项（显示文字）
 */
public class PickerViewData implements IPickerViewData, Serializable {
    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
