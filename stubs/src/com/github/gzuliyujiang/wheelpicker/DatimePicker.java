// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): a dialog with date and time wheels that reports
// the date and time confirmed with OK.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

public class DatimePicker extends ModalDialog {
    private DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener listener;

    public DatimePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelLayout = new DatimeWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (listener == null) return;
        DateWheelLayout date = wheelLayout.getDateWheelLayout();
        TimeWheelLayout time = wheelLayout.getTimeWheelLayout();
        listener.onDatimePicked(date.getSelectedYear(), date.getSelectedMonth(), date.getSelectedDay(),
                time.getSelectedHour(), time.getSelectedMinute(), time.getSelectedSecond());
    }

    public void setOnDatimePickedListener(OnDatimePickedListener listener) {
        this.listener = listener;
    }

    public final DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
