/*
 * Shows a course-detail web page for the videoID extra in a WebView, with JavaScript and DOM
 * storage on and file access off, and keeps every link inside the same WebView. When the page asks
 * to show a full-screen video, MyWebChromeClient hides the WebView, moves the video view into
 * flVideoContainer and calls fullScreen to switch the requested orientation.
 * onConfigurationChanged then sets the window's fullscreen flags in landscape and clears them in
 * portrait. The WebView is destroyed in onDestroy.
 */
package com.torvinia.health.ui.programme;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.LogUtil;
import com.tencent.smtt.sdk.CookieManager;

import java.lang.reflect.Method;

public class WeightSportsDetailActivity extends BaseActivity {
    private String TAG = "WeightSportsDetailActivity";

    private WebView webview_main;
    private FrameLayout flVideoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_sports_detail);

        setTitle("课程详情");

        setToolBarLeftButton();

        hideTopLine();

        init();

        // The launching intent must carry extras; if videoID is missing it is null, and string
        // concatenation puts "null" into the URL.
        String videoID = getIntent().getExtras().getString("videoID");

        webview_main = findViewById(R.id.webview);

        flVideoContainer = findViewById(R.id.flVideoContainer);


        webview_main.getSettings().setJavaScriptEnabled(true); // 启动自己浏览器的js执行
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);// 支持内容重新布局
        webview_main.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小

        webview_main.setHorizontalScrollBarEnabled(false);// 不显示滚动条
        webview_main.setVerticalScrollBarEnabled(false);// 不显示滚动条

        webview_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview_main.getSettings().setUseWideViewPort(true);
        webview_main.getSettings().setAllowFileAccess(false);
        webview_main.getSettings().setSupportZoom(true);
        webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Android 4.1+版本 不允许 file URL 中的 javascript 跨域访问
            try {
                // Looked up by reflection and set to false, so JavaScript in file URLs gets no
                // universal access; any failure is only printed.
                Method setAllowUniversalAccessFromFileURLs = webview_main.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (setAllowUniversalAccessFromFileURLs != null) {
                    setAllowUniversalAccessFromFileURLs.invoke(webview_main.getSettings(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webview_main.getSettings().setDomStorageEnabled(true);

        webview_main.setWebChromeClient(new MyWebChromeClient());


        CookieManager cookieManager = CookieManager.getInstance();
        StringBuffer cookies = new StringBuffer();

        cookies = cookies.append("android");

        String pageUrl = "https://www.health-app.example/xsd/programme/showvideodetail.jspx?sportsID=" + videoID;
        // The token goes only into the URL that is loaded; the logged form leaves it out.
        String url = pageUrl + "&token=" + sysConfig.getToken();
        LogUtil.e(TAG, "url=" + pageUrl);

        // Sets the cookie value "android" for the full page URL before loading, and then enables
        // cookie acceptance.
        cookieManager.setCookie(url, cookies.toString());

        cookieManager.setAcceptCookie(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the page load some insecure content while it is served over
            // HTTPS.
            webview_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview_main.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

        });

        webview_main.loadUrl(url);

    }


    @Override
    protected void onPause() {
        // Reloads the current page every time the activity pauses.
        webview_main.reload();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横屏时全屏，竖屏时退出全屏

        super.onConfigurationChanged(newConfig);
        // The Android framework calls this only for configuration changes the activity declares it
        // handles itself; landscape adds FLAG_FULLSCREEN, and portrait swaps it for
        // FLAG_FORCE_NOT_FULLSCREEN.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

    }

    /**
     * Flips the requested orientation based on the current one: portrait requests landscape, and
     * anything else goes back to unspecified so the system chooses. Both show and hide of the
     * custom view call it.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; the null check covers the case where onCreate never
        // assigned the view.
        if (webview_main != null) {
            webview_main.destroy();
        }
        super.onDestroy();
    }

    private void init() {
    }

    private class MyWebChromeClient extends WebChromeClient {
        /*** 视频播放相关的方法 **/
        CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            webview_main.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            // The page's video view goes into the container while the WebView is hidden;
            // onHideCustomView removes it and shows the WebView again.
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

    }
}
