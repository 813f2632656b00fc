/*
 * Entry screen for the face analysis flow: it shows a description, checks permissions and starts a
 * capture. onCreate sets up the views; on API 23 and later it then requests any missing camera and
 * storage permissions and shows a panel explaining them, which the permission callback hides. The
 * description is shown at once from stored config and shown again after a worker thread refreshes
 * it and signals the handler. The add button opens AI_FaceActivity only when a trial open of the
 * camera succeeds, and tv_title2 opens ReportAiActivity.
 */
package com.torvinia.health.ui.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.report.ReportAiActivity;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AI面象首页
 */
public class AI_FirstActivity extends BaseFragmentNoTopActivity {
    private TextView tv_add, tv_des;
    private RelativeLayout r_left;

    private TextView tv_title1, tv_title2, tv_line1, tv_line2;

    private ConstraintLayout permission_info;
    private TextView tv_permission_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_first);
        setTitle(R.string.face_title);//设置actionbar
        // Set before initView, because its listeners and _getData use mContext.
        mContext=this;
        initView();

        System.out.println("AI_FirstActivity::::start");
        // Runtime permissions exist from API 23; on older versions this block is skipped and the
        // panel keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            System.out.println("AI_FirstActivity::::CAMERA");
            // Collects one explanation line for each missing permission; it stays the empty
            // literal when all three permissions are granted.
            String mStringList="";
            List<String> mPermList = new ArrayList<>();


            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermList.add(Manifest.permission.CAMERA);

                // A newline is added only after some text has been appended, so two missing
                // permissions give two lines with one break between them.
                if (mStringList != "") {
                    mStringList += "\n";
                }
                mStringList += getResources().getString(R.string.camera_permission_info);
            }

            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (mStringList != "") {
                    mStringList += "\n";
                }
                mStringList += getResources().getString(R.string.write_external_storage_permission_info);
            }

            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (mStringList != "") {
                    mStringList += "\n";
                }
                mStringList += getResources().getString(R.string.read_external_storage_permission_info);
                mPermList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            if (!mPermList.isEmpty()) {
                // Only the missing permissions are requested, under request code 1, which
                // onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, mPermList.toArray(new String[0]), 1);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The text is set in every case, but the panel is made visible only when some
            // permission was missing.
            tv_permission_info.setText(mStringList);
            if (mStringList != "") {
                permission_info.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限回调");
        switch (requestCode) {
            // Codes 1, 2 and 4 all just hide the panel, whatever the user chose.
            case 1:
            case 2:
            case 4:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                permission_info.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void initView() {
        tv_add = findViewById(R.id.tv_add);
        tv_des = findViewById(R.id.tv_des);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_line1 = findViewById(R.id.tv_line1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_line2 = findViewById(R.id.tv_line2);
        r_left = findViewById(R.id.r_left);

        permission_info = findViewById(R.id.permission_info);
        tv_permission_info = findViewById(R.id.tv_permission_info);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, ReportAiActivity.class);
                startActivity(it);
                close();
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking that the camera can really be opened covers both a denied permission
                // and a camera that is already in use, since Camera.open throws in either case.
                if (isCameraUseable()) {
                    Intent it = new Intent(mContext, AI_FaceActivity.class);
                    startActivity(it);
                } else {
                    BaseUtil.showToast(mContext, "请为应用打开摄像头权限");
                }
            }
        });

        // Shows any stored description right away; _getData then refreshes it.
        _showDes();
        _getData();
    }


    /**
     * 消息注册器
     */
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 1000002 follows the refresh in _getData and displays the new description.
            switch (msg.what) {
                case 1000002:
                    _showDes();
                    dismissDialog();
                    break;
            }
        }
    };

    public void _getData() {
        this.showWaitDialog("刷新中...", false, null);
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                InitNET fd = new InitNET(mContext);
                // This network call runs on a worker thread; the handler message is sent once the
                // call returns.
                fd.initaidescribe(sysConfig);
                myHandler.sendEmptyMessage(1000002);
            }
        });
        t.start();
    }

    public void _showDes() {
        // Reads config_describe with an empty default and passes it through BaseUtil.ToDBC before
        // showing it.
        tv_des.setText(BaseUtil.ToDBC(sysConfig.getCustomConfig("config_describe", "")));
    }

    /**
     * 判断此相机是否可用
     *
     * @return
     */
    public static boolean isCameraUseable() {
        // Opens the default camera, reads its parameters and writes them back, then releases it.
        // Any exception while opening or setting counts as unusable, and a camera that was opened
        // is released on both paths.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);

        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
