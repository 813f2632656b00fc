/*
 * Shows a constitution-assessment result page in a WebView and offers a retake button and a share
 * action. init reads the createDateTime and friendUserID extras, builds the page URL into weblink,
 * and loads it. It also shows the bottom bar and the no-argument toolbar right button only when
 * friendUserID equals the signed-in userSysID or matches a user ID in the temp user list.
 * rightButtonClick reuses weblink and friendUserID from init to build the share text and open the
 * share dialog.
 */
package com.torvinia.health.ui.tizhi;

import android.content.Intent;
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

public class TizhiActivity extends BaseActivity {
	private WebView webview_main;
	private RelativeLayout layout_bottom; 
	/**
	 * Defaults to empty, so the result URL carries an empty createDateTime parameter when the
	 * intent has no extras.
	 */
	private String createDateTime = "";
	private String friendUserID;
	
	private LinearLayout tv_repeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.phy_result);
		setTitle(R.string.tizhi_title);
		init();
		setToolBarLeftButton();
		setToolBarRightButton(R.drawable.torvinia_icon_sybt05b);
	}

	public void init() {
		if (getIntent().getExtras() != null) {
			createDateTime = (String) getIntent().getExtras().get("createDateTime");
			friendUserID = (String) getIntent().getExtras().get("friendUserID");
		}
		tv_repeat=(LinearLayout) findViewById(R.id.tv_repeat);
		layout_bottom = (RelativeLayout)findViewById(R.id.layout_bottom);
		webview_main=(WebView)findViewById(R.id.webview);
		webview_main.getSettings().setJavaScriptEnabled(true);
		webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webview_main.getSettings().setLoadWithOverviewMode(true);
		webview_main.setHorizontalScrollBarEnabled(false);
		webview_main.setVerticalScrollBarEnabled(false);
		// Renders the page without hardware acceleration.
		webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Kept in a field because rightButtonClick shares the same link; for example, an empty
		// createDateTime and a friendUserID of 42 end the query with
		// createDateTime=&friendUserID=42.
		weblink = "http://www.app-server.example" + "/xsd/tizhi/tizhiresultnew.jspx?createDateTime="
				+ createDateTime+ "&friendUserID="+ friendUserID;
		// Loading the URL here and returning true keeps every followed link inside this WebView
		// instead of handing it to another app.
		webview_main.setWebViewClient(new WebViewClient(){
            @Override   
            public boolean shouldOverrideUrlLoading(WebView view, String url) {    
                view.loadUrl(url);   
                return true;   
            }   
        });
		webview_main.loadUrl(weblink);
		tv_repeat.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retake starts the test for the same person and closes this page; the test screen
				// opens this result page again when it finishes.
				Intent it=new Intent(mContext, TizhiTestActivity.class);
				it.putExtra("friendUserID", friendUserID);
				mContext.startActivity(it);
				close();
			}
		});
		// Hidden by default; either of the two ownership checks below can reveal it.
		layout_bottom.setVisibility(View.GONE);
		if(friendUserID.equals("" + userSysID)){
			layout_bottom.setVisibility(View.VISIBLE);
			setToolBarRightButton();
		}
		// A report for someone in the temp user list counts like the user's own report for showing
		// the bar.
		List<UserVo> list = new TempUserNET(mContext).getTempUserList(sysConfig);
		if(!BaseUtil.isSpace(list)){
			for (UserVo vo : list) {
				if(vo.getUserID().equals(friendUserID)){
					layout_bottom.setVisibility(View.VISIBLE);
					setToolBarRightButton();
					break;
				}
			}
		}
	}
	
	String weblink;
	String webtitle;
	@Override
	public void rightButtonClick() {
		// The same fixed image is passed to the dialog both as a bitmap and as its address.
		Bitmap bitmap = BYFileUtil.readBitmapAutoSize1(mContext, "http://www.app-server.example/upload/u/cms/www/pinggu/torvinia_pic_h01.jpg");
		String myname = sysConfig.getCustomConfig("user_name", "");
		// Stays empty unless the report is the user's own or belongs to a temp user, whose name
		// overrides the user's own name.
		String username = "";
		if (friendUserID.equals(""+ userSysID)) {
			username = sysConfig.getCustomConfig("user_name", "");
		} 
		List<UserVo> list = new TempUserNET(mContext).getTempUserList(sysConfig);
		if(!BaseUtil.isSpace(list)){
			for (UserVo vo : list) {
				if(vo.getUserID().equals(friendUserID)){
					username = vo.getUserName();
					break;
				}
			}
		}
		// Joins the sender's stored user_name with the report owner's name.
		String text = myname+"向您分享了"+username+"的中医体质评估报告";
		DialogShare shareDialog = new DialogShare(mContext, this, "中医体质评估", text, weblink, bitmap, "http://www.app-server.example/upload/u/cms/www/pinggu/torvinia_pic_h01.jpg");
		Window windowH = shareDialog.getWindow();
		// Anchors the share dialog to the bottom of the window.
		windowH.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		shareDialog.show();
	}
	
}
