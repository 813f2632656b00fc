/*
 * Package-private callback that receives a clicked day's list position and its date string.
 */
package com.torvinia.health.ui.activ;

interface OnBookingChooseDateActivCalendarDayClickListener {
    void onDayClicked(int position, String date);
}
