/*
 * Shows a single questionnaire report in a WebView, loaded from the server's report page for the
 * code passed in the intent. A share button is added to the toolbar when the report belongs to the
 * current user or to one of the temporary users from TempUserNET. Tapping that button builds a
 * share title from the sharer's and the owner's names and opens DialogShare at the bottom, using
 * the weblink that showData stored.
 */
package com.torvinia.health.ui.report;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

public class ReportResultActivity extends BaseActivity {
	private String questionnaireTitle,friendUserID;
	private RelativeLayout layout_bottom;
	private LinearLayout tv_repeat;
	private WebView webview_main;
	private String code = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.questionnaire_result);
		
		// friendUserID is compared with equals in init, so the intent has to carry it.
		if(getIntent().getExtras() != null) {
			questionnaireTitle = (String)getIntent().getExtras().get("questionnaireTitle");
			code = (String)getIntent().getExtras().get("code");
			friendUserID = (String)getIntent().getExtras().get("friendUserID");
		}
		setTitle(questionnaireTitle);
		init();
		
		setToolBarLeftButton();
	}
	
	public void init() {
		tv_repeat = (LinearLayout) findViewById(R.id.tv_repeat);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// showData must run before any share, because it sets weblink, which rightButtonClick
		// passes to DialogShare.
		showData();
		layout_bottom.setVisibility(View.GONE);
		
		// The user's own report can be shared.
		if(friendUserID.equals(userSysID + "")) {
			setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
		}
		
		// A report belonging to any temporary user on the account can also be shared; the loop
		// stops at the first match.
		TempUserNET tuNET = new TempUserNET(mContext);
		List<UserVo> tempUserList = tuNET.getTempUserList(sysConfig);
		if(!BaseUtil.isSpace(tempUserList)) {
			for(UserVo uVO : tempUserList) {
				if(uVO.getUserID().equals(friendUserID)) {
					setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
					break;
				}
			}
		}
	}
	
	public void showData() {
		webview_main = (WebView) findViewById(R.id.webview);
		webview_main.getSettings().setJavaScriptEnabled(true);
		webview_main.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.setHorizontalScrollBarEnabled(false);
		webview_main.setVerticalScrollBarEnabled(false);
		// Rendering uses a software layer instead of hardware acceleration.
		webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		// The code is appended as it is, so code "A1" gives a URL ending in "?code=A1".
		weblink = "http://www.health.example/xsd/report/reportresult.jspx?code="+code;
		// Returning true after loadUrl keeps every link inside this WebView instead of handing it
		// to another app.
		webview_main.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 使用当前WebView处理跳转
				return true;
			}
		});
		webview_main.loadUrl(weblink);
	}
	
	/**
	 * weblink is filled in by showData and webtitle by rightButtonClick; both are then handed to
	 * the share dialog.
	 */
	String webtitle,weblink;
	
	@Override
	public void rightButtonClick() {
		Bitmap bitmap_thum = BYFileUtil.readBitmapAutoSize1(mContext, "http://www.health.example/upload/u/cms/www/pinggu/share_pic_h14.jpg");
		
		String user_name = sysConfig.getCustomConfig("user_name", "");
		
		// openID holds the report owner's display name. It becomes user_name for the user's own
		// report and is replaced by the temporary user's name when one matches; otherwise it stays
		// empty.
		String openID = "";
		if(friendUserID.equals(userSysID + "")) {
			openID = sysConfig.getCustomConfig("user_name", "");
		}
		TempUserNET tuNET = new TempUserNET(mContext);
		List<UserVo> tempUserList = tuNET.getTempUserList(sysConfig);
		if(!BaseUtil.isSpace(tempUserList)) {
			for(UserVo uVO : tempUserList) {
				if(uVO.getUserID().equals(friendUserID)) {
					openID = uVO.getUserName();
					break;
				}
			}
		}
		
		// For example, sharer A, owner B and title T give "A向您分享了B的T报告".
		webtitle = user_name+"向您分享了"+openID+"的"+questionnaireTitle+"报告";
		
		DialogShare dialog=new DialogShare(mContext, this, questionnaireTitle, webtitle, weblink, bitmap_thum, "http://www.health.example/upload/u/cms/www/pinggu/share_pic_h14.jpg");
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
