/*
 * Shows one course's completion progress and a tab-filtered list of its content, using values
 * passed in the launching intent plus lists fetched from the network. onCreate derives the done,
 * total and remaining counts from the extras, then initView binds the views, wires the header and
 * four tab buttons, and renders once with an empty list. Each fetch runs on a new thread, replaces
 * beanList, and sends a message code that myHandler handles by calling _showData and dismissing
 * the wait dialog. onResume calls _getDataInit, which also recomputes the counts from the server,
 * so the progress is refreshed each time the screen comes back.
 */
package com.torvinia.health.ui.academy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyContentVo;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.academy.component.AcademyContent;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcademyContentActivity extends BaseActivity {
	private static final String TAG = "AcademyContentActivity";
	
	private String completeCount;
	private String contentCount;
	private String contentDetail;
	private String contentExplain;
	private String contentRule;
	private String dueDate;
	private String itemID;
	private String itemPicture;
	private String itemSubTitle;
	private String itemTitle;
	
	protected ProgressBar progressbar;
	
	/**
	 * all, yiwancheng and weiwancheng hold the total, done and remaining counts; onCreate and
	 * _getDataInit both keep weiwancheng equal to all minus yiwancheng.
	 */
	private int all = 0;
	private int yiwancheng = 0;
	private int weiwancheng = 0;
	/**
	 * Selects which of the four tabs is highlighted and is sent as a string filter to
	 * refreshSysAcademyContentList; it starts at 3.
	 */
	private int showFlag = 3;
	
	/**
	 * Replaced whole by each worker thread and read by _showData; it stays empty until the first
	 * fetch returns.
	 */
	private List<SysAcademyContentVo> beanList = new ArrayList<SysAcademyContentVo>();
	
	private LinearLayout l_top;
	private LinearLayout l_content;
	private TextView tv_title;
	private TextView tv_date;
	private TextView tv_right;

	private LinearLayout l_item1;
	private TextView tv_item1;
	private LinearLayout l_item2;
	private TextView tv_item2;
	private LinearLayout l_item3;
	private TextView tv_item3;
	private LinearLayout l_item4;
	private TextView tv_item4;

	private TextView tv_weiwancheng;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView2Base(R.layout.academy_content_list);//业务布局文件
		
		// The launching intent must carry extras, because getExtras() returns null when there are
		// none and these calls would then throw.
		itemID = getIntent().getExtras().getString("itemID");
		itemTitle = getIntent().getExtras().getString("itemTitle");
		itemPicture = getIntent().getExtras().getString("itemPicture");
		itemSubTitle = getIntent().getExtras().getString("itemSubTitle");
		contentExplain = getIntent().getExtras().getString("contentExplain");
		contentRule = getIntent().getExtras().getString("contentRule");
		contentDetail = getIntent().getExtras().getString("contentDetail");
		contentCount = getIntent().getExtras().getString("contentCount");
		completeCount = getIntent().getExtras().getString("completeCount");
		dueDate = getIntent().getExtras().getString("dueDate");
		
		LogUtil.d(TAG,"contentCount=" + contentCount);
		
		// With contentCount "10" and completeCount "7", all is 10, yiwancheng is 7 and weiwancheng
		// is 3.
		all = DoNumberUtil.intNullDowith(contentCount);
		yiwancheng = DoNumberUtil.intNullDowith(completeCount);
		weiwancheng = all - yiwancheng;
		
		// When no content is left, the screen opens on tab 1 instead of the default 3.
		if (weiwancheng == 0){
			showFlag = 1;
		}
		
		this.setTitle("课程内容");
		this.setToolBarLeftButton();
		
		initView();
	}
	
	private void initView() {
		l_top = (LinearLayout) findViewById(R.id.l_top);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_right = (TextView) findViewById(R.id.tv_right);
		progressbar = (ProgressBar) findViewById(R.id.progress);
		
		l_item1 = (LinearLayout) findViewById(R.id.l_item1);
		tv_item1 = (TextView) findViewById(R.id.tv_item1);
		l_item2 = (LinearLayout) findViewById(R.id.l_item2);
		tv_item2 = (TextView) findViewById(R.id.tv_item2);
		l_item3 = (LinearLayout) findViewById(R.id.l_item3);
		tv_item3 = (TextView) findViewById(R.id.tv_item3);
		l_item4 = (LinearLayout) findViewById(R.id.l_item4);
		tv_item4 = (TextView) findViewById(R.id.tv_item4);
		
		tv_weiwancheng = (TextView) findViewById(R.id.tv_weiwancheng);
		
		// The header forwards the same ten extras, unchanged, to AcademyInfoActivity.
		l_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AcademyInfoActivity.class);
				intent.putExtra("itemID", itemID);
				intent.putExtra("itemTitle", itemTitle);
				intent.putExtra("itemPicture", itemPicture);
				intent.putExtra("itemSubTitle", itemSubTitle);
				intent.putExtra("contentDetail", contentDetail);
				intent.putExtra("contentExplain", contentExplain);
				intent.putExtra("contentRule", contentRule);
				intent.putExtra("contentCount", contentCount);
				intent.putExtra("completeCount", completeCount);
				intent.putExtra("dueDate", dueDate);
				
				mContext.startActivity(intent);
			}
		});
		
		// Each tab sets showFlag before calling _getData, so the worker thread sends the new
		// filter.
		l_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlag = 1;
				
				_getData();
			}
		});
		l_item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlag = 2;
				
				_getData();
			}
		});
		l_item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlag = 3;
				
				_getData();
			}
		});
		l_item4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFlag = 4;
				
				_getData();
			}
		});
		
		// This first render has an empty beanList, so only the header and progress show until a
		// fetch completes.
		_showData();	
	}
	
	/**
	 * Resets all four tabs to the unselected look and then highlights the one matching showFlag; a
	 * value outside 1 to 4 leaves none highlighted.
	 */
	public void _showItem(){
		l_item1.setBackgroundResource(R.drawable.bg_ffffff_all_8);
		l_item2.setBackgroundResource(R.drawable.bg_ffffff_all_8);
		l_item3.setBackgroundResource(R.drawable.bg_ffffff_all_8);
		l_item4.setBackgroundResource(R.drawable.bg_ffffff_all_8);
		tv_item1.setTextColor(getResources().getColor(R.color.black_little));
		tv_item2.setTextColor(getResources().getColor(R.color.black_little));
		tv_item3.setTextColor(getResources().getColor(R.color.black_little));
		tv_item4.setTextColor(getResources().getColor(R.color.black_little));
		
		if (showFlag == 1){
			l_item1.setBackgroundResource(R.drawable.bg_18b681_all_8);
			tv_item1.setTextColor(getResources().getColor(R.color.white));
		}
		if (showFlag == 2){
			l_item2.setBackgroundResource(R.drawable.bg_18b681_all_8);
			tv_item2.setTextColor(getResources().getColor(R.color.white));
		}
		if (showFlag == 3){
			l_item3.setBackgroundResource(R.drawable.bg_18b681_all_8);
			tv_item3.setTextColor(getResources().getColor(R.color.white));
		}
		if (showFlag == 4){
			l_item4.setBackgroundResource(R.drawable.bg_18b681_all_8);
			tv_item4.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	public void _showData(){		
		tv_title.setText(itemTitle);
		tv_date.setText(dueDate);
		// For 7 done out of 10 this shows "7/10", and the bar is drawn at 7 of a maximum of 10.
		tv_right.setText(yiwancheng + "/" + all);
		progressbar.setMax(all);
		progressbar.setProgress(yiwancheng);
		
		if (weiwancheng == 0){
			tv_weiwancheng.setVisibility(View.GONE);
		}else{
			tv_weiwancheng.setVisibility(View.VISIBLE);
			tv_weiwancheng.setText("" + weiwancheng);
		}
		
		_showItem();
		
		// The rows are rebuilt from scratch on every call, and the container stays hidden when
		// BaseUtil.isSpace reports the list as empty.
		l_content.removeAllViews();
		l_content.setVisibility(View.GONE);
		
		if (BaseUtil.isSpace(beanList)) return;
		l_content.setVisibility(View.VISIBLE);
		// one row a content; a tap opens its details
		for (int i = 0; i < beanList.size(); i++) {
			// A tap on a row opens AcademyDetailActivity with the itemID, contentID and
			// contentTitle extras that activity reads.
			l_content.addView(new AcademyContent(mContext, i, beanList.get(i), new AcademyContent.OptionClick() {
				@Override
				public void optionSubmit(SysAcademyContentVo contentVo, int index) {
					Intent intent = new Intent(mContext, AcademyDetailActivity.class);
					intent.putExtra("itemID", itemID);
					intent.putExtra("contentID", contentVo.getContentID());
					intent.putExtra("contentTitle", contentVo.getContentTitle());
					startActivity(intent);
				}
			}));
		}
	}
	
	/**
	 * Created on the main thread, this handler runs its work on the main looper, so views are
	 * touched only there; both fetch methods send the message code it checks.
	 */
	private final Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000001){
				_showData();
				dismissDialog();
			}
		};
	};
	/**
	 * Fetches only the list for the current tab and leaves the counts as they are.
	 */
	public void _getData(){
		showWaitDialog("刷新中...", false, null);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				AcademyNET net = new AcademyNET(mContext);
				beanList = net.refreshSysAcademyContentList(sysConfig, itemID, "" + showFlag);
				
				myHandler.sendEmptyMessage(1000001);	
			}
		}).start();
	}
	
	/**
	 * Makes two requests in order: the list for filter "2" resets the counts, then the list for
	 * the current tab fills beanList.
	 */
	public void _getDataInit(){
		showWaitDialog("刷新中...", false, null);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				AcademyNET net = new AcademyNET(mContext);
				//未完成的内容，用于重新计算完成进度
				List<SysAcademyContentVo> loadingList = net.refreshSysAcademyContentList(sysConfig, itemID, "2");
				// all keeps its value from the intent. With all at 10 and 4 rows returned,
				// weiwancheng becomes 4 and yiwancheng becomes 6.
				weiwancheng = loadingList.size();
				yiwancheng = all - weiwancheng;
				
				beanList = net.refreshSysAcademyContentList(sysConfig, itemID, "" + showFlag);
				
				myHandler.sendEmptyMessage(1000001);	
			}
		}).start();
	}
	
	/**
	 * Runs on first start and again on each return to this screen, so progress changed on the
	 * detail screen shows up here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		_getDataInit();
	}
}
