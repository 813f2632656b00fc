/*
 * Differs from TimePickerDialog only in what confirm delivers: sureClicked turns the clamped
 * moment from getCurrentMillSeconds into text and calls the String form of onDateSet. The Builder
 * re-declares each setter with its own return type, so a chain keeps the subclass type through to
 * build().
 */
package com.tordarex.timerpicker;

import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The same picker, handing the chosen items to the callback as text: the day as "yy/M/d", then
 * the hour and minute as "HH时mm分", e.g. "24/5/7 09时30分".
 */
public class ItemPickerDialog extends TimePickerDialog {

    @Override
    protected void sureClicked() {
        if (mPickerConfig.mCallBack != null) {
            long millseconds = getCurrentMillSeconds();
            // Both formats use the device's default time zone, as the wheels' Calendar does. yy
            // keeps two year digits, M and d are unpadded, and HH is 24-hour: 2024-12-25 18:05
            // gives "24/12/25 18时05分".
            String item = new SimpleDateFormat("yy/M/d", Locale.CHINA).format(millseconds) + " "
                    + new SimpleDateFormat("HH时mm分", Locale.CHINA).format(millseconds);
            mPickerConfig.mCallBack.onDateSet(this, item);
        }
    }

    public static class Builder extends TimePickerDialog.Builder {

        @Override
        public Builder setType(Type type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setCallBack(OnDateSetListener listener) {
            super.setCallBack(listener);
            return this;
        }

        @Override
        public Builder setMinMillseconds(long millseconds) {
            super.setMinMillseconds(millseconds);
            return this;
        }

        @Override
        public Builder setMaxMillseconds(long millseconds) {
            super.setMaxMillseconds(millseconds);
            return this;
        }

        @Override
        public Builder setCurrentMillseconds(long millseconds) {
            super.setCurrentMillseconds(millseconds);
            return this;
        }

        @Override
        public ItemPickerDialog build() {
            // Every dialog built from one Builder gets that Builder's PickerConfig object itself,
            // so a setter called later changes them all.
            ItemPickerDialog dialog = new ItemPickerDialog();
            dialog.initialize(mPickerConfig);
            return dialog;
        }
    }
}
