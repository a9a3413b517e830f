/*
 * Stand-in for OnItemSelectedListener of the Android-PickerView wheel view (com.contrarywind):
 * told the index a WheelView settled on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
