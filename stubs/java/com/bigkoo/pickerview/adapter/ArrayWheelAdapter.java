// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.adapter;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of one wheel. An item's text is getPickerViewText() for IPickerViewData, else toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    /**
     * length is the library's layout hint for the wheel; the wheel here sizes itself from the items.
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public String getItemText(int index) {
        T item = items.get(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
