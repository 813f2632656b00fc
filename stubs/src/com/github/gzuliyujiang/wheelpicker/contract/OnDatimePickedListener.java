// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): told the date and time a DatimePicker's OK confirms.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
