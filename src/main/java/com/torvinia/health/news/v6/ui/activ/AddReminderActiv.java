/*
 * Lets a user write reminder text, pick a date from today up to one year ahead, and save it to the
 * server and to the device calendar. onCreate inflates the layout, binds the views and the shared
 * click listener, reads the customer id from the launching intent, and then sets text sizes, so
 * the views must be bound before isBigApp runs. A submit click goes to saveReminder, which checks
 * the text and the customer id and builds a "year-MM-dd 08:00:00" string. saveRemindsPermiss then
 * requests calendar permissions, calls CustomerApi.addRemind, and on success inserts a one-minute
 * calendar event and closes the screen. custInfoId is the state shared between getData and the
 * save path.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.Logger;
import app.health.tag.PermissionUtil;
import app.health.tag.ToastUtil;

import app.api.CustomerApi;

import androidx.core.content.ContextCompat;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import network.ApiCallbacks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ResIdsA;
import com.torvinia.health.ResIdsB;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.calendar.CalendarEvent;
import com.torvinia.health.news.v6.util.calendar.CalendarProviderManager;
import com.torvinia.health.news.v6.util.calendar.CalendarUtils;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 添加提醒 activ
 *
 */
public final class AddReminderActiv extends BaseActivity {
    public static final int $stable = 8;

    private ImageView _leftback;

    private WheelView _day_wheel;

    private WheelView _min_wheel;

    private WheelView _hour_wheel;

    private DateWheelLayout _date_wheel;

    private EditText _content;

    private TextView _content_num;

    private TextView _add_submit;

    private TextView _title_hint;

    /**
     * One listener instance serves both the back button and the submit button; MyOnClickListener
     * tells them apart by view id.
     */
    private final View.OnClickListener listener = new MyOnClickListener();

    /**
     * Set only by getData from the intent extra, otherwise left at 0, which makes saveReminder
     * refuse to save.
     */
    private int custInfoId;
    private int year;
    private int month;
    private int day;

