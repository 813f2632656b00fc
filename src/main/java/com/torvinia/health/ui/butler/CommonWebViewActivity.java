/*
 * Shows a web page in a WebView, taking the URL from the "weblink" intent extra and the toolbar
 * title from "webtitle". onCreate configures the WebView settings, sets a cookie for the URL,
 * keeps every followed link inside the same view and loads the page. A private WebChromeClient
 * swaps the WebView for the flVideoContainer frame when the page enters full-screen video and
 * changes the requested orientation through fullScreen. onConfigurationChanged sets or clears
 * window full-screen flags to match the new orientation. onPause reloads the page and onDestroy
 * destroys the WebView.
 */
package com.torvinia.health.ui.butler;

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
 * 普通webview展示
 */
public class CommonWebViewActivity extends BaseActivity {

	private String TAG = "CommonWebViewActivity";
	private WebView webview_main;


	/**
	 * Holds the page's full-screen custom view while video plays; it is hidden and emptied when
	 * that view ends.
	 */
	private FrameLayout flVideoContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.common_webview);
		setToolBarLeftButton();
		// getExtras() must be non-null here, so the activity expects an intent that carries at
		// least the weblink extra.
		String weblink = getIntent().getExtras().getString("weblink");
		System.out.println("weblink=" + weblink);
		String webtitle = getIntent().getExtras().getString("webtitle");
		setTitle(webtitle);
		webview_main = (WebView) findViewById(R.id.webview);
		flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);


		webview_main.getSettings().setJavaScriptEnabled(true);
		webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.setHorizontalScrollBarEnabled(false);//水平不显示
		webview_main.setVerticalScrollBarEnabled(false); //垂直不显示

		webview_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webview_main.getSettings().setUseWideViewPort(true);
		webview_main.getSettings().setAllowFileAccess(true); // 允许访问文件
		webview_main.getSettings().setSupportZoom(true); // 支持缩放
		webview_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口

		// 通过反射禁止file URL的跨域访问
		try {
			// Both setters are looked up by reflection on the runtime settings class. getMethod
			// throws rather than returning null when a name is absent, so if the first lookup
			// fails the second is skipped and the catch only prints the trace.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Class<?> clazz = webview_main.getSettings().getClass();
				Method method = clazz.getMethod(
						"setAllowUniversalAccessFromFileURLs", boolean.class);
				if (method != null) {
					method.invoke(webview_main.getSettings(), false);
				}
				Method fileMethod = clazz.getMethod(
						"setAllowFileAccessFromFileURLs", boolean.class);
				if (fileMethod != null) {
					fileMethod.invoke(webview_main.getSettings(), false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		webview_main.getSettings().setDomStorageEnabled(true);
		webview_main.setWebChromeClient(new MyWebChromeClient());

		CookieManager cookieManager = CookieManager.getInstance();
		// Stores the literal value "android" as a cookie for the page URL; the StringBuffer only
		// produces that string. Cookie acceptance is switched on afterwards.
		cookieManager.setCookie(weblink, new StringBuffer().append("android")
				.toString());
		cookieManager.setAcceptCookie(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview_main.getSettings().setMixedContentMode(
					webview_main.getSettings().MIXED_CONTENT_COMPATIBILITY_MODE);
			// https页面中的http混合内容只显示图片、音视频，不运行脚本
		}

		LogUtil.e("weblink=", weblink);
		// Loading the URL in the same view and returning true means this WebView handles every
		// clicked link itself instead of passing it to another app.
		webview_main.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 载入网页
				return true;
			}
		});
		webview_main.loadUrl(weblink);// 载入地址
	}

	/**
	 * Moves full-screen video in and out of flVideoContainer. Both show and hide call fullScreen,
	 * which picks the requested orientation from the current one.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		CustomViewCallback mCallback;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			Log.i("ToVmp", "onShowCustomView");
			// Entered from portrait, fullScreen requests landscape so the video fills the rotated
			// screen; the WebView is hidden so only the video frame shows.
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
			// Worked case: video entered from portrait left the screen in landscape, so this call
			// requests unspecified orientation and the system chooses again. removeAllViews drops
			// the video view before the bars return.
			fullScreen();
			webview_main.setVisibility(View.VISIBLE);
			flVideoContainer.setVisibility(View.GONE);
			flVideoContainer.removeAllViews();
			super.onHideCustomView();
			showBar();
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
		// Runs when the activity handles rotation itself. Each branch clears the opposite flag
		// before adding its own, so the window ends with only one of the two.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE: {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			break;
			case Configuration.ORIENTATION_PORTRAIT: {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
			break;
			default:
				break;
		}
	}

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
		// Releases the WebView before the activity's own teardown in super.onDestroy.
		if (webview_main != null) {
			webview_main.destroy();
		}

		super.onDestroy();
	}

}
