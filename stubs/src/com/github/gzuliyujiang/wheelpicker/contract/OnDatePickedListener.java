// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): told the date a DatePicker's OK confirms.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
