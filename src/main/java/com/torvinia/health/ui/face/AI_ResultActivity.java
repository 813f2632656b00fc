/*
 * Shows the AI health report web page for one faceID and lets the user share it. init builds
 * weblink from the faceID extra, configures the WebView (JavaScript and DOM storage on, file
 * access off, zoom and wide viewport on), sets a cookie on that link, keeps every navigation
 * inside the view and loads the page. MyWebChromeClient swaps the WebView for flVideoContainer
 * when the page asks for a custom full-screen view, and swaps back when it is hidden, flipping
 * orientation through fullScreen. rightButtonClick opens a DialogShare at the bottom of the screen
 * carrying weblink, a title, a text built from the stored user name and a preview image.
 */
package com.torvinia.health.ui.face;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogShare;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.LogUtil;
import com.tencent.smtt.sdk.CookieManager;

import java.lang.reflect.Method;

public class AI_ResultActivity extends BaseActivity {

    private WebView webview_main;
    private FrameLayout flVideoContainer;
    String weblink;
    String webtitle;
    private int faceID = 0;
    private LinearLayout content;
    boolean[] m_selected = {true, true, true, true, false, false, true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_result);
        setTitle("AI健康报告");
        setToolBarLeftButton();
        setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
        // A translucent window format is set before the content is drawn, together with the
        // hardware-acceleration flag below.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // The SDK string is parsed to an int; any parse failure is swallowed and only skips
            // the acceleration flag.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                // 3.0以上才有的属性
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            }
        } catch (Exception e) {
        }
        init();
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
        }
        LogUtil.e("faceID", faceID);
        // With no extras faceID is 0, so the link is built with faceID=0.
        weblink = "https://www.health-report.example/xsd/face/facereportnew.jspx?faceID=" + faceID;
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);

        webview_main = (WebView) findViewById(R.id.webview);
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);

        webview_main.setHorizontalScrollBarEnabled(false);// 水平不显示
        webview_main.setVerticalScrollBarEnabled(false); // 垂直不显示

        webview_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview_main.getSettings().setUseWideViewPort(true);
        // File access is turned off, and the reflective call below also turns off universal access
        // from file URLs.
        webview_main.getSettings().setAllowFileAccess(false);
        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The setter is looked up by reflection on API 16 and above; if the lookup or call
                // throws, the trace is printed and setup continues with the default.
                Method m = webview_main.getSettings().getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(webview_main.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        webview_main.getSettings().setDomStorageEnabled(true);
        webview_main.setWebChromeClient(new MyWebChromeClient());
        // The cookie value "android" is set on weblink before loadUrl runs, so the first request
        // for the report can carry it.
        CookieManager cookieManager = CookieManager.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("android");
        cookieManager.setCookie(weblink, sb.toString());
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets the page load some insecure resources from
            // a secure page instead of blocking all of them.
            webview_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        LogUtil.e("weblink=", weblink);
        // Every requested URL is loaded in this same view and true is returned, so links never
        // hand off to another app.
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }


        });

        webview_main.loadUrl(weblink);
    }

    /**
     * Back finishes the activity at once instead of stepping through the WebView history; other
     * keys are ignored here, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }
        return false;
    }

    /**
     * The page is reloaded each time the activity pauses, before the superclass pause runs.
     */
    @Override
    protected void onPause() {
        webview_main.reload();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Landscape hides the status bar by swapping the force-not-fullscreen flag for fullscreen;
     * portrait does the reverse.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    // 竖屏时转为横屏；横屏时释放方向锁定，让系统按传感器决定横竖屏
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Hosts the page's full-screen view: on show the WebView is hidden and the supplied view is
     * added to flVideoContainer, on hide the container is emptied and the WebView is shown again;
     * both paths call fullScreen, so each toggles the orientation request.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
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
            fullScreen();
            webview_main.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
            showBar();
        }

        CustomViewCallback mCallback;

    }


    /**
     * 右按钮点击事件
     */
    @SuppressLint("NewApi")
    @Override
    public void rightButtonClick() {
        // The same image address is read here as a bitmap and passed again to the dialog as a
        // string.
        Bitmap map = BYFileUtil.readBitmapAutoSize1(mContext, "http://www.health-report.example/upload/u/cms/www/pinggu/torvinia_pic_h17.jpg");

        // With a stored name X the text reads "X向您分享了X的AI健康报告"; with none, both name slots are
        // empty.
        String name = sysConfig.getCustomConfig("user_name", "");
        String shareContent = name + "向您分享了" + name + "的" + "AI健康报告";

        DialogShare dialog = new DialogShare(mContext, this, "AI健康报告",
                shareContent, weblink, map, "http://www.health-report.example/upload/u/cms/www/pinggu/torvinia_pic_h17.jpg");

        // Gravity is set on the dialog window before show so it opens anchored to the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

}
