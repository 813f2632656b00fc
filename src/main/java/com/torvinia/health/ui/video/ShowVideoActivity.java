/*
 * Plays one video by loading its page into a WebView, with the video ID and a channel code taken
 * from the launching intent. init reads the extras and sets the title before the URL is built, so
 * the extras decide which page loads. MyWebChromeClient swaps the page for the player's
 * full-screen view, fullScreen flips the requested orientation, and onConfigurationChanged sets
 * the window's full-screen flags to match.
 */
package com.torvinia.health.ui.video;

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

/**
 * 短视频内容页
 */
public class ShowVideoActivity extends BaseActivity {

	private FrameLayout flVideoContainer;  //视频全屏参数
	private WebView webview_main;
	private String showchannel = "1";
	private String videoID = "1";
	private String contentUrl = "";

	private String TAG = "ShowVideoActivity";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2Base(R.layout.video);
		setToolBarLeftButton();
		hideTopLine();

		// Must come before the URL is built below, since videoID keeps its default "1" until init
		// reads the extras.
		init();

		webview_main = (WebView) findViewById(R.id.webview);
		flVideoContainer=(FrameLayout)findViewById(R.id.flVideoContainer);

		webview_main.getSettings().setJavaScriptEnabled(true);
		webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webview_main.getSettings().setLoadWithOverviewMode(true);

		webview_main.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webview_main.setVerticalScrollBarEnabled(false); //垂直不显示小方块

		webview_main.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		webview_main.getSettings().setUseWideViewPort(true);
		webview_main.getSettings().setAllowFileAccess(true);
		webview_main.getSettings().setSupportZoom(true);

		webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Uses reflection to call setAllowUniversalAccessFromFileURLs(false) from API 16 on; any
		// failure, such as the method not being found, is printed and the page still loads.
		try
		{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			{
				Class<?> clazz = webview_main	.getSettings().getClass();
				Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
				if(method!=null)
				{
					method.invoke(webview_main.getSettings(),false);//修改接口
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.setWebChromeClient(new MyWebChromeClient());

		CookieManager cookieManager = CookieManager.getInstance();
		String CookieStr = "android";
		String url = "https://www.healthvideo.example/xsd/video/videoIDnew.jspx?videoID=" + videoID;

		LogUtil.e(TAG, "url=" + url);
		// The cookie value "android" is stored for the exact video URL before that URL is loaded.
		cookieManager.setCookie(url, CookieStr);
		cookieManager.setAcceptCookie(true);

		// setMixedContentMode exists from API 21. The value 2 is MIXED_CONTENT_COMPATIBILITY_MODE:
		// http images and media show in the https page, http scripts don't run.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview_main.getSettings().setMixedContentMode(2);
		}

		webview_main.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every link in this same WebView and returns true, so navigation stays
				// inside this activity.
				view.loadUrl(url);
				return true;
			}
		});

		webview_main.loadUrl(url);
	}

	private void init() {
		// When extras exist they must carry showchannel, because it is compared with equals right
		// after; contentUrl is only read for channel "11".
		if (getIntent().getExtras() != null) {
			showchannel = getIntent().getExtras().getString("showchannel");
			videoID = getIntent().getExtras().getString("videoID");
			if (showchannel.equals("11"))
				contentUrl = getIntent().getExtras().getString("contentUrl");
		}

		LogUtil.e("showchannel", showchannel);

		// Maps channel codes to titles; for example "8" gives 皮肤分析, and any unlisted code, such as
		// "11", falls back to 详情.
		if (showchannel.equals("1")) {
			setTitle("功法");
		} else if (showchannel.equals("2")) {
			setTitle("经络");
		} else if (showchannel.equals("6")) {
			setTitle("扶阳罐");
		} else if (showchannel.equals("10")) {
			setTitle("五脏灸");
		} else if (showchannel.equals("8")) {
			setTitle("皮肤分析");
		} else {
			setTitle("详情");
		}
	}

	@Override
	protected void onPause() {
		webview_main.reload();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape swaps FORCE_NOT_FULLSCREEN for FULLSCREEN to hide the status bar, portrait
		// swaps them back, and other orientations leave the flags as they are.
		switch (newConfig.orientation){
			case Configuration.ORIENTATION_LANDSCAPE://横屏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			case Configuration.ORIENTATION_PORTRAIT://竖屏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				break;
		}
	}

	/**
	 * 全屏播放所用的客户端
	 */
	private class MyWebChromeClient extends WebChromeClient {

		CustomViewCallback mCallback;

		@Override
		public void onShowCustomView(View view,CustomViewCallback callback) {
			Log.i("ToVmp", "onShowCustomView");

			// Entering from portrait requests landscape; the page is then hidden and the player
			// view is placed in flVideoContainer.
			fullScreen();

			webview_main.setVisibility(View.GONE);
			flVideoContainer.setVisibility(View.VISIBLE);
			flVideoContainer.addView(view);
			mCallback = callback;
			super.onShowCustomView(view,callback);
			hideBar();
		}

		@Override
		public void onHideCustomView() {
			Log.i("ToVmp", "onHideCustomView");

			// Called on exit too, so it acts as a toggle: leaving from landscape resets the
			// request to unspecified, and the container is emptied so the next onShowCustomView
			// adds to an empty container.
			fullScreen();

			webview_main.setVisibility(View.VISIBLE);
			flVideoContainer.setVisibility(View.GONE);
			flVideoContainer.removeAllViews();
			super.onHideCustomView();
			showBar();
		}
	}

	private void fullScreen() {
		// Portrait requests landscape; any other orientation clears the request with
		// SCREEN_ORIENTATION_UNSPECIFIED.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Log.i("ToVmp", "横屏");
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			Log.i("ToVmp", "竖屏");
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onCreate that stopped before the WebView was found; the WebView
		// is destroyed before the superclass teardown.
		if(webview_main!=null) {
			webview_main.destroy();
		}
		super.onDestroy();
	}
}
