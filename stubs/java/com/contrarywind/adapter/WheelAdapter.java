// Stand-in for WheelView of Android-PickerView 4.x (com.contrarywind, not served by any registry here): only the members this app calls.
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
