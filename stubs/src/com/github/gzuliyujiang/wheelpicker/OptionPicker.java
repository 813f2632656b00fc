// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): a dialog with one wheel of items that reports
// the item confirmed with OK and its position.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionPicker extends ModalDialog {
    private WheelView wheelView;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelView = new WheelView(activity);
        return wheelView;
    }

    @Override
    protected void onOk() {
        Object item = wheelView.getCurrentItem();
        if (listener != null && item != null) listener.onOptionPicked(wheelView.getCurrentPosition(), item);
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }
}
