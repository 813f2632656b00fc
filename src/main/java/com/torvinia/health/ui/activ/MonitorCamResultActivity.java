/*
 * Shows a monitoring result as a web page and lets the user move on to the next step. onCreate
 * reads the FROM and FACEID extras and uses FROM to pick either the face result page or the tongue
 * result page. It loads that page in an embedded WebView, with the face ID added as a query
 * parameter. The action button's listener captures the same FROM and FACEID values. It uses FROM
 * again to choose the next activity, passes the face ID on, and closes this screen. Any FROM value
 * other than the two monitor kinds is logged and shown as a toast in both places, and nothing
 * further happens.
 */
package com.torvinia.health.ui.activ;

import app.util.LogUtil;
import app.util.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvinia.health.ResourceIdsPrimary;
import com.torvinia.health.ViewIds;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.frag.MonitorFrag;

public final class MonitorCamResultActivity extends BaseActivity {
    public static final int $stable = 0;

    /**
     * Holds the names of the intent extras this activity reads; the private constructor leaves
     * INSTANCE as the only instance.
     */
    public static final class IntentContent {
        public static final int $stable = 0;
        public static final String FACEID = "FACEID";
        public static final String FROM = "FROM";
        public static final String URL = "URL";
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into the text "null", so FROM and FACEID are never
        // null and the equals checks below cannot throw.
        String FROM = String.valueOf(getIntent().getStringExtra(IntentContent.FROM));
        String FACEID = String.valueOf(getIntent().getStringExtra(IntentContent.FACEID));
        String URL = null;
        if (FROM.equals(MonitorFrag.Companion.getMONITOR_FACE())) {
            URL = "https://www.service.example/xsd/face/faceresultnew.jspx?faceID=" + FACEID;
        } else if (FROM.equals(MonitorFrag.Companion.getMONITOR_TONGUE())) {
            URL = "https://www.service.example/xsd/face/tongueresultnew.jspx?faceID=" + FACEID;
        } else {
            // For an unknown source, the code logs the error and shows a toast, then returns
            // before any layout is set or any page is loaded.
            LogUtil.INSTANCE.error("健康监测 FROM 值错误");
            ToastUtil.INSTANCE.show("该功能正在维护，请联系客服并稍等片刻");
            return;
        }
        setContentView2Base(ResourceIdsPrimary.LAYOUT_MONITOR_CAM_RESULT);
        showToolBar("监测结果");
        showBackBtn();
        WebView wv = (WebView) findViewById(ViewIds.WEB_VIEW);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // The loaded page cannot read local files, and its scripts cannot open new windows on
        // their own.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDomStorageEnabled(true);
        wv.loadUrl(URL);
        ((TextView) findViewById(ViewIds.BACK_BUTTON)).setOnClickListener(view -> onBackClicked(this, view));
        TextView action_button = (TextView) findViewById(ViewIds.ACTION_BUTTON);
        marginNavigation(action_button);
        action_button.setOnClickListener(view -> onActionClicked(FROM, this, FACEID, view));
    }

    private static void onBackClicked(MonitorCamResultActivity activity, View view) {
        activity.finish();
    }

    /**
     * Sends face results to MonitorCamActiv and tongue results to MonitorQuestionActiv, then
     * finishes this activity so it leaves the back stack.
     */
    private static void onActionClicked(String from, MonitorCamResultActivity activity, String faceId, View view) {
        Intent intent = null;
        if (from.equals(MonitorFrag.Companion.getMONITOR_FACE())) {
            intent = new Intent(activity.getMContext(), MonitorCamActiv.class);
        } else if (from.equals(MonitorFrag.Companion.getMONITOR_TONGUE())) {
            intent = new Intent(activity.getMContext(), MonitorQuestionActiv.class);
        } else {
            LogUtil.INSTANCE.error("健康监测 FROM 值错误");
            ToastUtil.INSTANCE.show("该功能正在维护，请联系客服并稍等片刻");
            return;
        }
        intent.putExtra("FACE_ID", faceId);
        intent.putExtra(IntentContent.FROM, MonitorFrag.Companion.getMONITOR_FACE());
        activity.getMContext().startActivity(intent);
        activity.finish();
    }
}
