/*
 * Shows the face analysis result for faceID in a WebView and lets the user continue or retake the
 * photo. The id and page string come from the intent. tv_edit forwards both to AI_TongueActivity,
 * while tv_delete reopens AI_FaceActivity with only the id so a new photo can be taken.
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
 * 面象结果
 */
public class AI_FaceResultActivity extends BaseActivity {
    private int faceID = 0;
    private String faceResultPage;

    private TextView tv_edit, tv_delete;
    private WebView webview_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.ai_faceresult);

        this.setTitle("面象结果");
        this.setToolBarLeftButton();
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        // Without extras, faceID stays 0 and faceResultPage stays null, and the page is still
        // loaded with an id of 0.
        if (getIntent().getExtras() != null) {
            faceID = getIntent().getExtras().getInt("faceID");
            System.out.println("faceID=" + faceID);
            faceResultPage = getIntent().getExtras().getString("faceResultPage");
        }

        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);


        webview_main = findViewById(R.id.webview);
        WebSettings settings = webview_main.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //网页页面自适应

        //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);

        webview_main.setHorizontalScrollBarEnabled(false);
        webview_main.setVerticalScrollBarEnabled(false);

        // The software layer type makes the WebView draw without hardware acceleration.
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading every link here and returning true keeps navigation inside this WebView
                // instead of handing it to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // faceID is appended as a query parameter, so the page shows the record for the id passed
        // in.
        webview_main.loadUrl("https://www.face-report.example/xsd/face/faceresultnew.jspx?faceID=" + faceID);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, AI_TongueActivity.class);
                it.putExtra("faceID", faceID);
                it.putExtra("faceResultPage", faceResultPage);
                startActivity(it);
                close();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, AI_FaceActivity.class);
                // Only faceID is passed, so the new capture uploads under the same id.
                it.putExtra("faceID", faceID);
                startActivity(it);
                close();
            }
        });
    }
}
