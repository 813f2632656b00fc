/*
 * Displays one health solution entirely from values passed in the launching Intent: title, two
 * images, the activity period and three HTML sections (explanation, detail, rules). onCreate reads
 * the extras and binds views. It sizes the scroll view around the bottom bar once layout is known,
 * wires the three tabs and the join button, then renders through _showData. The tabs go through
 * changeFragment, which shows one section and its underline at a time. Joining forwards every
 * value to ManagementChooseActivity and closes this screen.
 */
package com.torvinia.health.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ToastUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import app.net.ServerSetting;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康方案内容
 */
public class ManagementInfoActivity extends BaseActivity
{

	/**
	 * These hold the raw extras; joinGroup passes them on unchanged, so they must stay in sync
	 * with the keys read below.
	 */
	private String contentTitle;
	private String contentExplain;
	private String contentImg;
	private String contentMiniImg;
	private String contentRule;
	private String startDate;
	private String endDate;
	private String contentDetail;
	private TextView tv_contentTitle;
	private TextView tv_contentTime;
	private TextView tv_contentExplain;
	private TextView tv_contentDetail;
	private TextView tv_contentRule;
	private ImageView iv_contentImg;
	private ImageView img_top;
	static int hadJoinedCourse = 0;
	static String ContentTitle = "";
	private String managementID;

	private TextView tv_title1;
	private TextView tv_line1;
	private TextView tv_title2;
	private TextView tv_line2;
	private TextView tv_title3;
	private TextView tv_line3;
	private LinearLayout tv_add;

