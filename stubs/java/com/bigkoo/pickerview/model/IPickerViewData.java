// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.model;

/**
 * An option that tells the picker which text to show for it.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
