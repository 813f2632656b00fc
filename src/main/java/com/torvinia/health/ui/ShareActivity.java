/*
 * Shows a saved image passed in through the intent and lets the user share it to WeChat with two
 * buttons or to QQ with a third. init reads the title and file-path extras and previews the file.
 * _reInitData wires the buttons: the WeChat ones decode the file and call WXShareUtil.wxShare with
 * a mode string, and the QQ one posts doShareToQQ to the main looper. doShareToQQ requests any
 * missing camera and storage permissions, writes a scaled copy of the image and passes that copy's
 * path to the Tencent SDK. qqShareListener reports the outcome with toasts.
 */
package com.torvinia.health.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WXShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享页面activity
 */
public class ShareActivity extends BaseActivity {

    /**
     * Three share buttons: the first two go to WeChat with modes "1" and "0", the third to QQ.
     */
    LinearLayout l_share1, l_share2, l_share3;
    private ImageView img_show;
    /**
     * Path of the image to share, read once from the filePath extra; every share decodes the file
     * again from this path.
     */
    private String filePath;
    private String title;
    /**
     * Bitmap decoded by the most recent tap; the QQ share decodes its own scaled copy and does not
     * use this one.
     */
    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.common_share);
        setToolBarLeftButton();
        LogUtil.e("start","start");
        init();
        _reInitData();

    }


    public void init() {
        sysConfig = SysConfig.getConfig(mContext);
        l_share1 = (LinearLayout) findViewById(R.id.l_share1);
        l_share2 = (LinearLayout) findViewById(R.id.l_share2);
        l_share3 = (LinearLayout) findViewById(R.id.l_share3);
        img_show = (ImageView) findViewById(R.id.img_show);
        // The intent must carry extras with a non-null filePath; a missing bundle or path makes
        // these lines or new File throw.
        Bundle b = getIntent().getExtras();
        title = (String) b.get("title");
        filePath = (String) b.get("filePath");
        setTitle(title);
        // Previews the file straight from its URI; nothing is decoded or scaled here.
        img_show.setImageURI(Uri.fromFile(new File(filePath)));

    }

    private void _reInitData() {
        l_share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decoded on each tap, so each share uses the file's contents at that moment.
                bitmap = BYFileUtil.readBitmapAutoSize(filePath);
                WXShareUtil.wxShare(mContext, bitmap, "1");
            }
        });

        l_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = BYFileUtil.readBitmapAutoSize(filePath);
                WXShareUtil.wxShare(mContext, bitmap, "0");
            }
        });

        l_share3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bitmap = BYFileUtil.readBitmapAutoSize(filePath);
                // Posting to the main looper means the QQ share, including its permission prompts
                // and view updates, runs on the UI thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(doShareToQQ);

            }
        });

    }

    /**
     * Although built as a Thread, this is only used as a Runnable. Handler.post calls its run(),
     * which runs the wrapped code on the looper's thread and never starts a separate thread.
     */
    Runnable doShareToQQ = new Thread(new Runnable() {
        @Override
        public void run() {
            BaseUtil.showToast(mContext, "开始分享");
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);

            Bundle params = new Bundle();
            LogUtil.e("filePath=", filePath);
            System.out.println("AI_FirstActivity::::start");
            // From API 23 on, all missing permissions are requested together in one request whose
            // code combines their own codes (1, 2, 4). Each explanation line is added to
            // permission_info, with lines separated by "\n".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reset on each run so that explanation lines from an earlier tap don't pile up.
                permission_info = "";
                List<String> missing = new ArrayList<>();
                // Worked case: if camera and read-storage are missing, the text gets two lines and
                // requestCode becomes 1 | 4 = 5.
                int requestCode = 0;
                System.out.println("AI_FirstActivity::::CAMERA");
                if (ContextCompat.checkSelfPermission(ShareActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info += "\n";
                    }
                    permission_info += getResources().getString(
                            R.string.camera_permission_info);
                    missing.add(Manifest.permission.CAMERA);
                    requestCode |= 1;
                }


                System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
                if (ContextCompat.checkSelfPermission(ShareActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info += "\n";
                    }
                    permission_info += getResources().getString(
                            R.string.write_external_storage_permission_info);
                    missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    requestCode |= 2;
                }
                System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

                System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
                if (ContextCompat.checkSelfPermission(ShareActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info += "\n";
                    }
                    permission_info += getResources().getString(
                            R.string.read_external_storage_permission_info);
                    missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    requestCode |= 4;
                }
                System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

                // requestPermissions returns at once, so the share below goes ahead in the same
                // call without waiting for the user's answer.
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(ShareActivity.this,
                            missing.toArray(new String[0]), requestCode);
                }
                tv_permission_info.setText(permission_info);
                // The panel is shown whenever some explanation was added, but it is never hidden
                // here, so it stays visible on later taps.
                if (permission_info != "") {
                    cl_permission_info.setVisibility(View.VISIBLE);
                }


            }
            String path = null;
            Bitmap shareBitmap;
            // A separately scaled copy (arguments 64 and 48) is saved to a new file, and QQ
            // receives that file's path, not the original's.
            shareBitmap = BYFileUtil.readBitmapAutoSize(mContext, filePath, 64, 48);
            path = BYFileUtil.saveFileFromBitmapShare(mContext, shareBitmap);
            params.putString("imageLocalUrl", path);

            // 5: share a local image
            params.putInt("req_type", 5);

            // The outcome comes back through qqShareListener.
            mTencent.shareToQQ(ShareActivity.this, params, qqShareListener);

        }
    });

    /**
     * Cancel and error show the same message, e_share_tip2; only completion shows e_share_tip1.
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
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent so this screen's session is tracked.
        MobclickAgent.onResume(ShareActivity.this);
    }
}
