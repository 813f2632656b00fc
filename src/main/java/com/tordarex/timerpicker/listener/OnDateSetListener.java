package com.tordarex.timerpicker.listener;

import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;

/**
 * 日期正常选择回调接口
 */

public interface OnDateSetListener {
    /**
     * Receives the dialog that fired and the chosen moment as a long count of milliseconds.
     */
    void onDateSet(TimePickerDialog dialog, long millseconds);

    /**
     * Receives the item dialog that fired and the chosen items as text, e.g. "24/5/7 09时30分".
     */
    void onDateSet(ItemPickerDialog dialog, String item);
}