	private RelativeLayout layout_bottom;
	private ScrollView scrollView;
	private LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.managementinfo);
		setTitle("健康解决方案");
		setToolBarLeftButton();
		hideTopLine();
		// All values come from one extras Bundle. startDate and endDate must be non-null, because
		// _showData calls replace on them.
		managementID = this.getIntent().getExtras().getString("managementID");
		contentTitle = this.getIntent().getExtras().getString("contentTitle");
		contentExplain = this.getIntent().getExtras().getString("contentExplain");
		contentImg = this.getIntent().getExtras().getString("contentImg");
		contentMiniImg = this.getIntent().getExtras().getString("contentMiniImg");
		contentRule = this.getIntent().getExtras().getString("contentRule");
		startDate = this.getIntent().getExtras().getString("startDate");
		endDate = this.getIntent().getExtras().getString("endDate");
		contentDetail = this.getIntent().getExtras().getString("contentDetail");

		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		iv_contentImg = (ImageView) findViewById(R.id.contentImg);
		img_top = (ImageView) findViewById(R.id.img_top);
		tv_contentTitle = (TextView) findViewById(R.id.contentTitle);
		tv_contentTime = (TextView) findViewById(R.id.contentTime);
		tv_contentExplain = (TextView) findViewById(R.id.contentExplain);
		tv_contentDetail = (TextView) findViewById(R.id.contentDetail);
		tv_contentRule = (TextView) findViewById(R.id.contentRule);
		tv_add = (LinearLayout) findViewById(R.id.tv_add);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		tv_line3 = (TextView) findViewById(R.id.tv_line3);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// The bottom bar's height is only known after layout, so it is read in a global layout
		// callback instead of directly in onCreate.
		ViewTreeObserver vto = layout_bottom.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout()
			{
				int height = layout_bottom.getHeight();
				RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) scrollView.getLayoutParams();
				// A bottom margin equal to the bar's height keeps the end of the scrollable
				// content above the bar. The -20 top margin pulls the scroll view up by 20 pixels.
				param.setMargins(0, -20, 0, height);
				scrollView.setLayoutParams(param);
				// Removing the listener makes the adjustment run once. Otherwise each later layout
				// pass would set the params again and request another layout.
				layout_bottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// All three tabs share one listener, which maps the clicked view's id to a section number.
		tv_title1.setOnClickListener(listener);
		tv_title2.setOnClickListener(listener);
		tv_title3.setOnClickListener(listener);

		tv_add.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				joinGroup();
			}
		});

		// 开始初始渲染数据...
		_showData();

	}

	/**
	 * 判断是否参与了课程活动
	 */
	private void hasJoinedCourse()
	{
		OkHttpClient okHttpClientBuilder = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

		Request.Builder reqBuilder = new Request.Builder();
		reqBuilder.url("https://www.health.example/xsd/api/home/selectJoinStatusByUserSysID.jspx?UserSysId=" + sysConfig.getUserID_()).get();
		Request request = reqBuilder.build();
		Call call = okHttpClientBuilder.newCall(request);
		try {
			Response execute = call.execute();
			if (execute.isSuccessful()) {
				String jsonStr = execute.body().string();
				try {
					JSONObject json = new JSONObject(jsonStr);
					if(json.get("code").equals("100")) {
						hadJoinedCourse = (int) json.getJSONObject("data").get("isJoin");
					}
					if(hadJoinedCourse == 1) {
						ContentTitle = json.getJSONObject("data").get("ContentTitle").toString();
					}
				} catch (JSONException ex) {
					throw new RuntimeException(ex);
				}
			} else {
				LogUtil.e("swong", "hasJoinedCourse OkHttpUtil onResponse is not successful: " + execute);
			}
		} catch (IOException e) {
			LogUtil.e("swong", "hasJoinedCourse OkHttpUtil onFailure: " + e);
		}
	}

	/**
	 * 参加健康管理
	 */
	private void joinGroup()
	{
		// The choose screen gets the full content and the activity period, not just the ID, so it
		// can show them without reloading.
		Intent intent = new Intent(mContext, ManagementChooseActivity.class);
		intent.putExtra("contentImg", contentImg);
		intent.putExtra("contentDetail", contentDetail);
		intent.putExtra("contentExplain", contentExplain);
		intent.putExtra("contentRule", contentRule);
		intent.putExtra("contentMiniImg", contentMiniImg);
		intent.putExtra("contentTitle", contentTitle);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		intent.putExtra("managementID", managementID);
		mContext.startActivity(intent);
		close();
	}

	View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only the three tab views use this listener; the default branch falls back to the
			// first tab.
			switch (v.getId())
			{
				case R.id.tv_title1:
					changeFragment(1);
					break;
				case R.id.tv_title2:
					changeFragment(2);
					break;
				case R.id.tv_title3:
					changeFragment(3);
					break;
				default:
					changeFragment(1);
					break;
			}
		}
	};

	/**
	 * Every tab is first reset to unselected (light colour, underline and section hidden), so only
	 * the requested one is left highlighted. For example, type 2 turns tv_title2 black_high and
	 * shows tv_line2 and the detail section.
	 */
	private void changeFragment(int type)
	{
		tv_title1.setTextColor(getResources().getColor(R.color.black_light));
		tv_title2.setTextColor(getResources().getColor(R.color.black_light));
		tv_title3.setTextColor(getResources().getColor(R.color.black_light));
		tv_line1.setVisibility(View.GONE);
		tv_line2.setVisibility(View.GONE);
		tv_line3.setVisibility(View.GONE);
		tv_contentExplain.setVisibility(View.GONE);
		tv_contentDetail.setVisibility(View.GONE);
		tv_contentRule.setVisibility(View.GONE);
		switch (type)
		{
			case 1:
				tv_title1.setTextColor(getResources().getColor(R.color.black_high));
				tv_line1.setVisibility(View.VISIBLE);
				tv_contentExplain.setVisibility(View.VISIBLE);
				break;
			case 2:
				tv_title2.setTextColor(getResources().getColor(R.color.black_high));
				tv_line2.setVisibility(View.VISIBLE);
				tv_contentDetail.setVisibility(View.VISIBLE);
				break;
			case 3:
				tv_title3.setTextColor(getResources().getColor(R.color.black_high));
				tv_line3.setVisibility(View.VISIBLE);
				tv_contentRule.setVisibility(View.VISIBLE);
				break;
			default:
				tv_title1.setTextColor(getResources().getColor(R.color.black_high));
				tv_line1.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	// 显示传入的方案内容
	public void _showData()
	{
		// The mini image goes into the inline image view, and the full content image into the
		// header image.
		imageLoader.displayImage(contentMiniImg, iv_contentImg, options);
		imageLoader.displayImage(contentImg, img_top, options);
		tv_contentTitle.setText(contentTitle);
		// Every dash in each date becomes a dot, and the two dates are joined by a single dash.
		// That dash is then the only one, separating start from end.
		tv_contentTime.setText("活动时间：" + startDate.replace("-", ".") + "-" + endDate.replace("-", "."));
		// All three sections are server-provided HTML, rendered as styled text rather than shown
		// raw.
		tv_contentExplain.setText(Html.fromHtml(contentExplain));
		tv_contentDetail.setText(Html.fromHtml(contentDetail));
		tv_contentRule.setText(Html.fromHtml(contentRule));
	}

	private final Handler myHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{

			if (msg.what == (10000000 + 1))
			{
				ToastUtil.show(mContext,"您已经有一门课程活动<"+ContentTitle+">在进行啦");
			}
		}
	};

}
