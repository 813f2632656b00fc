// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): told the item an OptionPicker's OK confirms.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
