/*
 * Shows one intestine content page in a WebView, chosen by the linkID extra. A bottom "去完成" bar
 * appears only while the check is not done ("1") and diaryDate is today. Tapping the bar sends the
 * check on a background thread and returns the result to the main thread through myHandler.
 * MyWebChromeClient moves fullscreen web video into flVideoContainer and swaps the screen
 * orientation. onConfigurationChanged sets or clears the window fullscreen flags to match.
 */
package com.torvinia.health.ui.intestine;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.tencent.smtt.sdk.CookieManager;

import java.lang.reflect.Method;

/**
 *内容详情
 *
 */
public class IntestineContentActivity extends BaseActivity{
    private TextView tv_repeat;
    private ImageView im_complete;
    private RelativeLayout layout_bottom;
    private WebView webview_main;
    private FrameLayout flVideoContainer;
    private String checkType;
    private String diaryDate;
    private String checkResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.intestine_content);
        setTitle("肠道健康解决方案");
        this.setToolBarLeftButton();
        init();
        // getExtras() must not be null, and checkResult and diaryDate must be present, because
        // showData and the click handler call equals on them.
        String linkID = getIntent().getExtras()
                .getString("linkID");
        diaryDate = getIntent().getExtras()
                .getString("diaryDate");
        checkType = getIntent().getExtras()
                .getString("checkType");
        checkResult = getIntent().getExtras()
                .getString("checkResult");
        // This visibility is provisional; showData at the end of onCreate sets the final state.
        layout_bottom.setVisibility(View.VISIBLE);
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing once the check is already marked "1".
                if (!checkResult.equals("1")){
                    showWaitDialog("提交中,请稍后...", false, null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                         boolean sent = new DataIntestineNET(IntestineContentActivity.this.mContext).sendCheck(diaryDate, checkType, "",sysConfig);
                            // Only a saved check is marked done; otherwise the wait dialog just
                            // closes and the bottom bar stays for another try.
                            myHandler.sendEmptyMessage(sent ? 1000000 : 1000001);
                        }
                    }).start();
                }
            }
        });
        webview_main = findViewById(R.id.webview);
        flVideoContainer =findViewById(R.id.flVideoContainer);
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false);
        webview_main.setVerticalScrollBarEnabled(false);
        webview_main.setLayerType(View.LAYER_TYPE_HARDWARE,null);//硬件加速 加快视频
        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setAllowFileAccess(false);
        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The settings method is looked up and called by reflection with false; getMethod throws
        // rather than returning null when the method is absent, and that is caught below.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webview_main.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (method != null) {
                    method.invoke(webview_main.getSettings(), new Object[]{false});

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.setWebChromeClient(new MyWebChromeClient());

        CookieManager cookieManager = CookieManager.getInstance();// 声明WebView cookie管理对象
        StringBuffer buffer = new StringBuffer();
        // linkID is appended as the contentID query value; the same string is used as the cookie
        // URL and as the page that is loaded.
        String host = "http://www.healthapp.example/xsd/intestine/intestinecontentnew.jspx?contentID="+linkID;
        // The cookie value "android" is set for the page URL before loadUrl, so the first request
        // can carry it.
        cookieManager.setCookie(host,
                buffer.append("android").toString());// 传递cookie

        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets http resources load inside https pages.
            webview_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        String weblink = host;
        LogUtil.e("weblink=", weblink);
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 点击网页上的链接
                // 还是在本WebView中打开

                view.loadUrl(url);
                return true;
            }
        });
        webview_main.loadUrl(weblink);
        showData();
    }
    private void init(){
        tv_repeat=findViewById(R.id.tv_repeat);
        im_complete=findViewById(R.id.im_complete);
        layout_bottom=findViewById(R.id.layout_bottom);
    }
    private void showData(){
       // This is plain string equality, so diaryDate must use the same format that
       // DateUtil.getToday returns.
       if (!checkResult.equals("1") && diaryDate.equals(DateUtil.getToday())){
            layout_bottom.setVisibility(View.VISIBLE);
            tv_repeat.setText("去完成");
            im_complete.setVisibility(View.GONE);
       }else 
           layout_bottom.setVisibility(View.GONE);
    }
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The current page is reloaded each time the activity pauses, so it is loaded fresh when
        // the user returns.
        webview_main.reload();
        super.onPause();
    }
    /**
     * 网页视频全屏显示与退出的回调
     */
    private class MyWebChromeClient extends WebChromeClient {
        WebChromeClient.CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            webview_main.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
            hideBar();
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            // fullScreen works as a toggle, so calling it here from landscape requests an
            // unspecified orientation again.
            fullScreen();
            webview_main.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // The player view is removed so the next onShowCustomView adds its view to an empty
            // container.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
            showBar();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the window fullscreen and portrait turns it back; any other orientation
        // leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    private void fullScreen() {
        // From portrait it asks for landscape; from any other orientation it gives the choice back
        // to the system with UNSPECIFIED.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");

        }
    }
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Marking the result "1" makes showData hide the bottom bar. 1000001 is a check that
            // was not saved.
            if (msg.what == 1000000) {
                checkResult = "1";
                showData();
                dismissDialog();
            } else if (msg.what == 1000001) {
                dismissDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes being destroyed, so its resources
        // are released.
        if (webview_main != null) {
            webview_main.destroy();
        }
        super.onDestroy();
    }

}
