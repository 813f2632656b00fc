/*
 * Shows a six-week calendar of the current month where the user signs in and views a note image
 * for each signed-in day, and lets that image be shared as a file. On creation a background thread
 * posts the coupon check-in and the sign-in, then refreshSignInDataView fetches the signed-in
 * days, marks their cells and calls updateView for today; meanwhile the UI thread fills the 42 day
 * cells. updateView turns a tapped cell into a yyyyMMdd integer and loads the first note's image
 * for it, and dataInteger makes sure only the newest request is shown. The share button checks
 * storage permissions, then a worker thread saves the image view as a bitmap file and myHandler
 * opens the share dialog on the main thread.
 */
package com.torvinia.health.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.net.CalendarNoteNET;
import com.torvinia.health.net.JiankangkeNET;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.dialog.DialogDailyNoteShare;
import com.torvinia.health.ui.dialog.DialogJiankangkeActivityCoupon;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyNoteActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for network helpers, toasts,
     * intents and dialogs, including from worker threads.
     */
    Context mContext;

    Button btn_share;
    /**
     * Written by the worker thread in generateSharedContent before it sends message 1000002, so
     * showSharedContent reads the bitmap and file path of the current share.
     */
    private Bitmap bitmap;
    private String filePath;

    private List<DailyNoteVo> dailyNoteList = new ArrayList<>();
    /**
     * Day-of-month numbers the user has signed in on, replaced by refreshSignInDataView;
     * updateView only responds to taps on days in this list.
     */
    private List<Integer> dailyNoteSignInList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.activ_daily_note);

        setToolBarLeftButton();

        mContext = this;

        // The sign-in post and the sign-in list fetch run in this order on one thread, so the list
        // is requested only after the sign-in result has come back; neither network call blocks
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postSignInData();
                refreshSignInDataView();
            }
        }).start();

        // Fills index_today, day, tv_days and ll_day_is_checkeds, which the UI-thread part of
        // refreshSignInDataView reads when it marks signed-in cells.
        _initCalendarView();
        _initView();

    }

    LinearLayout ll_line4;
    LinearLayout ll_line5;
    TextView tv_year_month;

    TextView[] tv_days; //TextView数组
    LinearLayout[] ll_day_is_checkeds; //LinearLayout数组
    RelativeLayout[] rl_days; //RelativeLayout数组

    /**
     * The cell that currently carries the circle background; updateView clears it before moving
     * the circle to the newly chosen cell.
     */
    private RelativeLayout selectedDay;

    int year; //年
    int month; //月

    int day; // 日
    /**
     * index_today minus day is the offset between a day number and its cell, so day d sits at cell
     * d + (index_today - day); updateView and refreshSignInDataView both rely on this mapping.
     */
    int index_today; //今日下标

    private void _initCalendarView(){

        // The three arrays are parallel: index i is the same grid cell in each, counted row by row
        // from the top-left, seven cells per row and six rows.
        tv_days = new TextView[42];
        tv_days[0] = findViewById(R.id.tv_day_1);
        tv_days[1] = findViewById(R.id.tv_day_2);
        tv_days[2] = findViewById(R.id.tv_day_3);
        tv_days[3] = findViewById(R.id.tv_day_4);
        tv_days[4] = findViewById(R.id.tv_day_5);
        tv_days[5] = findViewById(R.id.tv_day_6);
        tv_days[6] = findViewById(R.id.tv_day_7);
        tv_days[7] = findViewById(R.id.tv_day_8);
        tv_days[8] = findViewById(R.id.tv_day_9);
        tv_days[9] = findViewById(R.id.tv_day_10);
        tv_days[10] = findViewById(R.id.tv_day_11);
        tv_days[11] = findViewById(R.id.tv_day_12);
        tv_days[12] = findViewById(R.id.tv_day_13);
        tv_days[13] = findViewById(R.id.tv_day_14);
        tv_days[14] = findViewById(R.id.tv_day_15);
        tv_days[15] = findViewById(R.id.tv_day_16);
        tv_days[16] = findViewById(R.id.tv_day_17);
        tv_days[17] = findViewById(R.id.tv_day_18);
        tv_days[18] = findViewById(R.id.tv_day_19);
        tv_days[19] = findViewById(R.id.tv_day_20);
        tv_days[20] = findViewById(R.id.tv_day_21);
        tv_days[21] = findViewById(R.id.tv_day_22);
        tv_days[22] = findViewById(R.id.tv_day_23);
        tv_days[23] = findViewById(R.id.tv_day_24);
        tv_days[24] = findViewById(R.id.tv_day_25);
        tv_days[25] = findViewById(R.id.tv_day_26);
        tv_days[26] = findViewById(R.id.tv_day_27);
        tv_days[27] = findViewById(R.id.tv_day_28);
        tv_days[28] = findViewById(R.id.tv_day_29);
        tv_days[29] = findViewById(R.id.tv_day_30);
        tv_days[30] = findViewById(R.id.tv_day_31);
        tv_days[31] = findViewById(R.id.tv_day_32);
        tv_days[32] = findViewById(R.id.tv_day_33);
        tv_days[33] = findViewById(R.id.tv_day_34);
        tv_days[34] = findViewById(R.id.tv_day_35);
        tv_days[35] = findViewById(R.id.tv_day_36);
        tv_days[36] = findViewById(R.id.tv_day_37);
        tv_days[37] = findViewById(R.id.tv_day_38);
        tv_days[38] = findViewById(R.id.tv_day_39);
        tv_days[39] = findViewById(R.id.tv_day_40);
        tv_days[40] = findViewById(R.id.tv_day_41);
        tv_days[41] = findViewById(R.id.tv_day_42);

        ll_day_is_checkeds = new LinearLayout[42];
        ll_day_is_checkeds[0] = findViewById(R.id.ll_is_checked_1);
        ll_day_is_checkeds[1] = findViewById(R.id.ll_is_checked_2);
        ll_day_is_checkeds[2] = findViewById(R.id.ll_is_checked_3);
        ll_day_is_checkeds[3] = findViewById(R.id.ll_is_checked_4);
        ll_day_is_checkeds[4] = findViewById(R.id.ll_is_checked_5);
        ll_day_is_checkeds[5] = findViewById(R.id.ll_is_checked_6);
        ll_day_is_checkeds[6] = findViewById(R.id.ll_is_checked_7);
        ll_day_is_checkeds[7] = findViewById(R.id.ll_is_checked_8);
        ll_day_is_checkeds[8] = findViewById(R.id.ll_is_checked_9);
        ll_day_is_checkeds[9] = findViewById(R.id.ll_is_checked_10);
        ll_day_is_checkeds[10] = findViewById(R.id.ll_is_checked_11);
        ll_day_is_checkeds[11] = findViewById(R.id.ll_is_checked_12);
        ll_day_is_checkeds[12] = findViewById(R.id.ll_is_checked_13);
        ll_day_is_checkeds[13] = findViewById(R.id.ll_is_checked_14);
        ll_day_is_checkeds[14] = findViewById(R.id.ll_is_checked_15);
        ll_day_is_checkeds[15] = findViewById(R.id.ll_is_checked_16);
        ll_day_is_checkeds[16] = findViewById(R.id.ll_is_checked_17);
        ll_day_is_checkeds[17] = findViewById(R.id.ll_is_checked_18);
        ll_day_is_checkeds[18] = findViewById(R.id.ll_is_checked_19);
        ll_day_is_checkeds[19] = findViewById(R.id.ll_is_checked_20);
        ll_day_is_checkeds[20] = findViewById(R.id.ll_is_checked_21);
        ll_day_is_checkeds[21] = findViewById(R.id.ll_is_checked_22);
        ll_day_is_checkeds[22] = findViewById(R.id.ll_is_checked_23);
        ll_day_is_checkeds[23] = findViewById(R.id.ll_is_checked_24);
        ll_day_is_checkeds[24] = findViewById(R.id.ll_is_checked_25);
        ll_day_is_checkeds[25] = findViewById(R.id.ll_is_checked_26);
        ll_day_is_checkeds[26] = findViewById(R.id.ll_is_checked_27);
        ll_day_is_checkeds[27] = findViewById(R.id.ll_is_checked_28);
        ll_day_is_checkeds[28] = findViewById(R.id.ll_is_checked_29);
        ll_day_is_checkeds[29] = findViewById(R.id.ll_is_checked_30);
        ll_day_is_checkeds[30] = findViewById(R.id.ll_is_checked_31);
        ll_day_is_checkeds[31] = findViewById(R.id.ll_is_checked_32);
        ll_day_is_checkeds[32] = findViewById(R.id.ll_is_checked_33);
        ll_day_is_checkeds[33] = findViewById(R.id.ll_is_checked_34);
        ll_day_is_checkeds[34] = findViewById(R.id.ll_is_checked_35);
        ll_day_is_checkeds[35] = findViewById(R.id.ll_is_checked_36);
        ll_day_is_checkeds[36] = findViewById(R.id.ll_is_checked_37);
        ll_day_is_checkeds[37] = findViewById(R.id.ll_is_checked_38);
        ll_day_is_checkeds[38] = findViewById(R.id.ll_is_checked_39);
        ll_day_is_checkeds[39] = findViewById(R.id.ll_is_checked_40);
        ll_day_is_checkeds[40] = findViewById(R.id.ll_is_checked_41);
        ll_day_is_checkeds[41] = findViewById(R.id.ll_is_checked_42);

        rl_days = new RelativeLayout[42];
        rl_days[0] = findViewById(R.id.rl_day_1);
        rl_days[1] = findViewById(R.id.rl_day_2);
        rl_days[2] = findViewById(R.id.rl_day_3);
        rl_days[3] = findViewById(R.id.rl_day_4);
        rl_days[4] = findViewById(R.id.rl_day_5);
        rl_days[5] = findViewById(R.id.rl_day_6);
        rl_days[6] = findViewById(R.id.rl_day_7);
        rl_days[7] = findViewById(R.id.rl_day_8);
        rl_days[8] = findViewById(R.id.rl_day_9);
        rl_days[9] = findViewById(R.id.rl_day_10);
        rl_days[10] = findViewById(R.id.rl_day_11);
        rl_days[11] = findViewById(R.id.rl_day_12);
        rl_days[12] = findViewById(R.id.rl_day_13);
        rl_days[13] = findViewById(R.id.rl_day_14);
        rl_days[14] = findViewById(R.id.rl_day_15);
        rl_days[15] = findViewById(R.id.rl_day_16);
        rl_days[16] = findViewById(R.id.rl_day_17);
        rl_days[17] = findViewById(R.id.rl_day_18);
        rl_days[18] = findViewById(R.id.rl_day_19);
        rl_days[19] = findViewById(R.id.rl_day_20);
        rl_days[20] = findViewById(R.id.rl_day_21);
        rl_days[21] = findViewById(R.id.rl_day_22);
        rl_days[22] = findViewById(R.id.rl_day_23);
        rl_days[23] = findViewById(R.id.rl_day_24);
        rl_days[24] = findViewById(R.id.rl_day_25);
        rl_days[25] = findViewById(R.id.rl_day_26);
        rl_days[26] = findViewById(R.id.rl_day_27);
        rl_days[27] = findViewById(R.id.rl_day_28);
        rl_days[28] = findViewById(R.id.rl_day_29);
        rl_days[29] = findViewById(R.id.rl_day_30);
        rl_days[30] = findViewById(R.id.rl_day_31);
        rl_days[31] = findViewById(R.id.rl_day_32);
        rl_days[32] = findViewById(R.id.rl_day_33);
        rl_days[33] = findViewById(R.id.rl_day_34);
        rl_days[34] = findViewById(R.id.rl_day_35);
        rl_days[35] = findViewById(R.id.rl_day_36);
        rl_days[36] = findViewById(R.id.rl_day_37);
        rl_days[37] = findViewById(R.id.rl_day_38);
        rl_days[38] = findViewById(R.id.rl_day_39);
        rl_days[39] = findViewById(R.id.rl_day_40);
        rl_days[40] = findViewById(R.id.rl_day_41);
        rl_days[41] = findViewById(R.id.rl_day_42);

        // All 42 cells get the listener, and the switch acts on tv_day_1 to tv_day_42.
        for(int i = 0; i < tv_days.length; i++){
            tv_days[i].setOnClickListener(listener);
        }

        //获取日期
        Calendar cal = Calendar.getInstance();
        // With Sunday as the first day and one day enough for week 1, row 0 is always the row
        // holding day 1. Example: a month starting on Wednesday has day 1 at cell 3; day 10 is a
        // Friday in week 2, so index_today = 7 + 5 = 12, an offset of 2.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setMinimalDaysInFirstWeek(1);
        year = cal.get(Calendar.YEAR);//获取年份
        month=cal.get(Calendar.MONTH)+1;//获取月份
        day=cal.get(Calendar.DATE);//获取日
        int dayOfWeek=cal.get(Calendar.DAY_OF_WEEK);//获取星期
        int weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);//第几周
        int dayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);//获取本月的天数

        tv_year_month = findViewById(R.id.tv_year_month);
        tv_year_month.setText(year + "年" + month + "月");

        //指定日期的下标
        index_today = (weekOfMonth - 1) * 7 + (dayOfWeek - 1);
        tv_days[index_today].setText("" + day);
        // Today starts as the highlighted cell, so the first updateView call has a previous cell
        // to clear.
        selectedDay = rl_days[index_today]; //标记选择的日期为今天

        //指定日期前面填充
        int dayTemp = day;
        int index_befroe = index_today;
        // Walks left from today's cell writing day, day-1, ... down to 1; cells before day 1 keep
        // whatever text the layout gives them.
        while (0 < dayTemp) {
            tv_days[index_befroe].setText("" + dayTemp);
            dayTemp--;
            index_befroe--;
        }
        //指定日期后面填充
        dayTemp = day;
        int index_after = index_today;
        // Walks right from today's cell up to the last day of the month, so together with the loop
        // above every day of the month gets a cell.
        while (dayTemp <=dayOfMonth){
            tv_days[index_after].setText(""+dayTemp);
            dayTemp++;
            index_after++;
        }
        // Today's cell shows a marker instead of its number; updateView maps this marker back to
        // this.day.
        tv_days[index_today].setText("今");

        ll_line4 = findViewById(R.id.ll_line4);
        ll_line5 = findViewById(R.id.ll_line5);

        // Hides the fifth and sixth rows when the month ends before them. Example: a 28-day month
        // starting on Sunday fills cells 0 to 27, so both rows are hidden; a 31-day month starting
        // on Saturday reaches cell 36 and keeps both.
        if(tv_days[28].getText().equals("")){
            ll_line4.setVisibility(View.GONE);
        }
        if(tv_days[35].getText().equals("")){
            ll_line5.setVisibility(View.GONE);
        }
    }

    ImageView iv_daily_note;

    private void _initView(){
        setTitle(R.string.daily_note_title);

        r_right_text.setVisibility(View.VISIBLE);
        r_right_text.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.health-portal.example/xsd/api/vv/activity/activityRuleHtml.jspx");
                intent.putExtra("webtitle", "隐私协议");
                mContext.startActivity(intent);
            }
        });

        iv_daily_note = findViewById(R.id.iv_daily_note);

        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(listener);
    }

    /**
     * Shared by all 42 day cells and the share button; the view id picks the action.
     */
    View.OnClickListener listener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.tv_day_1:
                case R.id.tv_day_2:
                case R.id.tv_day_3:
                case R.id.tv_day_4:
                case R.id.tv_day_5:
                case R.id.tv_day_6:
                case R.id.tv_day_7:
                case R.id.tv_day_8:
                case R.id.tv_day_9:
                case R.id.tv_day_10:
                case R.id.tv_day_11:
                case R.id.tv_day_12:
                case R.id.tv_day_13:
                case R.id.tv_day_14:
                case R.id.tv_day_15:
                case R.id.tv_day_16:
                case R.id.tv_day_17:
                case R.id.tv_day_18:
                case R.id.tv_day_19:
                case R.id.tv_day_20:
                case R.id.tv_day_21:
                case R.id.tv_day_22:
                case R.id.tv_day_23:
                case R.id.tv_day_24:
                case R.id.tv_day_25:
                case R.id.tv_day_26:
                case R.id.tv_day_27:
                case R.id.tv_day_28:
                case R.id.tv_day_29:
                case R.id.tv_day_30:
                case R.id.tv_day_31:
                case R.id.tv_day_32:
                case R.id.tv_day_33:
                case R.id.tv_day_34:
                case R.id.tv_day_35:
                case R.id.tv_day_36:
                case R.id.tv_day_37:
                case R.id.tv_day_38:
                case R.id.tv_day_39:
                case R.id.tv_day_40:
                case R.id.tv_day_41:
                case R.id.tv_day_42:
                    updateView(v);
                    break;

                case R.id.btn_share:
                    share();
                    break;
            }

        }
    };

    /**
     * Date of the most recent updateView request; a background load only updates the image when
     * its own date still equals this value.
     */
    int dataInteger;

    private void updateView(View view){

        // The position of the tapped view in tv_days gives the cell index, and subtracting the
        // offset gives the day. Example: with offset 2, tapping cell 12 gives day 10; a blank cell
        // before day 1 gives 0 or less and is never in the sign-in list.
        int indexSelected = Arrays.asList(tv_days).indexOf(view);
        int dayNumberSelected = indexSelected - (index_today - day);

        //判断是否签到
        if(!dailyNoteSignInList.contains(dayNumberSelected)){
            // Days without a sign-in do nothing: the highlight and the image stay on the previous
            // day.
            return;
        }

        // Clears the old highlight first so only one cell carries the circle.
        selectedDay.setBackground(null);

        rl_days[indexSelected].setBackground(getDrawable(R.drawable.shape_calendar_today_circle));
        selectedDay = rl_days[indexSelected];

        String year = Integer.toString(this.year);
        String month = Integer.toString(this.month);
        if(month.length() == 1){
            month = "0" + month;
        }

        String day = ((TextView) view).getText().toString();
        if("今".equals(day)){day = Integer.toString(this.day);}
        if(day.length() == 1){day = "0" + day;}

        // Concatenates zero-padded parts into a yyyyMMdd number; for example month 3 and day 7
        // append "03" and "07" to the four-digit year.
        dataInteger = Integer.parseInt(year + month + day);
        // Copied into a final local so the thread keeps the date it was started for, even if a
        // later tap changes dataInteger.
        final int date = dataInteger;

        new Thread(new Runnable() {
            @Override
            public void run() {
                CalendarNoteNET cnn = new CalendarNoteNET(mContext);
                final List<DailyNoteVo> noteList = cnn.refreshDailyNoteByDate(sysConfig, date);
                dailyNoteList = noteList;

                // An empty result leaves the current image in place; only the first note's tips
                // image is ever shown.
                if(noteList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops an answer that arrives after the user has tapped another day,
                            // so a slow old request cannot overwrite the newer image.
                            if(date == dataInteger) {
                                imageLoader.displayImage(noteList.get(0).getTipsUrl(), iv_daily_note, options);
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /* 刷新签到数据的View */
    private void refreshSignInDataView(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                CalendarNoteNET cnn = new CalendarNoteNET(mContext);
                // Runs on this worker thread; the result is only read on the UI thread inside the
                // runnable below.
                dailyNoteSignInList = cnn.refreshSignInData(sysConfig);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for( int day : dailyNoteSignInList){
                            // Converts a signed-in day number to its cell with the same offset as
                            // updateView; for offset 2, day 5 marks cell 7.
                            int index = index_today - (DailyNoteActivity.this.day - day);
                            ll_day_is_checkeds[index].setVisibility(View.VISIBLE);
                        }
                        // Selects today after marking, which loads today's note only when today is
                        // in the sign-in list.
                        updateView(tv_days[index_today]);
                    }
                });

            }
        }).start();
    }

    /**
     * Sharing always passes through the permission check; the bitmap is produced only once storage
     * access is granted.
     */
    private void share(){
        checkPermission();
    }

    /**
     * Collects a line of explanation for each missing storage permission and requests them in one
     * request. Sharing only starts when none is missing.
     */
    private void checkPermission() {
        // Below Android 6.0 storage permissions are granted at install time, so sharing starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_info = "";
            List<String> missing = new ArrayList<String>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info = permission_info + "\n";
                    }
                    permission_info = permission_info + getResources().getString(R.string.write_external_storage_permission_info);
                    missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info = permission_info + "\n";
                    }
                    permission_info = permission_info + getResources().getString(R.string.read_external_storage_permission_info);
                    missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // All missing permissions go in one request, code 2, a code handled in
                // onRequestPermissionsResult.
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 2);
                }

                // The text is set even when empty, which clears any explanation left from an
                // earlier check.
                tv_permission_info.setText(permission_info);

                // With a permission missing, the explanation panel is shown and sharing waits for
                // onRequestPermissionsResult; otherwise the content is generated now.
                if(permission_info != ""){
                    cl_permission_info.setVisibility(View.VISIBLE);
                }else{
                    generateSharedContent();
                }

            }
        } else {
            generateSharedContent();
        }
    }

    /*
         申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限回调");
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Only the first result is read; calling checkPermission again re-checks every
                // storage permission, so it either starts sharing or requests the ones still
                // missing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                } else {
                    // Permission Denied
                    ToastUtil.show(mContext, "您拒绝了相关权限，请您去系统设置中开启相关权限");
                }
                // The explanation panel is hidden whatever the user chose.
                cl_permission_info.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

    }

    /* 生成分享内容 */
    private void generateSharedContent(){
        // The wait dialog stays until the handler gets message 1000002, which is sent only after
        // the file has been written.
        showWaitDialog("图片处理中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Captures the note image as it is drawn now, so the shared picture is the one for
                // the selected day.
                bitmap = ShareUtil.getViewBitmap(iv_daily_note);
                filePath = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    /**
     * Created while the activity is built, so its messages are handled on the main thread, where
     * the dialogs can be touched; the share dialog also receives this handler.
     */
    private final Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if( msg.what == 1000002 ){
                dismissDialog();
                showSharedContent();
            }
        }
    };

    /* 显示分享内容 */
    private void showSharedContent(){
        dismissDialog();
        // The bitmap and file path come from the worker thread in generateSharedContent; the other
        // text arguments are passed empty.
        DialogDailyNoteShare dds = new DialogDailyNoteShare(mContext, this, "", "", "", bitmap, "", filePath, myHandler);
        dds.show();
    }

    //region imageloader

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Placeholders cover loading, an empty URI and a failed load; RGB_565 uses two bytes per pixel
     * instead of four, and images are cached in memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .considerExifParams(true) //图片方向
            .bitmapConfig(Bitmap.Config.RGB_565) // 降低图片质量
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
    //endregion


    //region 签到有领券活动
    private void postJiankangkeActivity() {

        // Runs on the worker thread started in onCreate, so the network call does not block the
        // UI.
        JiankangkeNET jn = new JiankangkeNET(mContext);
        JSONObject resObject = jn.postJiankangkeCheckInData(sysConfig);

        // A null response shows no coupon dialog and does not stop the sign-in post that follows.
        if(resObject != null){
            try {
                // JSONObject.get throws JSONException when a key is absent, so a response missing
                // any of the three keys is only logged and no dialog appears.
                final String signImgUrl = resObject.get("signImgUrl").toString();
                final String signButtonUrl = resObject.get("signButtonUrl").toString();
                final String couponCode = resObject.get("couponCode").toString();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                        // Shown on the UI thread with the clipboard service passed in; it cannot
                        // be cancelled, so the dialog's own controls must close it.
                        DialogJiankangkeActivityCoupon dialog =  new DialogJiankangkeActivityCoupon(mContext, signImgUrl, signButtonUrl, couponCode, myClipboard);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("荐康客活动领券弹窗 postJiankangkeActivity() 显示错误 JSONException");
            }
        }
    }
    //endregion

    private void postSignInData(){
        // The coupon check-in is posted before the sign-in, so its dialog can appear before the
        // sign-in toast.
        postJiankangkeActivity();

        CalendarNoteNET cnn = new CalendarNoteNET(mContext);
        // The boolean result only picks which toast is shown; the sign-in list is fetched
        // afterwards either way.
        final boolean isSuccess = cnn.postSignInData(sysConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isSuccess) {
                    ToastUtil.show(mContext, "签到成功~");
                }else{
                    ToastUtil.show(mContext, "签到失败");
                }
            }
        });
    }


}
