/*
 * Edits or deletes one stored alarm clock, identified by the "id" intent extra. init reads the id
 * and finds the views, then _showData loads the record through BLLUsrClock to fill the title,
 * time, weekday selection and picker seed. That load must run before the weekday label is set, so
 * the label shows the stored value. The time and weekday rows open pickers that write back into
 * tv_time, birthDate and select. The edit button validates and updates the record through
 * checkData, and the delete button asks for confirmation before _sendDeleteData removes it. Each
 * successful update or delete closes the screen.
 */
package com.torvinia.health.ui.clock;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.common.TempUserVo;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.dialog.DialogDouble.DoubleDialogClick;
import com.torvinia.health.ui.dialog.DialogWeek;
import com.torvinia.health.ui.dialog.DialogWeek.WeekClick;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.Date;

public class ClockEditActivity extends BaseActivity implements OnDateSetListener {
    private TextView tv_edit, tv_delete, tv_time, tv_type;
    private EditText et_title;

    private String select = "";

    private TimePickerDialog mDialogYearMonthDay;// 时分选择器

    private RelativeLayout ly_time, ly_type;// 选择类型
    private Date birthDate = new Date();


    private TempUserVo tuVo;
    /**
     * Record key; it stays 0 when the intent carries no extras.
     */
    private long id;
    private String type;

    private BLLUsrClock bllUsrClock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.clock_edit);
        bllUsrClock = new BLLUsrClock(this);
        setTitle(R.string.clock_title);
        setToolBarLeftButton();
        init();

    }

    private void init() {
        if (getIntent().getExtras() != null) {
            // The extra must be stored as a Long, because the cast unboxes it into the primitive
            // field.
            id = (Long) getIntent().getExtras().get("id");
        }
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        ly_time = (RelativeLayout) findViewById(R.id.ly_time);
        ly_type = (RelativeLayout) findViewById(R.id.ly_type);
        et_title = (EditText) findViewById(R.id.et_title);

        // Must run before the weekday label is set below, because it replaces select with the
        // stored type.
        _showData();
        ly_time.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The upper bound is the current time on this screen. The dialog opens at
                // birthDate, which _showData parses from the stored clock time.
                mDialogYearMonthDay = new TimePickerDialog.Builder()
                        .setType(Type.HOURS_MINS)
                        .setCallBack(ClockEditActivity.this)
                        .setMaxMillseconds(System.currentTimeMillis())
                        // 最早可选到120年（每年365天）之前
                        .setMinMillseconds(System.currentTimeMillis() - 3784320000000L)
                        .setCurrentMillseconds(birthDate.getTime()).build();
                mDialogYearMonthDay.show(getSupportFragmentManager(),
                        "hour_minute");
            }
        });
        tv_edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        tv_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteData();

            }
        });
        System.out.println("select="+select);
        tv_type.setText(BaseUtil.getWeek(select));
        ly_type.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes the current select so the dialog starts from the stored or last chosen
                // days; submit replaces it.
                DialogWeek dialogWeek = new DialogWeek(mContext, select,
                        new WeekClick() {

                            @Override
                            public void weekSubmit(String hashstr) {
                                tv_type.setText(BaseUtil.getWeek(hashstr));
                                select = hashstr;
                            }
                        });
                dialogWeek.getWindow().setGravity(Gravity.BOTTOM);
                dialogWeek.show();
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String year = getYearToString(millseconds);

        tv_time.setText(year);
        System.out.println("year="+year);

    }

    /**
     * Formats as HH:mm; for example 9:30 pm gives "21:30". It also stores the date in birthDate so
     * the picker reopens at the new time.
     */
    public String getYearToString(long milliseconds) {
        String hour = null;
        String min = null;
        Date date = new Date(milliseconds);
        hour = DateUtil.getFormatDate("HH", date);
        min = DateUtil.getFormatDate("mm", date);
        String hour_min = hour + ":" + min;
        //保存原始时间格式
        birthDate = date;
        return hour_min;
    }

    @Override
    public void onDateSet(ItemPickerDialog pickerDialog, String item) {

    }

    public void goNext() {
        close();
    }

    /**
     * 获取数据项
     */
    public void _showData() {
        // A null result leaves every field at its starting value: empty title and time, empty
        // select, and birthDate at the current moment.
        UsrClock usrClock = bllUsrClock.getUsrClock(id);
        if (usrClock == null) {
            return;
        }
        et_title.setText(usrClock.getTitle());
        select=usrClock.getType();
        tv_time.setText(usrClock.getClock_time());
        // Parses the stored "HH:mm" text back into a Date so the picker reopens at the saved time.
        birthDate= DateUtil.getDate("HH:mm"  , usrClock.getClock_time());

    }


    /**
     * Shows a toast and returns false if the title or time is blank. Otherwise it updates the
     * record under the same id, closes the screen and returns true.
     */
    public boolean checkData() {
        boolean result = false;//
        String title = et_title.getText().toString();
        String time = tv_time.getText().toString();


        if (BaseUtil.isSpace(title)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_clock_title);
            return result;
        }
        if (BaseUtil.isSpace(time))

        {
            BaseUtil.showToast(getApplicationContext(), R.string.e_clock_time);
            return result;
        }


        bllUsrClock.update(id, userSysID, select, title, time);

        close();
        return true;
    }

    /**
     * Returns true as soon as the dialog is shown, before the user answers. Only the dialogSubmit
     * callback reaches _sendDeleteData.
     */
    public boolean deleteData() {
        new DialogDouble(mContext, new DoubleDialogClick() {
            @Override
            public void dialogSubmit() {
                _sendDeleteData();
            }
        }, "您确定要删除该闹钟吗？", "是", "否").show();
        return true;
    }

    /**
     * 删除该闹钟
     */
    public void _sendDeleteData() {

        // Deletes the record by the id read in init, then closes the screen without asking again.
        bllUsrClock.delete(id);
        
        close();
    }

}
