/*
 * Presents an ear-point care screen with four tabs. Tab 0 shows a scrolling list of video items,
 * and tabs 1 to 3 each load one of three web pages into a single WebView. The list is drawn first
 * from VideoNET's getSysVideo, then refreshed on a worker thread whose completion message, handled
 * on the main thread, redraws it. showChannel is the one switch between the list and the WebView,
 * and weblink holds the address the WebView loads next. When a page enters fullscreen video,
 * MyWebChromeClient moves the video view into a separate container and flips the requested
 * orientation, and onConfigurationChanged then sets or clears the fullscreen window flags.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ItemInformation;
import com.torvinia.health.ui.pdf.PdfPreview;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * video
 */
public class EarsActivity extends BaseActivity {
    private String TAG = "EarsActivity";
    Context mContext;

    /**
     * Tab labels for channels 0 to 3; showChannel restyles all four on every switch.
     */
    private TextView tv_channel0,tv_channel1,tv_channel2,tv_channel3;
    private LinearLayout ll_caozuo;
    private LinearLayout l_content1;
    private LinearLayout l_content2;
    private ImageView imageTop;
    /**
     * Holds the video list; shown only for channel 0, in place of the WebView.
     */
    private ScrollView sv_caozuo;
    private Button btn_view_doc,btn_download_doc;

    private List<SysVideoVo> thList1 = new ArrayList<SysVideoVo>();
    /**
     * pList1 holds the list most recently read or fetched; the worker thread in _getCaoZuoData
     * replaces it off the main thread.
     */
    private List<SysVideoVo> pList1 = new ArrayList<SysVideoVo>();
    /**
     * Address the WebView loads in _showData. Its starting value matches channel 1's address, and
     * showChannel overwrites it for channels 1 to 3.
     */
    private String weblink="https://penglai.baidu.com/share-iframe.html?shareId=share_a8984b00d";

