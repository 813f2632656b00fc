package com.tordarex.timerpicker.wheel;

/**
 * Wheel clicked listener interface.
 * 滚轮点击监听
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel    the wheel view
     * @param itemIndex the index of the clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
