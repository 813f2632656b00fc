// Stand-in for Android-PickerView's wheel module (com.contrarywind): the items a wheel shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
