/*
 * Shows an intestine-plan image and shares it to WeChat or QQ. The launching Intent supplies the
 * image URL, which imageLoader draws into img_show, plus diaryDate and checkType. A WeChat button
 * or the toolbar's right button captures img_show as a bitmap on a worker thread and sends a check
 * record with the date and type. The handler then opens WeChat sharing with the current shareFlag.
 * The QQ button runs on the main thread, asks for any missing camera or storage permissions, saves
 * the last captured bitmap to a file and shares it as an image.
 */
package com.torvinia.health.ui.intestine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.WXShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class IntestineShareActivity extends BaseActivity {

    private String TAG = "IntestineShareActivity";

    /**
     * Written by the worker thread in screenShotByReflect and read later by the handler and by
     * doShareToQQ; it holds only the most recent capture.
     */
    private Bitmap bitmap;

    private String image;

    private ImageView img_show;

    private String diaryDate;
    private String checkType;
    /**
     * Passed unchanged to WXShareUtil.wxShare. The two WeChat buttons set it to "1" or "0", and
     * the toolbar button reuses whatever was last set, which is "1" at first.
     */
    private String shareFlag = "1";

    LinearLayout l_share1;
    LinearLayout l_share2;
    LinearLayout l_share3;

    /**
     * 线程处理
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    dismissDialog();
                    WXShareUtil.wxShare(mContext, bitmap, shareFlag);
                    break;
            }
        }
    };


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.intestine_share);
        setTitle("肠道健康解决方案");
        // getExtras() is dereferenced directly, so the launching Intent must carry extras; a
        // missing key just yields null.
        image = this.getIntent().getExtras().getString("image");
        diaryDate = this.getIntent().getExtras().getString("diaryDate");
        checkType = this.getIntent().getExtras().getString("checkType");

        _initView();
        // _initView must run first, since _reInitData attaches listeners to the views it binds.
        _reInitData();
        setToolBarLeftButton();
        setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            permission_info = "";
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            // Write and read are requested together (code 2) when write is missing. Read alone
            // (code 4) is requested only when write was granted and read was not, so onCreate
            // sends at most one request.
            boolean writeRequested = i != PackageManager.PERMISSION_GRANTED;
            i = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (i != PackageManager.PERMISSION_GRANTED && !writeRequested) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
        }
    }




    private void _reInitData() {
        l_share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlag = "1";
                screenShotByReflect();
            }
        });
        l_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlag = "0";
                screenShotByReflect();
            }
        });
        l_share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the main looper, so the permission checks, panel text and share call
                // in doShareToQQ all run on the UI thread.
                new Handler(Looper.getMainLooper()).post(doShareToQQ);
            }
        });
    }

    private void _initView() {
        l_share1 = findViewById(R.id.l_share1);
        l_share2 = findViewById(R.id.l_share2);
        l_share3 = findViewById(R.id.l_share3);
        img_show = findViewById(R.id.img_show);
        imageLoader.displayImage(image, img_show, options);
    }

    /**
     * 截取图片控件生成位图，提交打卡记录后分享到微信
     */
    private void screenShotByReflect() {
        showWaitDialog("图片处理中", false, null);
        new Thread(new Runnable() {
            public void run() {
                // Capture and check upload both run off the main thread, and message 1000001
                // follows both, so WeChat sharing starts only after sendCheck returns.
                bitmap = ShareUtil.getViewBitmap(img_show);
                LogUtil.e(TAG, bitmap);
                DataIntestineNET diNET = new DataIntestineNET(mContext);
                diNET.sendCheck(diaryDate,checkType,"", sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        if (imageLoader != null) {
            // The loader is stopped when the screen is destroyed, with a null check on the
            // inherited field.
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }

    /**
     * Although built as a Thread, it is never started. Handler.post calls its run(), which runs
     * the wrapped Runnable on the posting thread.
     */
    Runnable doShareToQQ = new Thread(new Runnable() {

        @Override
        public void run() {
            BaseUtil.showToast(mContext,"开始分享");
            // A new Tencent instance is created on every tap.
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            Bundle bundle = new Bundle();

            System.out.println("AI_FirstActivity::::" + "start");
            // 检查该权限是否已经获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Missing permissions are asked for together in one request.
                List<String> missing = new ArrayList<>();
                // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                System.out.println("AI_FirstActivity::::CAMERA");
                int i = ContextCompat.checkSelfPermission(IntestineShareActivity.this, Manifest.permission.CAMERA);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info = permission_info + "\n";
                    }
                    permission_info = permission_info + getResources().getString(R.string.camera_permission_info);
                    // 如果没有授予该权限，就去提示用户请求
                    missing.add(Manifest.permission.CAMERA);
                }
                System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
                i = ContextCompat.checkSelfPermission(IntestineShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info = permission_info + "\n";
                    }
                    permission_info = permission_info + getResources().getString(R.string.write_external_storage_permission_info);
                    // 如果没有授予该权限，就去提示用户请求
                    missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");
                System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
                i = ContextCompat.checkSelfPermission(IntestineShareActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info = permission_info + "\n";
                    }
                    permission_info = permission_info + getResources().getString(R.string.read_external_storage_permission_info);
                    // 如果没有授予该权限，就去提示用户请求
                    missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(IntestineShareActivity.this, missing.toArray(new String[0]), 1);
                }
                // permission_info is not cleared in this method, so repeated taps append to the
                // text earlier runs left; the panel is only ever made visible here, never hidden.
                tv_permission_info.setText(permission_info);
                if (permission_info != "") {
                    cl_permission_info.setVisibility(View.VISIBLE);
                }
            }
            // The share continues in this same run without waiting for the permission result. The
            // file is written from the bitmap stored by the last screenShotByReflect, since this
            // path captures none itself.
            String path = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
            bundle.putString("imageLocalUrl", path);
            // 5: 纯图片分享
            bundle.putInt("req_type", 5);
            tencent.shareToQQ(IntestineShareActivity.this, bundle, qqShareListener);
        }
    });

    /**
     * Cancel and error both show e_share_tip2; only success shows e_share_tip1.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }

        @Override
        public void onComplete(Object response) {
            BaseUtil.showToast(mContext, R.string.e_share_tip1);
        }

        @Override
        public void onError(UiError e) {
            BaseUtil.showToast(mContext, R.string.e_share_tip2);
        }
    };

    @Override
    public void rightButtonClick() {
        // The toolbar button follows the same path as the WeChat buttons, sending the check record
        // and then sharing with the current shareFlag.
        screenShotByReflect();
    }
}
