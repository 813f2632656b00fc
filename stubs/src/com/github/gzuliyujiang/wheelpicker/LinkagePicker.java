// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker): a dialog with two or three linked wheels; each
// wheel offers what the provider gives for the items chosen to its left, and OK reports the chosen items.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkagePicker extends ModalDialog {
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;
    private LinkageProvider provider;
    private OnLinkagePickedListener listener;

    public LinkagePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        LinearLayout body = new LinearLayout(activity);
        firstWheel = new WheelView(activity);
        secondWheel = new WheelView(activity);
        thirdWheel = new WheelView(activity);
        for (WheelView wheel : new WheelView[]{firstWheel, secondWheel, thirdWheel}) {
            body.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                secondWheel.setDefaultPosition(0);
                fillSecond();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                thirdWheel.setDefaultPosition(0);
                fillThird();
            }
        });
        return body;
    }

    public void setData(LinkageProvider data) {
        provider = data;
        if (provider == null) return;
        thirdWheel.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        firstWheel.setData(provider.provideFirstData());
        firstWheel.setDefaultPosition(0);
        fillSecond();
    }

    private void fillSecond() {
        if (provider == null) return;
        secondWheel.setData(provider.linkageSecondData(firstWheel.getCurrentPosition()));
        fillThird();
    }

    private void fillThird() {
        if (provider == null || !provider.thirdLevelVisible()) return;
        thirdWheel.setData(provider.linkageThirdData(firstWheel.getCurrentPosition(), secondWheel.getCurrentPosition()));
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        if (listener == null || provider == null) return;
        Object third = provider.thirdLevelVisible() ? thirdWheel.getCurrentItem() : null;
        listener.onLinkagePicked(firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), third);
    }
}
