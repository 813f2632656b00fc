/*
 * Shows the weight-management plan page in a WebView for the stage given by the "showJieduan"
 * extra ("1" to "4"), with a title for each stage and the current user's ID in the URL. When the
 * "showFlag" extra is "0", a bottom bar is shown whose tv_repeat button opens WeightHomeActivity
 * and closes this screen. Both extras must be present, because equals is called on each.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

//体重_减重管理方案.
public class WeightProgrammeActivity extends BaseActivity {

    private TextView tv_repeat;

    private RelativeLayout layout_bottom;

    private WebView webview_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_programme);
        setTitle("体重管理方案");
        hideTopLine();
        // This must run before the extras are handled, since the next steps use layout_bottom and
        // tv_repeat.
        init();

        Bundle bundle = this.getIntent().getExtras();
        String showFlag = bundle.getString("showFlag");
        String showJieduan = bundle.getString("showJieduan");

        if (showFlag.equals("0")) {
            layout_bottom.setVisibility(View.VISIBLE);
            // Both branches set the left toolbar button; only the bottom bar's visibility differs.
            setToolBarLeftButton();
        } else {
            layout_bottom.setVisibility(View.GONE);
            setToolBarLeftButton();
        }

        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });

        // Stages 1–4 replace the general title; any other value keeps it.
        if (showJieduan.equals("1")) {
            setTitle("第一阶段：减重期");
        }
        if (showJieduan.equals("2")) {
            setTitle("第二阶段：调理期");
        }
        if (showJieduan.equals("3")) {
            setTitle("第三阶段：平台期");
        }
        if (showJieduan.equals("4")) {
            setTitle("第四阶段：巩固期");
        }

        webview_main = (WebView) findViewById(R.id.webview);
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webview_main.setVerticalScrollBarEnabled(false); //垂直不显示小方块

        // Software rendering turns off hardware acceleration for this view only.
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Returning true after loadUrl keeps every link inside this WebView instead of handing it
        // to another app.
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview_main.loadUrl("http://www.health-portal.example/xsd/programme/showprogrammelistnew.jspx?userID=" + sysConfig.getUserID() + "&showJieduan=" + showJieduan);
    }

    private void init() {
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void goNext() {
        Intent intent = new Intent(mContext, WeightHomeActivity.class);
        startActivity(intent);
        // Starts the home screen first, then closes this one so it does not remain underneath.
        close();
    }
}
