/*
 * Displays a questionnaire result as a web page and, for the signed-in user or one of their stored
 * people, offers retaking and sharing. onCreate reads the extras, then init builds the page and
 * decides whether the bottom bar and the toolbar share button appear. showData composes the result
 * address from questionnaireID, createDateTime and friendUserID into weblink. rightButtonClick
 * reuses weblink as the shared link, so showData has to run before any share.
 */
package com.torvinia.health.ui.questionnaire;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogShare;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

/**
 * 类名:问卷结果
 */
public class QuestionnaireResultActivity extends BaseActivity {
    private WebView webview_main;
    private String questionnaireID, questionnaireTitle, createDateTime = "", friendUserID;
    String weblink, webtitle;
    private LinearLayout tv_repeat;
    private RelativeLayout layout_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.questionnaire_result);
        // When extras are absent, createDateTime keeps its empty default and the other fields stay
        // null. init expects friendUserID to be set.
        if (getIntent().getExtras() != null) {
            questionnaireID = (String) getIntent().getExtras().get("questionnaireID");
            questionnaireTitle = (String) getIntent().getExtras().get("questionnaireTitle");
            createDateTime = (String) getIntent().getExtras().get("createDateTime");
            friendUserID = (String) getIntent().getExtras().get("friendUserID");
        }
        setTitle(questionnaireTitle);
        init();
        setToolBarLeftButton();
        setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
    }

    /**
     * 初始化
     */
    public void init() {
        tv_repeat = (LinearLayout) findViewById(R.id.tv_repeat);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        showData();
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retaking starts a fresh test for the same questionnaire and person, then closes
                // this page so the new result page takes its place.
                Intent itent = new Intent(mContext, QuestionnaireTestActivity.class);
                itent.putExtra("questionnaireID", questionnaireID);
                itent.putExtra("friendUserID", friendUserID);
                itent.putExtra("questionnaireTitle", questionnaireTitle);
                mContext.startActivity(itent);
                close();
            }
        });

        // The bar is hidden by default. It is shown only when the result belongs to the signed-in
        // user or to a person in the stored temp-user list. Concatenating with an empty string
        // turns userSysID into text so it can be compared with the string extra.
        layout_bottom.setVisibility(View.GONE);

        if (friendUserID.equals("" + userSysID)) {
            layout_bottom.setVisibility(View.VISIBLE);
            setToolBarRightButton();
        }
        List<UserVo> userList = new TempUserNET(mContext)
                .getTempUserList(sysConfig);
        if (!BaseUtil.isSpace(userList)) {
            for (UserVo user : userList) {
                // The first matching ID is enough, so the loop stops there. Further duplicates
                // would not change anything.
                if (user.getUserID().equals(friendUserID)) {
                    layout_bottom.setVisibility(View.VISIBLE);
                    setToolBarRightButton();
                    break;
                }
            }
        }

    }

    /**
     * // 显示数据
     */
    public void showData() {
        webview_main = (WebView) findViewById(R.id.webview);
        webview_main.getSettings().setJavaScriptEnabled(true);
        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        webview_main.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Example: ID 3, an empty createDateTime and person 42 give a query string of
        // questionnaireID=3&createDateTime=&friendUserID=42.
        weblink = "https://www.healthapp.example/xsd/wenjuan/wenjuanresultnew.jspx"
                + "?questionnaireID=" + questionnaireID + "&createDateTime="
                + createDateTime + "&friendUserID=" + friendUserID;
        webview_main.setWebViewClient(new WebViewClient() {
            @Override
            // 跳转到网址
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview_main.loadUrl(weblink);
    }

    /**
     * 抽象方法：toolBar右键按钮事件
     */
    @Override
    public void rightButtonClick() {
        // The share thumbnail is read from a fixed image address at click time, before the dialog
        // is built.
        Bitmap icon = BYFileUtil.readBitmapAutoSize1(mContext,
                "http://www.healthapp.example/upload/u/cms/www/pinggu/torvinia_pic_h14.jpg");
        String myname = sysConfig.getCustomConfig("user_name", "");
        // friendname stays empty unless the result owner is found. It becomes the user's own name
        // for their own result, and a matching temp user's name replaces that. Example: sender A
        // sharing person B's result for title T produces A向您分享了B的T报告.
        String friendname = "";
        if (friendUserID.equals("" + userSysID)) {
            friendname = sysConfig.getCustomConfig("user_name", "");
        }
        List<UserVo> userList = new TempUserNET(mContext)
                .getTempUserList(sysConfig);
        if (!BaseUtil.isSpace(userList)) {
            for (UserVo user : userList) {
                if (user.getUserID().equals(friendUserID)) {
                    friendname = user.getUserName();
                    break;
                }
            }
        }
        String contentnew = myname + "向您分享了" + friendname + "的" + questionnaireTitle + "报告";
        // The dialog receives the title, the composed text, the result page address and the
        // thumbnail, and is shown at the bottom of the window.
        DialogShare share = new DialogShare(mContext, this, questionnaireTitle,
                contentnew, weblink, icon,
                "http://www.healthapp.example/upload/u/cms/www/pinggu/torvinia_pic_h14.jpg");
        share.getWindow().setGravity(Gravity.BOTTOM);
        share.show();
    }

}
