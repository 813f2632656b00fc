/*
 * Collects a new group's name, optional invitation code, avatar and start time for the item named
 * by managementID, creates the group over the network and moves on to the group screen. Extras
 * from the launching intent are read in onCreate and forwarded when navigating to the group screen
 * or back to the info screen. The avatar file reaches temp through onButtonClicked and
 * onActivityResult, and the start time reaches sDate through the picker's onDateSet. _sendData
 * validates the inputs, runs the network calls on a worker thread and reports back through
 * myHandler, which handles them on the main thread.
 */
package com.torvinia.health.ui.management;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torvinia.health.R;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 创建小组
 */
public class ManagementGroupAddActivity extends BaseActivity implements OnDateSetListener {
    /**
     * These fields hold the launching intent's extras; only managementID reaches the create call,
     * and the rest are forwarded on navigation.
     */
    private String managementID;
    private String contentTitle;
    private String contentExplain;
    private String contentImg;
    private String contentMiniImg;
    private String contentRule;
    private String startDate;
    private String endDate;
    private String contentDetail;
    private Switch switchMsg;
    private EditText et_group_name;
    private EditText et_groupname;
    private EditText et_invitationcode;
    private RelativeLayout r_startDateTime;
    private TextView tv_startDateTime;
    private TextView tv_add;
    private TextView tv_memo;
    private ImageView im_wx;
    private RelativeLayout rl_avatar;
    private ImageView iv_avatar;
    private ImageView iv_contentImg;
    private Bitmap photo;
    /**
     * Null means no avatar, and _sendData then uses the createGroup overload without a file.
     */
    private File temp; //save the capture to here

    /**
     * Written on the main thread by _sendData and read by its worker thread; groupID is written by
     * the worker and read by _showNext after the success message.
     */
    String groupname;
    String invitationcode;
    String startDateTime;
    String groupID;


