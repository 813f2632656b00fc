/*
 * Lets the user edit or delete one temporary user whose ID arrives as the "tempUserID" intent
 * extra. onCreate wires the listeners in init, then _getData loads the record on a worker thread
 * and posts message 1000001, so myHandler runs _showData on the main thread to fill the views and
 * the height, weight, waist, sex and birthDate fields. The picker dialogs write back into those
 * same fields, and checkData validates them before _sendData posts the update. A confirmed delete
 * runs _sendDeleteData instead. Both submissions end with message 1000000, which closes the
 * screen.
 */
package com.torvinia.health.ui.friend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.TempUserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.ui.dialog.DialogWaist;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoArrayUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：修改临时用户
 */
public class FriendtestEditActivity extends BaseActivity implements
        OnDateSetListener {

    private String TAG = getClass().getName();
    /**
     * Sex code, "1" or "2": setsex treats "1" as the first option and any other value as the
     * second, and _sendData submits the string as is.
     */
    String userSex = "1";

    private RelativeLayout ly_height, ly_weight, ly_birth, ly_sex;
    private RelativeLayout r_waist;
    private TextView tv_edit, tv_delete, username, userphone, userheight,
            userwaist, userweight, tv_nan, tv_nv, userbirth, tv_userSex;
    /**
     * height, weight and waist hold the bare numbers that are submitted, while the text views show
     * them with units, so checkData and _sendData read these fields rather than the views.
     */
    private String height = "";
    private String weight = "";
    private String waist = "";
    private List<String> heightlist = new ArrayList<String>();
    private List<String> weightlist = new ArrayList<String>();
    private List<String> waistlist = new ArrayList<String>();
    /**
     * Date the birth picker opens on until a loaded record or a picked date replaces it.
     */
    private Date birthDate = DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    // 年月日的dialog
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Set to 1 while the birth date picker opened from ly_birth is pending; onDateSet acts only on
     * 1 and then resets it to 0.
     */
    private int type = 0;
    String tempUserID;
    TempUserVo tuVo;
    /**
     * Index into sexlist, equal to the sex code minus one, so code "2" gives index 1.
     */
    private int sexSelect = 0;// 性别选择项
    private List<String> sexlist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friend_test_edit);
        // 设置标题
        setTitle(R.string.test_user_edit);
        // 设置工具栏左侧按钮
        setToolBarLeftButton();
        // 初始化
        init();
        // 获取数据
        _getData();
    }

    private void init() {
        // Without extras tempUserID stays null and goes to the network calls unchanged.
        if (this.getIntent().getExtras() != null) {
            tempUserID = (String) this.getIntent().getExtras().get("tempUserID");
        }
        tv_edit = (TextView) this.findViewById(R.id.tv_edit);
        tv_delete = (TextView) this.findViewById(R.id.tv_delete);
        userphone = (TextView) this.findViewById(R.id.userphone);
        userbirth = (TextView) this.findViewById(R.id.userbirth);
        ly_birth = (RelativeLayout) this.findViewById(R.id.ly_birth);
        username = (TextView) this.findViewById(R.id.username);
        ly_height = (RelativeLayout) this.findViewById(R.id.ly_height);
        ly_weight = (RelativeLayout) this.findViewById(R.id.ly_weight);
        userheight = (TextView) this.findViewById(R.id.userheight);
        userweight = (TextView) this.findViewById(R.id.userweight);
        r_waist = (RelativeLayout) this.findViewById(R.id.r_waist);// 腰围
        userwaist = (TextView) this.findViewById(R.id.userwaist);
        tv_nan = (TextView) this.findViewById(R.id.tv_nan);
        tv_nv = (TextView) this.findViewById(R.id.tv_nv);
        ly_sex = (RelativeLayout) this.findViewById(R.id.ly_sex);
        tv_userSex = (TextView) this.findViewById(R.id.usersex);

        // 数据源
        for (int i = 100; i <= 220; i++) {
            heightlist.add(i + "厘米");
        }
        for (int i = 30; i <= 150; i++) {
            weightlist.add(i + "公斤");
        }
        // Each waist label shows centimetres and the value divided by 33.3333 to two decimals,
        // e.g. 66 becomes "66厘米,约1.98尺".
        for (int i = 50; i <= 150; i++) {
            waistlist.add(i + "厘米,约"
                    + String.format("%1.2f", (i / 33.3333f)) + "尺");
        }
        sexlist.add("男");
        sexlist.add("女");

        ly_sex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early on an empty option list before sexlist.get(sexSelect) is called.
                if (BaseUtil.isSpace(sexlist)) {
                    return;
                }
                DialogWheel mDialog = new DialogWheel(mContext, sexlist,
                        sexlist.get(sexSelect),
                        "请选择性别",
                        new DialogWheel.WheelClick() {
                            @Override
                            public void wheelSubmit(int key, String value) {
                                System.out.println("key=" + key);
                                System.out.println("value=" + value);
                                tv_userSex.setText(value);
                                // The sex code comes from the chosen text's position: picking the
                                // second entry gives index 1, and setsex receives "2".
                                sexSelect = DoArrayUtil.indexInList(value,
                                        sexlist);
                                setsex(sexSelect + 1 + "");
                            }
                        });
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.show();
            }
        });

        ly_height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on the current height, or on 170 when none is set yet, within a
                // 100 to 230 cm range.
                int hindex = DoNumberUtil.intNullDowith(height);
                if (BaseUtil.isSpace(height)) {
                    hindex = 170;
                }
                DialogNumber mDialog = new DialogNumber(mContext, 100, 230,
                        hindex, "cm", new DialogNumber.NumberClick() {
                    @Override
                    public void numberSubmit(String value) {
                        userheight.setText(value + "厘米");
                        height = value;
                    }
                });
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.show();
            }
        });

        r_waist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as height: the current waist, or 80 when empty, within 50 to 150
                // cm.
                int hindex = DoNumberUtil.intNullDowith(waist);
                if (BaseUtil.isSpace(waist)) {
                    hindex = 80;
                }
                DialogWaist mDialog = new DialogWaist(mContext, 50, 150,
                        hindex, "cm", new DialogWaist.NumberClick() {
                    @Override
                    public void numberSubmit(String value) {
                        // The label is rebuilt from the integer parse of value, while waist keeps
                        // the raw string for submission.
                        int cm = DoNumberUtil.intNullDowith(value);
                        userwaist.setText(cm + "厘米,约"
                                + String.format("%1.2f", (cm / 33.3333f))
                                + "尺");
                        waist = value;
                    }
                });
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.show();
            }
        });

        ly_weight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tempweight = weight;
                // The weight dialog works in tenths: the range 300 to 3000 means 30.0 to 300.0 kg,
                // and the start value is the weight times ten, so the 60.5 default opens at 605.
                float wf = 60.5f;
                if (!BaseUtil.isSpace(tempweight)) {
                    wf = DoNumberUtil.floatNullDowith(tempweight);
                }
                DialogFloatNumber mDialog = new DialogFloatNumber(mContext,
                        300, 3000, (int) (wf * 10), "kg", false,
                        new DialogFloatNumber.FloatNumberClick() {
                            @Override
                            public void numberSubmit(String value) {
                                userweight.setText(value + "公斤");
                                weight = value;
                            }

                            @Override
                            public void numberChange(String value) {

                            }
                        });
                mDialog.getWindow().setGravity(Gravity.BOTTOM);
                mDialog.show();
            }
        });
        tv_nan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These buttons set the code directly; sexSelect and tv_userSex are left as they
                // were.
                setsex("1");
            }
        });
        tv_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsex("2");
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkData();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteData();
            }
        });

        ly_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker allows dates from 120 years of 365 days ago up to now and opens on
                // birthDate.
                mDialogYearMonthDay = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setCallBack(FriendtestEditActivity.this)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setMinMillseconds(
                                System.currentTimeMillis() - 1000L * 60 * 60
                                        * 24 * 365 * 120)
                        .setCurrentMillseconds(birthDate.getTime()).build();
                // 年月日
                mDialogYearMonthDay.show(getSupportFragmentManager(),
                        "year_month_day");
                // Marks the pending pick as a birth date so the later onDateSet callback applies
                // it.
                type = 1;
            }
        });
    }

    /**
     * Stores the code and swaps the background drawables of the two buttons to show which one is
     * selected.
     */
    public void setsex(String userSex) {
        this.userSex = userSex;
        LogUtil.d(TAG, "userSex=" + userSex);
        if (userSex.equals("1")) {
            tv_nan.setBackgroundResource(R.drawable.torvinia_icon19);
            tv_nv.setBackgroundResource(R.drawable.torvinia_icon22);
        } else {
            tv_nan.setBackgroundResource(R.drawable.torvinia_icon20);
            tv_nv.setBackgroundResource(R.drawable.torvinia_icon21);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long timeMillis) {
        // Only a birth date pick is handled; any other callback just clears type.
        if (type == 1) {// 出生年月
            String item = getYearToString(timeMillis);
            userbirth.setText(item);
            System.out.println("year=" + item);
        }
        type = 0;
    }

    @Override
    public void onDateSet(ItemPickerDialog timePickerView, String item) {

    }

    /**
     * Joins the year, month and day parts into yyyy-MM-dd and, as a side effect, stores the date
     * in birthDate so the next picker opens on it.
     */
    public String getYearToString(long time) {
        Date d = new Date(time);
        String temp = DateUtil.getFormatDate("yyyy", d) + "-"
                + DateUtil.getFormatDate("MM", d) + "-"
                + DateUtil.getFormatDate("dd", d);

        birthDate = d;
        return temp;
    }

    public void goNext() {
        this.close();
    }

    // ===================网络办法======================
    // 获取数据
    public void _getData() {
        // The wait dialog stays up until myHandler dismisses it after the load message.
        this.showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                TempUserNET mData = new TempUserNET(mContext);
                // tuVo is written on the worker thread and read by _showData only after message
                // 1000001 reaches the main thread.
                tuVo = mData.getTempUser(sysConfig, tempUserID);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    // 数据显示
    public void _showData() {
        // Applies the current userSex first so the buttons show a state even when loading returned
        // null.
        setsex(userSex);
        if (tuVo == null) {
            return;
        }
        // 显示记录
        userphone.setText(tuVo.getUserPhone());
        username.setText(tuVo.getUserName());

        setsex(tuVo.getUserSex());
        // Derives the wheel index from the stored code, e.g. "2" gives sexSelect 1 and shows the
        // second entry.
        sexSelect = DoNumberUtil.intNullDowith(tuVo.getUserSex()) - 1;
        tv_userSex.setText(sexlist.get(sexSelect));
        if (!BaseUtil.isSpace(tuVo.getUserBirth())) {
            userbirth.setText(tuVo.getUserBirth());
            // Keeps birthDate in step with the shown text so the picker opens on the stored date.
            birthDate = DateUtil.getDate("yyyy-MM-dd", tuVo.getUserBirth());
        }

        if (!BaseUtil.isSpace(tuVo.getUserHeight())) {
            userheight.setText(tuVo.getUserHeight() + "厘米");
            height = tuVo.getUserHeight();
        }

        if (!BaseUtil.isSpace(tuVo.getUserWeight())) {
            userweight.setText(tuVo.getUserWeight() + "公斤");
            weight = tuVo.getUserWeight();
        }

        if (!BaseUtil.isSpace(tuVo.getUserWaist())) {
            waist = tuVo.getUserWaist();
            int w = DoNumberUtil.intNullDowith(waist);
            userwaist.setText(waist + "厘米,约"
                    + String.format("%1.2f", (w / 33.3333f)) + "尺");
        }
    }

    // 更新数据提交检测
    public boolean checkData() {
        // Name, phone and birth date are read from the views; height, weight and waist come from
        // the fields.
        String uphone = userphone.getText().toString();
        String uuname = username.getText().toString();
        String ubirth = userbirth.getText().toString();// 生日

        String uheight = height;
        String uweight = weight;

        if (BaseUtil.isSpace(uuname)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_name);
            return false;
        }
        // 手机号码
        if (BaseUtil.isSpace(uphone) || !BaseUtil.isNumber(uphone)
                || uphone.length() != 11) {
            BaseUtil.showToast(getApplicationContext(),
                    R.string.e_login_inputphone);
            return false;
        }

        // 生日
        if (BaseUtil.isSpace(ubirth)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
            return false;
        }

        // 身高
        if (BaseUtil.isSpace(uheight) || !BaseUtil.isFloatNumber(uheight)) {
            BaseUtil.showToast(getApplicationContext(),
                    R.string.e_weight_height);
            return false;
        }

        // 腰围
        if (BaseUtil.isSpace(waist) || !BaseUtil.isFloatNumber(waist)) {
            BaseUtil.showToast(getApplicationContext(),
                    R.string.e_weight_waist);
            return false;
        }

        // 体重
        if (BaseUtil.isSpace(uweight) || !BaseUtil.isFloatNumber(uweight)) {
            BaseUtil.showToast(getApplicationContext(),
                    R.string.e_weight_weight);
            return false;
        }
        // After the presence checks, ranges apply: height 50 to 300 and weight 5 to 500, so 175 cm
        // passes and 40 cm is rejected.
        if (!BaseUtil.isSpace(uheight)) {
            if (!BaseUtil.isFloatNumber(uheight)) {
                BaseUtil.showToast(getApplicationContext(),
                        R.string.e_weight_height);
                return false;
            }
            float hf = DoNumberUtil.floatNullDowith(uheight);
            if (hf < 50 || hf > 300) {
                BaseUtil.showToast(getApplicationContext(),
                        R.string.e_weight_height);
                return false;
            }
        }

        if (!BaseUtil.isSpace(uweight)) {
            if (!BaseUtil.isFloatNumber(uweight)) {
                BaseUtil.showToast(getApplicationContext(),
                        R.string.e_weight_weight);
                return false;
            }
            float wf = DoNumberUtil.floatNullDowith(uweight);
            if (wf < 5 || wf > 500) {
                BaseUtil.showToast(getApplicationContext(),
                        R.string.e_weight_weight);
                return false;
            }
        }

        // 可以发送数据了
        _sendData();

        // True means the submission thread was started, not that the server accepted the change.
        return true;

    }

    // 提交数据
    public void _sendData() {
        this.showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The view text is read on the worker thread at the moment the thread runs.
                String editname = username.getText().toString();
                String editphone = userphone.getText().toString();
                String editbirth = userbirth.getText().toString();
                String editheight = height;
                String editweight = weight;
                TempUserNET mData = new TempUserNET(mContext);
                mData.updateTempUser(sysConfig, tempUserID,
                        editname, userSex, editbirth, editphone,
                        editheight, editweight,
                        waist);
                // Message 1000000 makes the handler close the screen once the call has returned.
                myHandler.sendEmptyMessage(1000000);
            }
        }).start();
    }

    // 删除数据提交检测
    public boolean deleteData() {
        // Deletion runs only from the dialog's confirm button; the method returns true as soon as
        // the dialog is shown.
        new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
            @Override
            public void dialogSubmit() {
                _sendDeleteData();
            }
        }, "您确定要删除该其他成员吗？", "是", "否").show();
        return true;

    }

    // 删除提交数据
    public void _sendDeleteData() {
        this.showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                TempUserNET mData = new TempUserNET(mContext);
                mData.deleteTempUser(sysConfig, tempUserID);
                myHandler.sendEmptyMessage(1000000);
            }
        }).start();
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there: 1000000
     * after an update or delete closes the screen, and 1000001 after the load fills the views,
     * each then dismissing the wait dialog.
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1000000:// 数据提交结束
                    goNext();
                    dismissDialog();
                    break;
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
            }
        }
    };
}
