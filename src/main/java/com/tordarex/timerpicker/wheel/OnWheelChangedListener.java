package com.tordarex.timerpicker.wheel;

/**
 * Listener for wheel changes
 * 滚轮的滚动监听
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param position position type
     * @param value    the new value of wheel
     */
    void onChanged(WheelView wheel, int position, int value);
}
