/*
 * A bottom-sheet DialogFragment. Its Builder fills one PickerConfig and hands it over through
 * initialize, which must happen before the dialog is shown. onCreateDialog builds a button bar and
 * one WheelView per field the Type asks for, left to right in the order the branches run. On
 * confirm, getCurrentMillSeconds rebuilds a Calendar from the wheels that exist, takes the missing
 * fields from the config's current calendar, and clamps the result to the range when a date is
 * involved.
 */
package com.tordarex.timerpicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.tordarex.timerpicker.config.PickerConfig;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.data.WheelCalendar;
import com.tordarex.timerpicker.listener.OnDateSetListener;
import com.tordarex.timerpicker.wheel.OnWheelChangedListener;
import com.tordarex.timerpicker.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker shown at the bottom of the screen. The wheels follow the Type; "确定"
 * hands the chosen moment to the callback as milliseconds, kept between the min and max when the
 * wheels include a date.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set by initialize and read by every later step; it is the Builder's own object, not a copy.
     */
    protected PickerConfig mPickerConfig;
    /**
     * A wheel the Type does not use stays null, and getCurrentMillSeconds tests each one for null
     * to fall back to the current calendar.
     */
    protected WheelView year, month, day, hour, minute;
    /** Start of each day of the day wheel (Type.DAY_HOUR_MIN). */
    protected long[] mDays;
    private TextView mCancel, mSure;

    protected void initialize(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the system recreates the fragment it uses the empty constructor, so initialize
        // never ran. A fresh PickerConfig gives initView something to read, and the state-loss
        // form of dismiss does not throw if state was already saved.
        if (mPickerConfig == null) {
            // recreated by the system without its builder: nothing to pick
            mPickerConfig = new PickerConfig();
            dismissAllowingStateLoss();
        }
        dialog.setContentView(initView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View initView() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mCancel = button("取消", Color.DKGRAY);
        mSure = button("确定", Color.rgb(0x2E, 0x7D, 0x32));
        View space = new View(requireContext());
        bar.addView(mCancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(mSure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels);

        Type type = mPickerConfig.mType;
        // Built from startValue, so the wheels open on the clamped value rather than the raw
        // current one.
        WheelCalendar current = new WheelCalendar(startValue());
        // DAY_HOUR_MIN replaces the year, month and day wheels with one day wheel whose value
        // indexes mDays. The day branch below excludes this type, so day is not reassigned.
        if (type == Type.DAY_HOUR_MIN) {
            day = addWheel(wheels);
            initDays(current);
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH || type == Type.YEAR) {
            year = addWheel(wheels);
            year.setRange(mPickerConfig.mMinCalendar.year, mPickerConfig.mMaxCalendar.year, "年");
            year.setValue(current.year);
        }
        // Every type except these three gets a month wheel, so MONTH_DAY_HOUR_MIN has a month but
        // no year.
        if (type != Type.HOURS_MINS && type != Type.YEAR && type != Type.DAY_HOUR_MIN) {
            month = addWheel(wheels);
            month.setRange(1, 12, "月");
            month.setValue(current.month);
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN) {
            day = addWheel(wheels);
            day.setRange(1, daysOf(current.year, current.month), "日");
            day.setValue(current.day);
            // Recomputes the day range when year or month turns: in 2023, moving month from 1 to 2
            // shrinks it from 31 to 28. month is non-null here, since each type reaching this
            // branch also passed the month branch. With no year wheel, the config's current year
            // is used.
            OnWheelChangedListener updateDays = new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    day.setRange(1, daysOf(year == null ? mPickerConfig.mCurrentCalendar.year : year.getValue(),
                            month.getValue()), "日");
                }
            };
            if (year != null) {
                year.addChangingListener(updateDays);
            }
            month.addChangingListener(updateDays);
        }
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN || type == Type.DAY_HOUR_MIN) {
            hour = addWheel(wheels);
            hour.setRange(0, 23, "时");
            hour.setValue(current.hour);
            minute = addWheel(wheels);
            minute.setRange(0, 59, "分");
            minute.setValue(current.minute);
        }
        return root;
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        int p = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        tv.setOnClickListener(this);
        return tv;
    }

    private WheelView addWheel(LinearLayout wheels) {
        WheelView wheel = new WheelView(requireContext());
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void initDays(WheelCalendar current) {
        Calendar c = Calendar.getInstance();
        // Starts from midnight of the min day, so each entry is a day start and the min day is
        // listed even when min falls later that day.
        c.setTimeInMillis(mPickerConfig.mMinMillseconds);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int count = 0;
        // Caps the list at 400 days; a longer range is cut at 400 entries.
        long[] days = new long[400];
        // For example, min 5/7 15:00 and max 5/9 10:00 list 5/7, 5/8 and 5/9, since 5/9 00:00 is
        // still before the max.
        while (c.getTimeInMillis() <= mPickerConfig.mMaxMillseconds && count < days.length) {
            days[count++] = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // When max lies before the min day's midnight, nothing was listed. c has not moved, so the
        // single entry is that midnight.
        if (count == 0) {
            days[count++] = c.getTimeInMillis();
        }
        mDays = new long[count];
        System.arraycopy(days, 0, mDays, 0, count);
        String[] labels = new String[count];
        SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
        int selected = 0;
        for (int i = 0; i < count; i++) {
            labels[i] = format.format(mDays[i]);
            WheelCalendar d = new WheelCalendar(mDays[i]);
            // Selects the entry with the current value's date; when no entry matches, the first
            // day stays selected.
            if (d.year == current.year && d.month == current.month && d.day == current.day) {
                selected = i;
            }
        }
        // From here on the wheel's value is an index into mDays, which getCurrentMillSeconds
        // relies on.
        day.setLabels(labels);
        day.setValue(selected);
    }

    private boolean hasDate() {
        // True for every type but HOURS_MINS, so a bare time is never clamped.
        return mPickerConfig.mType != Type.HOURS_MINS;
    }

    /** The current value, kept inside the range when the wheels include a date. */
    private long startValue() {
        long value = mPickerConfig.mCurrentMillseconds;
        if (hasDate()) {
            // With min 10:00 and max 18:00, 08:00 becomes 10:00 and 20:00 becomes 18:00.
            value = Math.max(mPickerConfig.mMinMillseconds, Math.min(mPickerConfig.mMaxMillseconds, value));
        }
        return value;
    }

    static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear drops leftover time fields so the date is set from scratch. month is 1-based here,
        // and Calendar's is 0-based: 2023-2 gives 28, 2024-2 gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The moment the wheels show; fields without a wheel come from the current value. */
    public long getCurrentMillSeconds() {
        WheelCalendar current = mPickerConfig.mCurrentCalendar;
        Calendar c = Calendar.getInstance();
        // Only initDays sets mDays, which happens for DAY_HOUR_MIN alone; day's value then indexes
        // it.
        if (mDays != null) {
            c.setTimeInMillis(mDays[day.getValue()]);
        } else {
            int y = year != null ? year.getValue() : current.year;
            int m = month != null ? month.getValue() : current.month;
            // Without a day wheel, the current day is capped at the month's length: current day 31
            // with the month wheel at 4 gives 30.
            int d = day != null ? day.getValue() : Math.min(current.day, daysOf(y, m));
            c.clear();
            c.set(y, m - 1, d);
        }
        // For HOURS_MINS no date wheel exists, so the date is the current calendar's and only hour
        // and minute come from the wheels.
        c.set(Calendar.HOUR_OF_DAY, hour != null ? hour.getValue() : current.hour);
        c.set(Calendar.MINUTE, minute != null ? minute.getValue() : current.minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long value = c.getTimeInMillis();
        if (hasDate()) {
            value = Math.max(mPickerConfig.mMinMillseconds, Math.min(mPickerConfig.mMaxMillseconds, value));
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog; 确定 first reads the wheels and calls back while the
        // views still exist.
        if (v == mSure) {
            sureClicked();
        }
        dismiss();
    }

    /** Hands the chosen moment to the callback. */
    protected void sureClicked() {
        if (mPickerConfig.mCallBack != null) {
            mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
        }
    }

    public static class Builder {
        protected final PickerConfig mPickerConfig = new PickerConfig();

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mPickerConfig.setMinMillseconds(millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mPickerConfig.setMaxMillseconds(millseconds);
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mPickerConfig.setCurrentMillseconds(millseconds);
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.initialize(mPickerConfig);
            return dialog;
        }
    }
}
