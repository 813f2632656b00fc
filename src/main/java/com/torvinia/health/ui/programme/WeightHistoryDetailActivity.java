/*
 * Shows a weight-management summary page in a WebView and can share it as an image. The page is
 * loaded for the current user and the start date passed in the intent extras. init fills an
 * invisible share layout with the user name, active days and weight lost, and places each label on
 * a 750-unit design grid scaled to the screen width. The toolbar's right button captures that
 * layout into a bitmap and saves it to a file on a worker thread. A Handler message then dismisses
 * the wait dialog on the main thread and opens ShareActivity with the file path.
 */
package com.torvinia.health.ui.programme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ShareActivity;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightHistoryDetailActivity extends BaseActivity{

    private WebView webview_main;

    private String reduceWeight;
    private String activeDay;
    private ScrollView scrollView_share;
    private LinearLayout l_content_share;
    private RelativeLayout r_content_share;
    private TextView tv_name;
    private TextView tv_day_share;
    private TextView tv_weight;

    /**
     * Written by the capture thread together with filePath, and read by share only after message
     * 1000002 arrives.
     */
    private Bitmap bitmap;
    private String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_history_detail);

        setTitle("体重管理总结");
        setToolBarLeftButton();
        hideTopLine();
        setToolBarRightButton(R.drawable.torvinia_icon_sybt05w);

        // The launching intent must carry extras: init reads reduceWeight and activeDay from them,
        // and createDate is read just below.
        init();

        Bundle bundle =getIntent().getExtras();
        String startDate=bundle.getString("createDate");

        webview_main = (WebView) findViewById(R.id.webview);
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false);
        webview_main.setVerticalScrollBarEnabled(false);
        // Runs only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webview_main.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview_main.getSettings().setBlockNetworkImage(false);
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webview_main.setWebViewClient(new WebViewClient(){
            // Loading the URL here and returning true keeps followed links inside this WebView.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The user ID and startDate are appended to the query string exactly as they are.
        webview_main.loadUrl("https://www.health.example/xsd/programme/programmeresultnew.jspx?userID="+sysConfig.getUserID()+"&startDate="+startDate);

    }

    private void init(){
        Bundle bundle =getIntent().getExtras();
        reduceWeight=bundle.getString("reduceWeight");
        activeDay=bundle.getString("activeDay");
        scrollView_share=findViewById(R.id.scrollView_share);
        l_content_share=findViewById(R.id.l_content_share);
        r_content_share=findViewById(R.id.r_content_share);
        tv_name=findViewById(R.id.tv_name);
        tv_day_share=findViewById(R.id.tv_day_share);
        tv_weight=findViewById(R.id.tv_weight);

        // INVISIBLE rather than GONE keeps the share layout measured and laid out, so it can still
        // be drawn into a bitmap while hidden.
        scrollView_share.setVisibility(View.INVISIBLE);


        int width=sysConfig.getScreenWidth();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) (r_content_share.getLayoutParams());
        // Makes the share area twice as tall as the screen is wide, a 1:2 poster; a 1080-pixel
        // screen gives 2160.
        lp2.height=width*2;
        r_content_share.setLayoutParams(lp2);


        // Falls back to the default label when no user_name is stored.
        String userName=sysConfig.getCustomConfig("user_name","测试号");
        tv_name.setText(userName);
        tv_day_share.setText(activeDay);
        tv_weight.setText(reduceWeight);

        // Center each label horizontally on its anchor point of a 750-unit wide design
        TextView tv=tv_name;
        float f_width= tv.getPaint().measureText(tv.getText().toString(),0,tv.getText().toString().length());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (tv.getLayoutParams());
        // For example, a 1080-pixel screen scales by 1.44, so anchor 360 maps to 518.4; a
        // 200-pixel-wide name gives leftMargin (int)(518.4-100)=418. The vertical offset 65.625 is
        // fixed and does not scale with width.
        lp.leftMargin= (int)(width/750f*360f-f_width/2f);
        lp.topMargin= (int)(width/750f*539f-(105f*1.25f/2f));
        tv.setLayoutParams(lp);

        tv=tv_day_share;
        f_width= tv.getPaint().measureText(tv.getText().toString(),0,tv.getText().toString().length());
        lp = (RelativeLayout.LayoutParams) (tv.getLayoutParams());
        lp.leftMargin= (int)(width/750f*663f-f_width/2f);
        lp.topMargin= (int)(width/750f*635f-(105f*1.25f/2f));
        tv.setLayoutParams(lp);

        tv=tv_weight;
        f_width= tv.getPaint().measureText(tv.getText().toString(),0,tv.getText().toString().length());
        lp = (RelativeLayout.LayoutParams) (tv.getLayoutParams());
        lp.leftMargin= (int)(width/750f*250f-f_width/2f);
        lp.topMargin= (int)(width/750f*730f-(105f*1.25f/2f));
        tv.setLayoutParams(lp);
    }

    @Override
    public void rightButtonClick() {
        screenShotByReflect();
    }

    private void screenShotByReflect(){
        // Runtime permissions apply only from API 23. Each missing storage permission adds its
        // explanation to the inherited permission_info text, one per line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_info = "";
            List<String> missing = new ArrayList<String>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permission_info!=""){
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permission_info!=""){
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missing.isEmpty()) {
                // Request code 2; the capture below starts at once without waiting for the user's
                // answer.
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 2);
            }

            tv_permission_info.setText(permission_info);
            if (permission_info!=""){
                cl_permission_info.setVisibility(View.VISIBLE);
            }
        }

        // Passing false makes the wait dialog non-cancelable, so it stays until the handler
        // dismisses it.
        showWaitDialog("图片处理中", false, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Drawing and saving run off the main thread, and the result is signalled back
                // with message 1000002.
                bitmap = ShareUtil.getViewBitmap(l_content_share);
                filePath = BYFileUtil.saveFileFromBitmapShare(mContext,bitmap);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }
    /**
     * Created without a Looper argument during construction, so it handles messages on the thread
     * that built the activity, normally the main thread.
     */
    private final Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The isDestroyed check stops the handler from dismissing a dialog or starting an
            // activity after this one is gone.
            if(msg.what==1000002 && !isDestroyed()) {
                dismissDialog();
                share();
            }
        }
    };

    private void share(){
        // Logs the captured bitmap and saved path before handing the path to ShareActivity.
        LogUtil.e("bitmap",bitmap);
        LogUtil.e("filePath",filePath);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("filePath",filePath);
        intent.putExtra("title","体重管理分享");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