    private ItemPickerDialog mDialog;
    /**
     * Chosen start time; set to now the first time the picker opens, replaced by getDateString on
     * each pick, and formatted for the request in _sendData.
     */
    private Date sDate;
    /**
     * Set to 1 when the start-time picker opens; onDateSet acts only while it is 1 and then resets
     * it to 0.
     */
    private int type = 0; //0:未选，1：开启时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.management_group_add);
        setTitle("创建小组");//设置标题
        setToolBarLeftButton();//设置返回按钮及文字
        hideTopLine(); //隐藏标题栏的线

        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // key just gives a null string.
        managementID = getIntent().getExtras().getString("managementID");
        contentTitle = getIntent().getExtras().getString("contentTitle");
        contentExplain = getIntent().getExtras().getString("contentExplain");
        contentImg = getIntent().getExtras().getString("contentImg");
        contentMiniImg = getIntent().getExtras().getString("contentMiniImg");
        contentRule = getIntent().getExtras().getString("contentRule");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        contentDetail = getIntent().getExtras().getString("contentDetail");
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        switchMsg = (Switch) findViewById(R.id.switchMsg);
        rl_avatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        iv_contentImg = (ImageView) findViewById(R.id.contentImg); //活动封面
        et_group_name = (EditText) findViewById(R.id.et_group_name);
        et_groupname = (EditText) findViewById(R.id.et_groupname);
        et_invitationcode = (EditText) findViewById(R.id.et_invitationcode);
        r_startDateTime = (RelativeLayout) findViewById(R.id.r_startDateTime);
        tv_startDateTime = (TextView) findViewById(R.id.tv_startDateTime);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        im_wx = (ImageView) findViewById(R.id.im_wx);

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _sendData();
            }
        });
        rl_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests any camera or storage permission still missing before the avatar
                // chooser is shown.
                checkPermission();
                showPickDialog(rl_avatar);
            }
        });

        r_startDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启日期时间
                if (sDate == null) {
                    sDate = new Date();
                }

                // The picker window runs from now to seven days ahead: 7 × 24 × 60 × 60 × 1000 =
                // 604,800,000 ms, which fits in an int before being added to the long time. It
                // opens at sDate, which is now on first use or else the last pick.
                mDialog = new ItemPickerDialog.Builder()
                        .setType(Type.DAY_HOUR_MIN)
                        .setCallBack(ManagementGroupAddActivity.this)
                        .setMaxMillseconds(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000)
                        .setMinMillseconds(System.currentTimeMillis())
                        .setCurrentMillseconds(sDate.getTime())
                        .build();

                mDialog.show(getSupportFragmentManager(), "day_hour_min");
                type = 1;
            }
        });

        // The initial state matches the switch being off: no invitation code and the field hidden.
        switchMsg.setChecked(false);
        et_invitationcode.setText("");
        et_invitationcode.setVisibility(View.INVISIBLE);
        switchMsg.setSwitchTextAppearance(ManagementGroupAddActivity.this, R.style.s_false);
        switchMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Switching on fills a fresh code from BaseUtil.getRandomNumber(4); switching off
                // clears it, so _sendData sends an empty code, which it accepts as no code.
                if (isChecked) {//选中
                    switchMsg.setSwitchTextAppearance(mContext, R.style.s_true);
                    et_invitationcode.setVisibility(View.VISIBLE);
                    et_invitationcode.setText(BaseUtil.getRandomNumber(4));
                    tv_memo.setText("组员需要输入邀请码方可加入小组，可在打卡详情页的小组信息处再次查看邀请码");
                } else {
                    switchMsg.setSwitchTextAppearance(mContext, R.style.s_false);
                    et_invitationcode.setVisibility(View.INVISIBLE);
                    et_invitationcode.setText("");
                    tv_memo.setText("开关开启，组员需要输入邀请码方可加入小组");
                }
            }
        });
        im_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Permissions are checked here on start as well as on each avatar tap.
        checkPermission();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Validates name, start time and code, then creates the group off the main thread; the outcome
     * reaches myHandler as 1000001 for success or 9000000 for failure.
     */
    public void _sendData() {
        groupname = et_group_name.getText().toString().trim();
        invitationcode = et_invitationcode.getText().toString().trim();
        // The text view is only checked for being empty; the value sent is rebuilt from sDate
        // below.
        startDateTime = tv_startDateTime.getText().toString().trim();
        if (BaseUtil.isSpace(groupname)) {
            BaseUtil.showToast(mContext, "请输入小组名称！");
            return;
        }
        if (BaseUtil.isSpace(startDateTime)) {
            BaseUtil.showToast(mContext, "请选择小组活动开启时间！");
            return;
        }
        // Formats sDate as yyyy-MM-dd HH:mm; ":00" is appended at the call to add whole seconds,
        // so 09:30 is sent as 09:30:00.
        startDateTime = DateUtil.getFormatDate("yyyy-MM-dd HH:mm", sDate);
        // An empty code is allowed and means the group has none; otherwise it must be exactly four
        // characters that BaseUtil.isNumber accepts, so "123" or "12a4" are rejected.
        if (!BaseUtil.isSpace(invitationcode)) {
            if (!BaseUtil.isNumber(invitationcode) || invitationcode.length() != 4) {
                BaseUtil.showToast(mContext, "请输入四位数字邀请码！");
                return;
            }
        }
        // The wait dialog stays until myHandler dismisses it in either outcome.
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementNET _managementNET = new ManagementNET(mContext);
                ManagementGroupNET _managementGroupNET = new ManagementGroupNET(mContext);
                // The overload with a file is used only when an avatar was chosen or captured.
                if (temp == null) {
                    groupID = _managementNET.createGroup(sysConfig, managementID, groupname, invitationcode, startDateTime + ":00");
                } else {
                    groupID = _managementNET.createGroup(sysConfig, managementID, groupname, invitationcode, startDateTime + ":00", temp);
                }

                // When BaseUtil.isSpace(groupID) holds, the create counts as failed.
                if (BaseUtil.isSpace(groupID)) {
                    myHandler.sendEmptyMessage(9000000);
                } else {
                    // The refresh runs before the message is posted, so it has finished by the
                    // time _showNext opens the group screen.
                    _managementGroupNET.refreshManagementGroup(sysConfig, groupID);
                    //载入下一页
                    myHandler.sendEmptyMessage(1000001);
                }
            }
        }).start();
    }

    /**
     * Opens the group screen for the new groupID, passing managementID and startDate, then closes
     * this one; called only from myHandler on success.
     */
    public void _showNext() {
        Intent intent = new Intent(mContext, ManagementGroupActivity.class);
        intent.putExtra("groupID", groupID);
        intent.putExtra("managementID", managementID);
        intent.putExtra("startDate", startDate);
        mContext.startActivity(intent);
        close();
    }

    /**
     * Resolves a gallery Uri to a file by querying its MediaStore DATA column; when the query
     * returns no cursor, the Uri's own path is used instead, as for a file Uri.
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row of the result is read.
            cursor.moveToFirst();
            img_path = cursor.getString(actual_image_column_index);
        }
        File file = new File(img_path);
        return file;

    }

    /**
     * Request code 1 is the gallery pick and 2 the camera capture, matching the codes used in
     * onButtonClicked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                LogUtil.e("data1", data);

                // The gallery case does not check resultCode; a null data leaves temp unchanged.
                if (data != null) {
                    try {
                        // If resolving throws, the exception is caught and temp keeps its earlier
                        // value.
                        temp = uri2File(data.getData());

                        LogUtil.e("picturetemp1=" + temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (temp != null) {
                        LogUtil.e("picturetemp1=" + temp.getPath());

                        imageLoader.displayImage("file://" + temp.getPath(), iv_avatar, options);
                    }

                }
                break;
            // 如果是调用相机拍照时
            case 2:
                LogUtil.e("data2", data);
                // temp was created before the camera started; a cancelled or failed capture clears
                // it, so _sendData then creates the group without an avatar.
                if (resultCode != RESULT_OK) {
                    temp = null;
                }
                LogUtil.e("picturetemp2=" + temp);


                try {

                    if (temp != null) {
                        LogUtil.e("picturetemp2=" + temp.getPath());
                        imageLoader.displayImage("file://" + temp.getPath(), iv_avatar, options);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the chooser from showPickDialog: position 0 is "拍照" (camera) and 1 is "相册"
     * (gallery), in the order of its button array.
     */
    @Override
    public void onButtonClicked(Dialog dialog, int position, Object data) {
        dismissDialog();
        switch (position) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.e("file.getPath()=", "paizhao");


                LogUtil.e("file.getPath()=", "paizhao1");


                LogUtil.e("file.getPath()=", "paizhao2");
                try {
                    // The capture target is created first; if creating it fails, the camera is not
                    // launched.
                    temp = FileUtils.createTmpFile(mContext);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    break;
                }
                // Below Android 7.0 a file Uri is passed directly; from 7.0 the file is shared as
                // a FileProvider content Uri with authority packageName + ".FileProvider", and the
                // read and write grants let the camera app write into it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(temp));
                    startActivityForResult(intent,2);//采用ForResult打开
                } else {
                    //设置Uri
                    Uri uri = FileProvider.getUriForFile(this.mContext, getPackageName() + ".FileProvider", temp);
                    LogUtil.e("uri=", uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent,2);
                }
                break;
            case 1:
                LogUtil.e("file.getPath()=", "xiangce");

                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, 1);
                break;
            default:
                break;

        }
    }

    /**
     * Shows the two-button avatar chooser; the user's choice comes back in onButtonClicked.
     */
    private void showPickDialog(View v) {
        showAlertDialog("提示", "请选择上传小组头像的方式",
                new String[]{"拍照", "相册"}, true,
                true, v.getTag());

    }


    private void checkPermission() {
        System.out.println("AI_FirstActivity::::start");
        // Runtime permissions exist only from API 23; each missing permission adds its explanation
        // to permission_info, one per line, and all are requested together with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            // permission_info starts empty on each call, so only the permissions missing now are
            // described.
            permission_info = "";
            List<String> requests = new ArrayList<String>();
            System.out.println("AI_FirstActivity::::CAMERA");
            //检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.camera_permission_info);

                //申请CAMERA权限
                requests.add(Manifest.permission.CAMERA);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            //检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);

                //申请WRITE_EXTERNAL_STORAGE权限
                requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            //检查权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);

                //申请READ_EXTERNAL_STORAGE权限
                requests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Nothing is requested when all three permissions are already granted.
            if (!requests.isEmpty()) {
                ActivityCompat.requestPermissions(this, requests.toArray(new String[0]), 1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            // After a one-second pause on the calling thread, the collected text is shown, and its
            // panel is made visible when any permission was missing; this method never hides the
            // panel.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            tv_permission_info.setText(permission_info);
            if (permission_info != "") {
                cl_permission_info.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重写返回按钮事件
     */
    @Override
    public void leftButtonClick() {
        // Reopens the info screen with every extra this screen received, then finishes this one.
        Intent intent = new Intent(mContext, ManagementInfoActivity.class);
        intent.putExtra("contentImg", contentImg);
        intent.putExtra("contentDetail", contentDetail);
        intent.putExtra("contentExplain", contentExplain);
        intent.putExtra("contentRule", contentRule);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("contentMiniImg", contentMiniImg);
        intent.putExtra("managementID", managementID);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * Picker callback that acts only for the start-time pick (type 1); an accepted time is shown
     * as yyyy-MM-dd HH:mm:ss.
     */
    @Override
    public void onDateSet(ItemPickerDialog dialog, String datastr) {
        if (type == 1) {
            //开启时间
            if (getDateString(datastr)) {
                // startDateTime was already normalized by getDateString; it is parsed with yy/M/dd
                // HH:mm and reformatted with a four-digit year and seconds, and on a parse error
                // the normalized text is shown as it is.
                String displayDateStr = startDateTime;
                SimpleDateFormat formatter = new SimpleDateFormat("yy/M/dd HH:mm");
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    displayDateStr = format2.format(formatter.parse(startDateTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_startDateTime.setText(displayDateStr);

            }

        }
        // The reset runs whether or not the pick was accepted.
        type = 0;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

    }


    /**
     * Turns the picker text into startDateTime and sDate and returns whether the time lies after
     * now; a rejection shows a toast and returns false.
     */
    public boolean getDateString(String datestr) {
        LogUtil.e("datestr=" + datestr);
        // The picker text puts 时 after the hour and 分 after the minute: 时 becomes a colon and 分 is
        // dropped, so 09时30分 becomes 09:30.
        startDateTime = datestr.replace("时", ":").replace("分", "");
        LogUtil.e("startDateTime=" + startDateTime);
        sDate = DateUtil.getDate("yy/M/d HH:mm", startDateTime);
        LogUtil.e("sDate=" + sDate);
        // Compares in seconds from now to sDate; a result of zero or less means the time is not
        // later than now.
        if (DateUtil.dateDiff(Calendar.SECOND, new Date(), sDate) <= 0) {
            BaseUtil.showToast(mContext, "开启时间不能早于当前时间，请重新选择！");
            return false;
        }

        return true;
    }

    /**
     * Created during activity construction on the main thread without a Looper argument, so
     * messages posted by the worker thread are handled on the main thread.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    //刷新界面
                    _showNext();
                    dismissDialog();
                    break;
                case 9000000:
                    BaseUtil.showToast(mContext, "创建小组失败，请检查网络通讯是否正常！");
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

}
