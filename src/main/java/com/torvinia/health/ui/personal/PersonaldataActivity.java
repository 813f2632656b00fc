/*
 * Shows and edits the user's profile: nickname, sex, birth date, city, avatar, and the height,
 * weight and waist readings held by BLLUsrHaResult. Each onResume calls showData, which reloads
 * everything from sysConfig and the result store. The avatar flows from onButtonClicked (camera,
 * request 2, or gallery, request 1) through onActivityResult to startPhotoZoom (crop, request 3),
 * and then to setPicToView and _sendPicture; the temp and file fields carry the image between
 * these steps, so each must be set before its result arrives. checkData validates and stores the
 * readings plus a BMI, then _sendData uploads on a worker thread and myHandler finishes on the
 * main thread.
 */
package com.torvinia.health.ui.personal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CircleImageView;
import com.tordarex.timerpicker.ItemPickerDialog;
import com.tordarex.timerpicker.TimePickerDialog;
import com.tordarex.timerpicker.data.Type;
import com.tordarex.timerpicker.listener.OnDateSetListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonaldataActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Store for health readings keyed by user and item id; showData reads items 75, 76 and 117,
     * and checkData writes those plus 77 (BMI).
     */
    private BLLUsrHaResult bllUsrHaResult;
    /**
     * Height, weight and waist are the strings loaded from the result store in showData, and
     * checkData validates these fields rather than the text views.
     */
    private String height = "";
    private String weight = "";
    private String waist = "";
    /**
     * Seed for the date picker's initial position; showData and getYearToString replace it.
     */
    private Date birthDate = DateUtil.getDate("yyyy-MM-dd", "1988-08-08");
    private final List<String> heightlist = new ArrayList<>();
    private final List<String> weightlist = new ArrayList<>();
    private final List<String> waistlist = new ArrayList<>();
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Selects what onDateSet applies: only 1 stores a birth date, and every callback resets it to
     * 0.
     */
    private int type = 0;
    String cityName = "";
    private TextView location, userbirth, userheight, userweight, userwaist, tv_repeat, tv_nan, tv_nv;
    private TextView tv_name;
    private RelativeLayout my_location, r_height, r_weight, r_waist, ly_birth;
    /**
     * Camera capture target, created in onButtonClicked and checked by size when request 2
     * returns.
     */
    private File temp;
    /**
     * Crop output file, created in startPhotoZoom; _sendPicture uploads it and setPicToView logs
     * its path.
     */
    private File file;
    private Bitmap photo;
    private CircleImageView im_firstPhoto;
    private LinearLayout l_Photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bllUsrHaResult = new BLLUsrHaResult(this);
        setContentView2Base(R.layout.personaldata);
        setTitle(R.string.mydata_title);
        setToolBarLeftButton();
        init();

        // Builds picker entries: 121 heights from "100厘米" to "220厘米" and 121 weights from "30公斤"
        // to "150公斤".
        for (int i = 100; i <= 220; i++) {
            heightlist.add(i + "厘米");
        }
        for (int i = 30; i <= 150; i++) {
            weightlist.add(i + "公斤");
        }
        // 101 waist entries from 50 to 150 cm, each with a chi value of i / 33.3333 to two places,
        // e.g. 50 gives "50厘米,约1.50尺".
        for (int i = 50; i <= 150; i++) {
            waistlist.add(i + "厘米,约" + String.format("%1.2f", (float) i / 33.3333f) + "尺");
        }
        r_waist.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        r_height.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        r_weight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        // 获取StrictMode实例,
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 检查权限
     */
    @TargetApi(23)
    private void checkPermission() {
        // All missing permissions are requested together with code 1, and each explanation is
        // appended on a new line. The info panel is shown only when at least one
        // was missing.
        permission_info = "";
        List<String> missing = new ArrayList<String>();
        System.out.println("AI_FirstActivity::::start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println("AI_FirstActivity::::CAMERA");
            if (ContextCompat.checkSelfPermission(PersonaldataActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //询问申请获取相机权限
                if(permission_info != "") permission_info += "\n";
                permission_info += getResources().getString(R.string.camera_permission_info);
                missing.add(android.Manifest.permission.CAMERA);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(PersonaldataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //询问申请获取写存储权限
                if(permission_info != "") permission_info += "\n";
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(PersonaldataActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //询问申请获取读存储权限
                if(permission_info != "") permission_info += "\n";
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(PersonaldataActivity.this, missing.toArray(new String[0]), 1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            try {
                Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            tv_permission_info.setText(permission_info);
            if(permission_info == "");
            else cl_permission_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds views and wires listeners; must run after setContentView2Base, otherwise every
     * findViewById returns null.
     */
    private void init() {
        my_location = (RelativeLayout) findViewById(R.id.my_location);
        r_height = (RelativeLayout) findViewById(R.id.r_height);
        r_weight = (RelativeLayout) findViewById(R.id.r_weight);
        location = (TextView) findViewById(R.id.location);
        userbirth = (TextView) findViewById(R.id.userbirth);
        ly_birth = (RelativeLayout) findViewById(R.id.ly_birth);
        userheight = (TextView) findViewById(R.id.userheight);
        userweight = (TextView) findViewById(R.id.userweight);
        r_waist = (RelativeLayout) findViewById(R.id.r_waist);
        userwaist = (TextView) findViewById(R.id.userwaist);
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        tv_nan = (TextView) findViewById(R.id.tv_nan);
        tv_nv = (TextView) findViewById(R.id.tv_nv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        im_firstPhoto = (CircleImageView) findViewById(R.id.im_firstPhoto);
        l_Photo = (LinearLayout) findViewById(R.id.l_photo);
        // Writes the nickname to config on every focus change, gaining or losing, so leaving the
        // field keeps the typed name even without submitting.
        tv_name.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //保存输入的昵称到缓存
                sysConfig.setCustomConfig("user_name", tv_name.getText().toString());
            }
        });
        l_Photo.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Permissions are requested before the chooser appears; the chooser opens at once
                // and does not wait for the user's answer.
                checkPermission();  //申请相机,读写存储权限
                showPickDialog();
            }
        });
        tv_nan.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        tv_nv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        // The submit view is hidden here; its listener still routes to checkData whenever it is
        // made visible and tapped.
        tv_repeat.setVisibility(View.GONE);
        tv_repeat.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                checkData();
            }
        });

        ly_birth.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            }
        });

        my_location.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Request code 99 launches city selection; the reply is matched in
                // onActivityResult by its result code 99.
                startActivityForResult(new Intent(PersonaldataActivity.this, ActivitySelectCity.class), 99);
            }
        });
    }

    /**
     * Called from onResume, so each return to the screen, including after camera, crop or city
     * selection, re-reads config and the result store and rebuilds the date picker.
     */
    public void showData() {
        // Config keys fall back to defaults such as "测试号", "1" and "北京" when nothing has been
        // saved yet.
        String userName = sysConfig.getCustomConfig("user_name", "测试号");
        tv_name.setText(userName);
        String photo = sysConfig.getCustomConfig("user_photo", "");
        if (!BaseUtil.isSpace(photo)) {
            imageLoader.displayImage(photo, im_firstPhoto, optionsPhoto);
        }
        String sex = sysConfig.getCustomConfig("user_sex", "1");
        setsex(sex);
        String loc = sysConfig.getCustomConfig("user_location", "北京");
        String birth = sysConfig.getCustomConfig("user_birth", "1988年08月08日");
        // Heights, weights and waists come from the result store by item id rather than from
        // config.
        height = bllUsrHaResult.getUsrHaResultValue(userSysID, 75);
        weight = bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
        waist = bllUsrHaResult.getUsrHaResultValue(userSysID, 117);
        userbirth.setText(birth);
        birthDate = DateUtil.getDate("yyyy-MM-dd", birth);
        userheight.setText(height + "厘米");
        userweight.setText(weight + "公斤");
        // Waist is shown only when non-empty, converted to chi the same way as the picker list,
        // e.g. "66" shows "66厘米,约1.98尺".
        if (!BaseUtil.isSpace(waist)) {
            userwaist.setText(waist + "厘米,约" + String.format("%1.2f", (float) DoNumberUtil.intNullDowith(waist) / 33.3333f) + "尺");
        }
        location.setText(loc);

        // Date picker limited to day precision, bounded between the current time and 3784320000000
        // ms earlier, opening on birthDate; this activity receives its onDateSet callbacks.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setMaxMillseconds(System.currentTimeMillis())
                .setMinMillseconds(System.currentTimeMillis() - 3784320000000L)
                .setCurrentMillseconds(birthDate.getTime())
                .build();
        System.out.println("birth=" + birth);
    }

    /**
     * Persists the sex code first, then swaps both backgrounds: "1" selects the first icon pair,
     * and any other value, including empty, selects the second.
     */
    public void setsex(String sex) {
        sysConfig.setCustomConfig("user_sex", sex);
        if (sex.equals("1")) {
            tv_nan.setBackgroundResource(R.drawable.torvinia_icon19);
            tv_nv.setBackgroundResource(R.drawable.torvinia_icon22);
        } else {
            tv_nan.setBackgroundResource(R.drawable.torvinia_icon20);
            tv_nv.setBackgroundResource(R.drawable.torvinia_icon21);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showData();
    }

    /**
     * 显示修改图像的对话框
     */
    private void showPickDialog() {
        // Option order matters: onButtonClicked maps button 0 to the first entry (camera) and
        // button 1 to the second (album).
        showAlertDialog("提示", "请选择更换头像的方式",
                new String[]{"拍照", "相册"}, true, true, null);
    }


    /**
     * * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // Crop was requested with return-data true, so the cropped bitmap arrives in the extras
        // under "data"; with no extras nothing changes.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            this.photo = photo;
            im_firstPhoto.setImageBitmap(photo);
            System.out.println("file.getPath()=" + file.getPath());
        }
    }

    /**
     * * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Opens the system crop action on the picked or captured image with a 1:1 aspect and a
        // 120x120 output.
        LogUtil.e("uri", uri);
//         调用系统裁剪图片的意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
//         设置裁剪属性
        intent.putExtra("crop", "true");
        // setting aspect ratio
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //  setting maximum size
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        // bitmap as a result
        intent.putExtra("return-data", true);
        try {
            // 创建文件用于存放剪切后的图片
            file = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Below Android 7.0 a plain file URI is passed as the crop output.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {  //版本号小于android 7.0时
            // 传入Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            // 启动裁剪意图，Request Code：3
            startActivityForResult(intent, 3);
        } else {//版本号大于android 7.0时
            // From Android 7.0 on, the file path is registered with MediaStore to obtain a content
            // URI, and read/write grants plus ClipData let the crop app write to it.
            ContentValues contentValues = new ContentValues(1);
            LogUtil.e("contentValues1", contentValues);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri1 = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            LogUtil.e("uri1", uri1);
            // 添加权限
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri1));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
            // 启动裁剪意图，Request Code：3
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File f) throws Exception {
        // Returns the byte count reported by available(); a missing file is created empty and
        // reported as 0, which onActivityResult treats as no photo taken.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city reply is recognised by result code 99, not by request code, and only when it
        // carries data; the name is shown and saved to config.
        if (resultCode == 99) {
            if (data != null) {
                cityName = data.getStringExtra("lngCityName");
                location.setText(cityName);
                sysConfig.setCustomConfig("user_location", cityName);
            }
        }
        switch (requestCode) {
            // Gallery pick: the returned content URI is sent straight to cropping.
            case 1:
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            // Camera capture: the photo was written to temp, so a non-zero size means a picture
            // exists and is cropped; a zero size, such as after cancelling, skips cropping.
            case 2:

                try {
                    if (getFileSize(temp) != 0) {
                        //启动裁剪
                        startPhotoZoom(Uri.fromFile(temp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The preview is updated whenever data returns, but the upload happens only when the
            // crop reports RESULT_OK.
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                if (resultCode == RESULT_OK) {
                    _sendPicture();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the crop file, overwriting it; IO errors are
     * printed and swallowed.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 刷新此缓冲区的输出流
            bos.close();// 关闭此输出流并释放与此流有关的所有系统资源
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonClicked(android.app.Dialog dialog, int button, Object data) {
        // The chooser is dismissed first, whatever button was pressed.
        dismissDialog();
        switch (button) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.e("file.getPath()=", "paizhao");
                try {
                    // temp must be set before launching the camera, because request code 2 reads
                    // its size later; if creation fails nothing is launched.
                    temp = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // Below Android 7.0 the camera writes straight to a file URI of temp.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {  //版本号小于android 7.0
                    Uri uri = Uri.fromFile(temp);
                    // 设置图片路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将拍摄的照片保存到指定file中
                    startActivityForResult(intent, 2);//带标识启动相机拍照
                } else {//版本号大于android 7.0时
                    // From Android 7.0 on, temp is registered in MediaStore and the camera gets a
                    // content URI with read/write flags.
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, temp.getAbsolutePath());
                    Uri uri1 = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // 添加权限
                    mContext.grantUriPermission("com.example.lab.android.nuc.chat", uri1, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
                    //启动相机程序
                    startActivityForResult(intent, 2);
                }
                break;
            case 1:
                // Album pick filtered to images; the result returns under request code 1.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds "yyyy-MM-dd" from three separately formatted parts, e.g. 2 March 1990 gives
     * "1990-03-02", and also stores the date in birthDate so the picker reopens there.
     */
    public String getYearToString(long millseconds) {
        Date date = new Date(millseconds);
        String birthdate = DateUtil.getFormatDate("yyyy", date) + "-" + DateUtil.getFormatDate("MM", date) + "-" + DateUtil.getFormatDate("dd", date);
        birthDate = date;
        return birthdate;
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only type 1 stores the chosen date, both on screen and in config; any other type drops
        // it.
        if (type == 1) {
            String year = getYearToString(millseconds);

            userbirth.setText(year);
            sysConfig.setCustomConfig("user_birth", year);
            System.out.println("year=" + year);
        }
        type = 0;
    }

    @Override
    public void onDateSet(ItemPickerDialog dialog, String item) {

    }

    /**
     * Checks fields in a fixed order and stops at the first failure with its toast: name, birth,
     * city, then height (numeric, 50–300), weight (numeric, 5–500) and waist (numeric only, no
     * range). For example, height "170" and weight "70" pass.
     */
    public boolean checkData() {
        String name = tv_name.getText().toString();
        String birth = userbirth.getText().toString();
        String home = location.getText().toString();
        String sex = sysConfig.getCustomConfig("user_sex", "");
        if (BaseUtil.isSpace(name)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_name);
            return false;
        } else if (BaseUtil.isSpace(birth)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_birth);
            return false;
        } else if (BaseUtil.isSpace(home)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_info_home);
            return false;
        } else if (BaseUtil.isSpace(height) || !BaseUtil.isFloatNumber(height)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
            return false;
        } else if (DoNumberUtil.floatNullDowith(height) < 50 || DoNumberUtil.floatNullDowith(height) > 300) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
            return false;
        } else if (BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
            return false;
        } else if (DoNumberUtil.floatNullDowith(weight) < 5 || DoNumberUtil.floatNullDowith(weight) > 500) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
            return false;
        } else if (BaseUtil.isSpace(waist) || !BaseUtil.isFloatNumber(waist)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_waist);
            return false;
        } else {
            // Saves the validated profile to config before the background upload reads it back.
            sysConfig.setCustomConfig("user_name", name);
            sysConfig.setCustomConfig("user_birth", birth);
            sysConfig.setCustomConfig("user_location", home);
            sysConfig.setCustomConfig("user_sex", sex);
            float bmi = BaseUtil.getBMI(DoNumberUtil.floatNullDowith(weight), DoNumberUtil.floatNullDowith(height));
            String doHa = "";
            // BMI band codes are chosen top down: at least 27, at least 24, at least 18.5, else
            // the last band; e.g. a BMI of 25.3 gives "040102".
            if (bmi >= 27)// 040103
                doHa = "040103";
            else if (bmi >= 24)// 040102
                doHa = "040102";
            else if (bmi >= 18.5)// 040101
                doHa = "040101";
            else
                // <18.5 040104
                doHa = "040104";
            // Stores height, weight, the BMI as text with its band code, and waist; then _sendData
            // uploads.
            bllUsrHaResult.edit(userSysID, 75, height, "");
            bllUsrHaResult.edit(userSysID, 76, weight, "");
            bllUsrHaResult.edit(userSysID, 77, DoNumberUtil.FloatToStr(bmi), doHa);
            bllUsrHaResult.edit(userSysID, 117, waist, "");

            _sendData();
            return true;
        }

    }
    public void _sendData() {
        // The wait dialog stays up until myHandler receives 1000001 and dismisses it.
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread and reads every value from config, so checkData has to
                // save before calling this.
                String nickname = sysConfig.getCustomConfig("user_name", "");
                String lngSex = sysConfig.getCustomConfig("user_sex", "1");
                String lngProvinceId = sysConfig.getCustomConfig("user_province", "");
                String lngCitysId = sysConfig.getCustomConfig("user_citys", "");
                String birth = sysConfig.getCustomConfig("user_birth", "");

                LoginNET loginNET = new LoginNET(mContext);
                // Profile fields are sent first, then the stored readings, one after the other on
                // the same thread.
                loginNET.sendInfo(sysConfig, nickname, lngSex, birth, lngProvinceId, lngCitysId);

                DataHaResultNET dataHaResultNET = new DataHaResultNET(mContext);
                dataHaResultNET.save(sysConfig);

                // 通知handler
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    public void _sendPicture() {
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            public void run() {
                LoginNET loginNET = new LoginNET(mContext);
                // Uploads the crop output file set in startPhotoZoom, then signals 1000002.
                loginNET.updatePhoto(sysConfig, file);

                // 通知handler
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    //handler
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1000001 follows the profile upload and 1000002 follows the photo upload;
                // each refreshes the UI, then closes the wait dialog.
                case 1000001:
                    goNext();
                    dismissDialog();
                    break;
                case 1000002:
                    goNext2();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * After the profile upload, reloads the avatar from the config photo URL, if set, and shows
     * the submitted toast.
     */
    public void goNext() {
        String photo = sysConfig.getCustomConfig("user_photo", "");
        System.out.println("photo1=" + photo);
        if (!BaseUtil.isSpace(photo)) {
            imageLoader.displayImage(photo, im_firstPhoto, optionsPhoto);
        }
        BaseUtil.showToast(getApplicationContext(), R.string.i_info_submit);
    }

    /**
     * The same refresh as goNext, but after a photo upload, with the picture-updated toast.
     */
    public void goNext2() {
        String photo = sysConfig.getCustomConfig("user_photo", "");
        System.out.println("photo1=" + photo);
        if (!BaseUtil.isSpace(photo)) {
            imageLoader.displayImage(photo, im_firstPhoto, optionsPhoto);
        }
        BaseUtil.showToast(getApplicationContext(), R.string.i_info_picture);
    }
}
