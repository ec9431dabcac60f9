// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/**
 * A vertical wheel showing the adapter's items, built on the platform NumberPicker (scrolling,
 * flinging and snapping come from it). Items are addressed by 0-based index.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 只能滚动选择，不弹出输入法
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Whether scrolling past the last item continues at the first.
     */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Shows the adapter's items; the current item is kept when still in range, else the last item.
     */
    public void setAdapter(ArrayWheelAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.min(current, texts.length - 1));
    }

    public void setCurrentItem(int currentItem) {
        setValue(Math.max(0, Math.min(currentItem, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }
}
