// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): told the items of each level a LinkagePicker's OK confirms (null for a hidden level).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
