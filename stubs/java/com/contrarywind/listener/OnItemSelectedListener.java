// Stand-in for WheelView of Android-PickerView 4.x (com.contrarywind, not served by any registry here): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
