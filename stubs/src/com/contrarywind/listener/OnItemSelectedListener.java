// Stand-in for Android-PickerView's wheel module (com.contrarywind), which no reachable registry serves: told the
// index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
