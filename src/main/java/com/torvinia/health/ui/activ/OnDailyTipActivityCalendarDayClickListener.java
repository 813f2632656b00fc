/*
 * Package-private callback that receives only the position of a clicked day.
 */
package com.torvinia.health.ui.activ;

interface OnDailyTipActivityCalendarDayClickListener {
    void onDayClicked(int position);
}