    /**
     * activ 回调
     *
     * @param savedInstanceState Bundle?
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because _initViewElements looks up every view inside it.
        setContentView2Base(ResIdsA.add_reminder);
        _initViewElements();
        getData();
        // Runs after _initViewElements, because every size it sets goes to a view field that is
        // only filled there.
        isBigApp();
    }

    /**
     * 初始化 布局
     */
    private void _initViewElements() {
        _leftback = findViewById(HealthResourceIds.leftback);
        _day_wheel = findViewById(HealthResourceIds.day_wheel);
        _min_wheel = findViewById(HealthResourceIds.min_wheel);
        _hour_wheel = findViewById(HealthResourceIds.hour_wheel);
        _date_wheel = findViewById(HealthResourceIds.date_wheel);
        _content = findViewById(HealthResourceIds.content);
        _content_num = findViewById(HealthResourceIds.content_num);
        _add_submit = findViewById(HealthResourceIds.add_submit);
        _title_hint = findViewById(HealthResourceIds.title_hint);

        // Every lookup is null-checked before use, so a layout without one of these ids skips that
        // step instead of crashing.
        View view = _leftback;
        if (view != null) {
            view.setOnClickListener(listener);
        }
        View addSubmit = _add_submit;
        if (addSubmit != null) {
            addSubmit.setOnClickListener(listener);
        }

        // 内容 字数监听
        EditText content = _content;
        if (content != null) {
            content.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {

                    // A null Editable is passed on as null, and changContentNum then leaves the
                    // counter text as it was.
                    changContentNum(editable != null ? editable.toString() : null);
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }

        DateWheelLayout dateWheel = _date_wheel;
        if (dateWheel != null) {
            // 设置默认值
            dateWheel.setDefaultValue(DateEntity.today());
        }
        // The same date wheel field is read again here, so the default value is set before the
        // selectable range.
        DateWheelLayout rangeDateWheel = _date_wheel;
        if (rangeDateWheel != null) {
            // 设置时间范围
            rangeDateWheel.setRange(DateEntity.today(), DateEntity.yearOnFuture(1));
        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        // The extra is read under the key "TRAN_MODEL"; a missing value or a value of any other
        // type leaves custInfoId at 0.
        Serializable serializableExtra = getIntent().getSerializableExtra("TRAN_MODEL");
        if (serializableExtra instanceof CLIENT_VO) {
            custInfoId = ((CLIENT_VO) serializableExtra).getCustInfoId();
        }
    }

    /**
     * 根据 isBigApp 切换 字体大小
     */
    public final void isBigApp() {
        // The normal sizes are set first and replaced only in big mode, so each view gets exactly
        // one of two sizes.
        boolean isBigApp = CommonUtil.isBigApp();
        int textSize = DimenIds.wheel_text;
        int titleSize = DimenIds.content_text;
        int contentSize = DimenIds.count_text;
        int submitSize = DimenIds.submit_text;
        if (isBigApp) {

            titleSize = DimenIds.big_text;

            submitSize = DimenIds.big_submit_text;
            // In big mode the counter takes the normal submit size, and the submit button moves up
            // to its own big size.
            contentSize = DimenIds.submit_text;
            textSize = DimenIds.big_text;

        }

        WheelView dayWheel = _day_wheel;
        if (dayWheel != null) {
            // The wheels get the same size for normal and selected items, so a selected row
            // differs from the others only in whatever styling the WheelView applies.
            dayWheel.setTextSize(getResources().getDimension(
                    textSize));
        }
        WheelView dayWheelSelected = _day_wheel;
        if (dayWheelSelected != null) {
            dayWheelSelected.setSelectedTextSize(getResources().getDimension(
                    textSize));
        }
        WheelView hourWheel = _hour_wheel;
        if (hourWheel != null) {
            hourWheel.setTextSize(getResources().getDimension(
                    textSize));
        }
        WheelView hourWheelSelected = _hour_wheel;
        if (hourWheelSelected != null) {
            hourWheelSelected.setSelectedTextSize(getResources().getDimension(textSize));
        }
        WheelView minWheel = _min_wheel;
        if (minWheel != null) {
            minWheel.setTextSize(getResources().getDimension(
                    textSize));
        }
        WheelView minWheelSelected = _min_wheel;
        if (minWheelSelected != null) {
            minWheelSelected.setSelectedTextSize(getResources().getDimension(
                    textSize));
        }

        TextView titleHint = _title_hint;
        if (titleHint != null) {
            // The unit is pixels, which matches what getDimension returns. The default sp unit would
            // scale the value a second time.
            titleHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        EditText content = _content;
        if (content != null) {
            // The input text uses the title size, so the hint and the typed content always match.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView contentNum = _content_num;
        if (contentNum != null) {
            contentNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(contentSize));
        }
        TextView addSubmit = _add_submit;
        if (addSubmit != null) {
            addSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(submitSize));
        }
    }

    /**
     * 内容输入监听
     *
     * @param string String?
     */
    public final void changContentNum(String string) {

        if (string != null) {
            // The count is the character length of the whole text, so typing "hello" shows
            // "5/200"; the 200 is only shown here and is not enforced by this code.
            String num = string.length() + "/200";
            TextView contentNum = _content_num;
            if (contentNum != null) {
                contentNum.setText(num);
            }
        }
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView leftback) {
        this._leftback = leftback;
    }

    public final WheelView get_day_wheel() {
        return this._day_wheel;
    }

    public final void set_day_wheel(WheelView wv_day_wheel) {
        this._day_wheel = wv_day_wheel;
    }

    public final WheelView get_min_wheel() {
        return this._min_wheel;
    }

    public final void set_min_wheel(WheelView wv_min_wheel) {
        this._min_wheel = wv_min_wheel;
    }

    public final WheelView get_hour_wheel() {
        return this._hour_wheel;
    }

    public final void set_hour_wheel(WheelView wv_hour_wheel) {
        this._hour_wheel = wv_hour_wheel;
    }

    public final DateWheelLayout get_date_wheel() {
        return this._date_wheel;
    }

    public final void set_date_wheel(DateWheelLayout dwl_date_wheel) {
        this._date_wheel = dwl_date_wheel;
    }

    public final EditText get_content() {
        return this._content;
    }

    public final void set_content(EditText content) {
        this._content = content;
    }

    public final TextView get_content_num() {
        return this._content_num;
    }

    public final void set_content_num(TextView content_num) {
        this._content_num = content_num;
    }

    public final TextView get_add_submit() {
        return this._add_submit;
    }

    public final void set_add_submit(TextView add_submit) {
        this._add_submit = add_submit;
    }

    public final TextView get_title_hint() {
        return this._title_hint;
    }

    public final void set_title_hint(TextView title_hint) {
        this._title_hint = title_hint;
    }

    public final int getCustInfoId() {
        return this.custInfoId;
    }

    public final void setCustInfoId(int cust_info_id) {
        this.custInfoId = cust_info_id;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final int getDay() {
        return this.day;
    }

    public final void setDay(int day) {
        this.day = day;
    }


    /**
     * 保存提醒
     */
    public final void saveReminder() {
        String content;

        EditText editText = _content;
        // A missing view or missing text is treated as empty content, which goes straight to the
        // "please fill in content" toast at the end.
        if (editText == null || editText.getText() == null) {
            content = "";
        } else {
            content = editText.getText().toString();
        }
        if (content.length() != 0) {
            // An id of 0 or below means getData found no usable customer, so the save stops with a
            // "try again later" toast before any permission is requested.
            if (custInfoId <= 0) {

                ToastUtil.INSTANCE.show("请稍后再试");
                return;
            }
            DateWheelLayout dayWheel;
            DateWheelLayout monthWheel;
            DateWheelLayout yearWheel;
            Integer selectedDay = null;
            // The year, month and day are read separately from the same DateWheelLayout, each
            // guarded against a null field.
            Integer selectedYear = (_date_wheel == null || (yearWheel = _date_wheel) == null) ? null : Integer.valueOf(yearWheel.getSelectedYear());
            Integer selectedMonth = (_date_wheel == null || (monthWheel = _date_wheel) == null) ? null : Integer.valueOf(monthWheel.getSelectedMonth());
            if (!(_date_wheel == null || (dayWheel = _date_wheel) == null)) {
                selectedDay = Integer.valueOf(dayWheel.getSelectedDay());
            }

            StringBuffer yearPart = new StringBuffer().append(selectedYear).append("-");
            // "%02d" pads single digits, so month 3 becomes "03" while month 11 stays "11"; the
            // day is padded the same way below.
            String time = String.format("%02d", Arrays.copyOf(new Object[]{selectedMonth}, 1));
            StringBuffer monthPart = yearPart.append(time).append("-");
            String dayTime = String.format("%02d", Arrays.copyOf(new Object[]{selectedDay}, 1));
            // The time of day is always 08:00:00 in this string, and this text is what both the
            // server call and the calendar conversion receive.
            StringBuffer saveTime = monthPart.append(dayTime).append(" ").append("08:00:00");
            saveRemindsPermiss(saveTime, content);
            return;
        }

        ToastUtil.INSTANCE.show("请选择填写内容");
    }

    /**
     * 保存日历
     *
     * @param time          StringBuffer
     * @param content_desc String
     */
    public final void saveRemindsPermiss(final StringBuffer time, final String content_desc) {
        // Both calendar permissions are requested together; the callback below runs the save only
        // after they are granted.
        checkAndRequestPermissions(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, new PermissionUtil.PermissionCallback() {
            @Override
            public boolean getGoSetting() {
                // Both settings accessors delegate to PermissionUtil's defaults and keep no state
                // of their own.
                return PermissionUtil.PermissionCallback.Defaults.defaultGoSetting(this);
            }

            public void onPermissionsGranted() {
                Logger.INSTANCE.error("权限---onPermissionsGranted->>>");
                // 0 is PackageManager.PERMISSION_GRANTED, so if write access is still missing here
                // the method returns silently, with no toast and no server call.
                if (ContextCompat.checkSelfPermission(getMContext(), "android.permission.WRITE_CALENDAR") != 0) {

                    return;
                }
                CustomerApi companion = CustomerApi.INSTANCE;
                int currentCustInfoId = getCustInfoId();
                String timeText = time.toString();
                String desc = content_desc;
                // The time and text are copied into final locals so the nested response callback
                // can still use them after this method returns.
                final StringBuffer savedTime = time;
                final String savedDesc = content_desc;
                // The server call comes first; the calendar event is written only inside
                // onSuccess, so a failed call leaves the device calendar unchanged.
                companion.addRemind(currentCustInfoId, timeText, desc, new ApiCallbacks.ResponseCallback() {


                    public void onError(Throwable t) {

                        // On error the screen stays open with the entered text, so the user can
                        // press submit again.
                        ToastUtil.INSTANCE.show("请稍后重试或联系客服");
                    }

                    public void onSuccess(String result) {
                        String string = getString(ResIdsB.event_title);
                        CalendarUtils.Companion companion = CalendarUtils.Companion;
                        String timeString = savedTime.toString();
                        // The same "year-MM-dd 08:00:00" text sent to the server is turned into
                        // epoch milliseconds for the calendar entry.
                        long convertToMillis = companion.convertToMillis(timeString);
                        // A result of 0 closes the screen without adding a calendar event, even
                        // though the server already stored the reminder.
                        if (convertToMillis == 0) {

                            finish();
                            return;
                        }
                        // The event title comes from a string resource and the reminder text fills
                        // two arguments; it starts at the converted time and ends one minute
                        // (60,000 ms) later.
                        CalendarProviderManager.addCalendarEvent(getMActivity(), new CalendarEvent(string, savedDesc, savedDesc, convertToMillis, convertToMillis + ((long) DateUtils.MINUTE_IN_MILLIS), 0, null));

                        finish();
                    }
                });
            }

            public void onPermissionsNotGranted(List<String> deniedPermissions, List<String> neverAskAgainedPermissions) {

                // A denial only shows a toast; nothing is saved, and the screen stays open so the
                // user can try again.
                ToastUtil.INSTANCE.show("没有授予日历权限，暂时无法使用该功能哦");
            }

            public void setGoSetting(boolean goSetting) {
                PermissionUtil.PermissionCallback.Defaults.defaultOnSettingChanged(this, goSetting);
            }
        });
    }



    /**
     * 包含 监听 的类
     */
    private final class MyOnClickListener implements View.OnClickListener {
        private MyOnClickListener() {
        }

        /**
         * The click is routed by view id: the back view closes the screen, and the submit view
         * starts the save. Any other view that used this listener would do nothing.
         */
        public void onClick(View view) {
            int id = view.getId();
            if (id == HealthResourceIds.leftback) {

                finish();
            } else if (id == HealthResourceIds.add_submit) {

                saveReminder();
            }
        }
    }
}