    private WebView webview_main = null;
    /**
     * Hosts a page's fullscreen video view while MyWebChromeClient shows it; hidden otherwise.
     */
    private FrameLayout flVideoContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videoearslist);
        setToolBarLeftButton();
        setTitle("耳穴调养");
        mContext = this;
        hideTopLine();

        initView();
    }

    private void initView() {
        imageTop = (ImageView) findViewById(R.id.imageTop);

        //频道
        tv_channel0 = (TextView) findViewById(R.id.tv_channel0);
        tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
        tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
        tv_channel3 = (TextView) findViewById(R.id.tv_channel3);

        ll_caozuo = (LinearLayout) findViewById(R.id.ll_caozuo);
        l_content2 = (LinearLayout) findViewById(R.id.l_content2);

        sv_caozuo= (ScrollView) findViewById(R.id.sv_caozuo);

        btn_view_doc = (Button) findViewById(R.id.btn_view_doc);
        btn_download_doc = (Button) findViewById(R.id.btn_download_doc);

        //首图
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/syspic/era_top_xiaochengxu.jpg",imageTop,options);
        // Tapping the top image asks the WeChat open SDK to launch a mini program; sendReq's
        // boolean result is only printed.
        imageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                Boolean flag = api.sendReq(req);
                System.out.println("跳转新时耳穴小程序"+flag);
            }
        });

        // All six clickable views share one listener, which dispatches on view id.
        tv_channel0.setOnClickListener(listener);
        tv_channel1.setOnClickListener(listener);
        tv_channel2.setOnClickListener(listener);
        tv_channel3.setOnClickListener(listener);
        btn_view_doc.setOnClickListener(listener);
        btn_download_doc.setOnClickListener(listener);

        webview_main = (WebView) findViewById(R.id.webview);
        //初始化视频parent
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        //支持javascript
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        //隐藏滚动条
        webview_main.setHorizontalScrollBarEnabled(false);
        webview_main.setVerticalScrollBarEnabled(false);
        //提高绘制效率
        webview_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 扩大比例的缩放
        webview_main.getSettings().setUseWideViewPort(true);
        //设置是否允许WebView使用File协议
        webview_main.getSettings().setAllowFileAccess(true);
        //支持缩放
        webview_main.getSettings().setSupportZoom(true);
        //设置是否开启JavaScript弹窗支持
        webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许file协议的页面访问任意来源
        try {
            // The setter is looked up by reflection and only on API 16 and later. Any lookup or
            // invocation failure is caught and printed, leaving the WebView's default for that
            // setting.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webview_main.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webview_main.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开启DOM存储API权限，可以使用LocalStorage，便于H5的缓存
        webview_main.getSettings().setDomStorageEnabled(true);
        //设置WebChromeClient类
        webview_main.setWebChromeClient(new MyWebChromeClient());

        // The cookie is set against weblink's starting value, the channel 1 address; the channel 2
        // and 3 addresses get no cookie here.
        CookieManager cookieManager = CookieManager.getInstance();
        String CookieStr = "android";
        cookieManager.setCookie(weblink, CookieStr);

        cookieManager.setAcceptCookie(true);
        // Mixed content mode exists from API 21; compatibility mode lets a secure page load some
        // insecure resources instead of blocking all of them.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        LogUtil.e("weblink=",weblink);
        // Every link followed inside a page loads into this same WebView; returning true keeps the
        // system from handing the URL to another app.
        webview_main.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Order matters: cached items are drawn at once, the refresh then starts in the
        // background, and channel 0 (the list) is selected as the starting tab.
        _showCaoZuoData();
        _getCaoZuoData();
        showChannel(0);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not listed here fall to default and do nothing.
            switch (v.getId()){
                case R.id.tv_channel0:
                    showChannel(0);
                    break;
                case R.id.tv_channel1:
                    showChannel(1);
                    break;
                case R.id.tv_channel2:
                    showChannel(2);
                    break;
                case R.id.tv_channel3:
                    showChannel(3);
                    break;
                case R.id.btn_view_doc:
                    //在线阅读
                    Intent intent = new Intent(mContext, PdfPreview.class);
                    startActivity(intent);
                    break;
                case R.id.btn_download_doc:
                    Intent intent1 = new Intent(mContext,EarsDocDownloadActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets all four tabs to the unselected style, then highlights the chosen one. For 0 the list
     * replaces the WebView; for 1 to 3 the WebView replaces the list, and weblink is set to that
     * tab's address and loaded. Any other number leaves every tab unselected and the visibility
     * unchanged.
     */
    public void showChannel(int num){
        //颜色切换
        tv_channel0.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel0.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel1.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel2.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel3.setBackgroundResource(R.drawable.bg_ffffff_all_18);

        switch (num){
            case 0:
                tv_channel0.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel0.setBackgroundResource(R.drawable.border_18b681_all_18);
                //操作数据
                webview_main.setVisibility(View.GONE);
                sv_caozuo.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel1.setBackgroundResource(R.drawable.border_18b681_all_18);
                //网页数据
                webview_main.setVisibility(View.VISIBLE);
                sv_caozuo.setVisibility(View.GONE);
                weblink = "https://penglai.baidu.com/share-iframe.html?shareId=share_a8984b00d";
                _showData();
                break;
            case 2:
                tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel2.setBackgroundResource(R.drawable.border_18b681_all_18);
                //网页数据
                webview_main.setVisibility(View.VISIBLE);
                sv_caozuo.setVisibility(View.GONE);
                weblink = "https://penglai.baidu.com/share-iframe.html?shareId=share_b177e3f98";
                _showData();
                break;
            case 3:
                tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel3.setBackgroundResource(R.drawable.border_18b681_all_18);
                //网页数据
                webview_main.setVisibility(View.VISIBLE);
                sv_caozuo.setVisibility(View.GONE);
                weblink = "https://penglai.baidu.com/share-iframe.html?shareId=share_6ca0bab7c";
                _showData();
                break;
            default:
                break;
        }

    }

    /**
     * Created during field initialisation on the main thread, so this no-argument Handler is bound
     * to the main looper and handleMessage may touch views.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Sent by _getCaoZuoData's worker thread when its refresh ends; the list is
                // redrawn and the wait dialog closed, whether or not one was shown.
                case 1000001:
                    _showCaoZuoData();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the list through getSysVideo with arguments 9 and false, clears l_content2 and adds
     * one ItemInformation row per entry, built from its image, title, category id, video id and
     * content URL. An empty list leaves the container empty. It runs at start and after each
     * refresh, replacing rows rather than appending, and it reads through getSysVideo again
     * instead of drawing the list the worker thread stored.
     */
    public void _showCaoZuoData() {
        VideoNET videoNET = new VideoNET(mContext);
        pList1 = videoNET.getSysVideo(sysConfig, 9, false);
        l_content2.removeAllViews();

        thList1 = new ArrayList<SysVideoVo>();
        for (SysVideoVo sysVideoVo : pList1) {
            //一行显示1个
            l_content2.addView(new ItemInformation(mContext, sysVideoVo.getContentImg(), sysVideoVo.getContentTitle(), sysVideoVo.getCategoryID()
                    , sysVideoVo.getVideoID(), sysVideoVo.getContentUrl()));
        }
    }

    /**
     * Shows a wait dialog only when BaseUtil.isSpace holds for the cached list. It then fetches
     * with refreshSysVideo on a new thread, and views are touched only after the handler receives
     * 1000001.
     */
    private void _getCaoZuoData() {
        if (BaseUtil.isSpace(pList1)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            public void run() {

                VideoNET videoNET = new VideoNET(mContext);
                pList1 = videoNET.refreshSysVideo(sysConfig, 9, false);

                myHandler.sendEmptyMessage(1000001);

            }
        }).start();

    }

    //加载当前网页
    public void _showData(){

        // Loads whatever address showChannel last put in weblink.
        webview_main.loadUrl(weblink);

    }

    @Override
    protected void onPause() {
        // Each pause reloads the page the WebView currently shows, so on return it starts from a
        // fresh load rather than where it stopped.
        webview_main.reload();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 屏幕切换回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This callback runs only when the activity handles orientation changes itself rather than
        // being recreated. Landscape adds the fullscreen flag to hide the status bar; portrait
        // removes it and forces the non-fullscreen flag so the bar returns.
        super.onConfigurationChanged(newConfig);
        //切换竖屏
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * 全屏\半全屏切换
     */
    private void fullScreen() {
        // Toggles by current orientation: portrait requests landscape, while any other orientation
        // releases the request with UNSPECIFIED, letting the system choose again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Moves a page's fullscreen video between the WebView and flVideoContainer.
     */
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Callback handed over with the last shown custom view.
         */
        WebChromeClient.CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            // Called in portrait, fullScreen turns the screen to landscape, which then sets the
            // fullscreen window flag through onConfigurationChanged.
            fullScreen();
            webview_main.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            // The video view is added on each show; removeAllViews in onHideCustomView keeps views
            // from stacking across shows.
            flVideoContainer.addView(view);

            mCallback = callback;
            super.onShowCustomView(view, callback);

            //隐藏虚拟按键状态栏
            hideBar();

        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            // Same toggle as on show: from landscape it releases the orientation request.
            fullScreen();
            webview_main.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();

            //显示虚拟按键
            showBar();

        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is being torn down.
        if (webview_main != null) {
            webview_main.destroy();
        }
        super.onDestroy();
    }
}
