/*
 * Shows a tongue result page for one record in an embedded WebView and offers two ways to move on
 * from it. init reads faceID from the launching intent and loads the remote result page with that
 * id as a query parameter. It then wires the two text buttons, and each one starts another screen
 * with the same faceID and then calls close().
 */
package com.torvinia.health.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

/**
 * 舌象结果
 */
public class AI_TongueResultActivity extends BaseActivity {

    /**
     * This stays 0 when the intent carries no extras, so the page is then requested with faceID=0.
     */
    private int faceID = 0;
    private String faceResultPage;

    private TextView tv_edit;
    private TextView tv_delete;
    private WebView webview_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.ai_faceresult);
        setTitle("舌象结果");
        setToolBarLeftButton();

        init();
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing, so extras without a faceID entry
            // also leave the id at 0.
            faceID = getIntent().getExtras().getInt("faceID");
            faceResultPage = getIntent().getExtras().getString("faceResultPage");
        }

        tv_edit = this.findViewById(R.id.tv_edit);
        tv_delete = this.findViewById(R.id.tv_delete);
        webview_main = this.findViewById(R.id.webview);

        WebSettings webSettings = webview_main.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js脚本
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false);//水平不显示
        webview_main.setVerticalScrollBarEnabled(false); //垂直不显示
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning true after loading the url in this same view keeps every link the page follows
        // inside this WebView instead of handing it to another app.
        webview_main.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
                webview.loadUrl(url);
                return true;
            }
        });
        // The load comes after the settings and client above are applied, so the first request
        // already runs with JavaScript enabled and with in-view link handling.
        webview_main.loadUrl("https://www.health-app.example/xsd/face/tongueresultnew.jspx?faceID=" + faceID);

        //编辑问题
        tv_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The faceID is forwarded so the next screen works on the same record, and close()
                // is called only after startActivity has been issued.
                Intent intent = new Intent(mContext, AI_QuestionActivity.class);
                intent.putExtra("faceID", faceID);
                startActivity(intent);
                close();
            }
        });

        //打开舌象检测
        tv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This button follows the same order as the edit button, but it targets the tongue
                // capture screen instead of the question screen.
                Intent intent = new Intent(mContext, AI_TongueActivity.class);
                intent.putExtra("faceID", faceID);
                startActivity(intent);
                close();
            }
        });
    }
}
