/*
 * Package-private callback that receives the index of a clicked clock-in day.
 */
package com.torvinia.health.ui.activ;

interface OnClockInDayClickListener {
    void onClockInDayClicked(int index);
}
