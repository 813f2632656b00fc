/*
 * Expandable section listing one questionnaire's results through DataQuestionnaireNET. It works
 * like the ReportEqItem flow. Expanding clears the rows, shows the refresh label, fills rows
 * synchronously from initResult, then starts a background refreshResult call. That call posts
 * message 1000001, and the handler reacts by running _showData again to rebuild the rows.
 * Collapsing clears and hides everything. Each QuestionnaireResultAVo becomes one
 * ReportTestResultItem built from its title, result and date.
 */
package com.torvinia.health.ui.report.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireResultAVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ReportItem extends LinearLayout {
	private Context mContext;
	private ImageView img_right;
	private LinearLayout l_content;
	private RelativeLayout r_report;
	private ImageView img_left;
	private TextView tv_title;
	private TextView r_refresh;
	/**
	 * 0 means collapsed and 1 means expanded. Only the header click listener toggles it.
	 */
	private int showflag = 0;
	private List<QuestionnaireResultAVo> pList;
	private final String qid;
	private final String friendUserID;
	/**
	 * Bound to the Looper of the constructing thread, so _showData triggered by a refresh runs on
	 * that thread.
	 */
	private final Handler myHandler = new ContentHandler();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.build(); // 创建配置过得DisplayImageOption对象

	public ReportItem(Context context, String url, String title,
			String qid, String friendUserID) {
		super(context);
		// init comes first so img_left and tv_title exist before the image and title are set
		// below.
		init(context);
		this.qid = qid;
		this.friendUserID = friendUserID;
		// Loads the section icon with the shared options, so an empty URL or a failed load shows
		// the fallback image.
		imageLoader.displayImage(url, img_left, options);
		tv_title.setText(title);
	}

	/**
	 * 初始化布局UI
	 * 
	 * @param context
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_item, this, true);
		img_right = (ImageView) findViewById(R.id.img_right);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		r_report = (RelativeLayout) findViewById(R.id.r_report);
		img_left = (ImageView) findViewById(R.id.img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		r_refresh=(TextView) findViewById(R.id.r_refresh);
		r_report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showflag == 0) {
					showflag = 1;
					img_right.setImageResource(R.drawable.torvinia_icon35);
					// Clearing first keeps rows from a previous expand from being shown again.
					l_content.removeAllViews();
					l_content.setVisibility(View.VISIBLE);
					r_refresh.setVisibility(View.VISIBLE);
					// Rows from initResult appear immediately. _getData then refreshes in the
					// background and triggers a rebuild through the handler.
					_showData();
					_getData();
				} else {
					showflag = 0;
					img_right.setImageResource(R.drawable.torvinia_icon34);
					// A refresh thread already started keeps running. When it finishes it still
					// rebuilds the rows inside the hidden container.
					l_content.removeAllViews();
					r_refresh.setVisibility(View.GONE);
					l_content.setVisibility(View.GONE);
				}

			}
		});

	}

	class ContentHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Must equal the what value sent in _getData. Other messages fall through unhandled.
			case 1000001:
				_showData();
				break;
			}
		}
	}

	/**
	 * 刷新 数据
	 */
	public void _showData() {
		DataQuestionnaireNET net=new DataQuestionnaireNET(mContext);
		// Blocking call on the current thread. The loop below iterates the returned list directly.
		List<QuestionnaireResultAVo> list = net.initResult(SysConfig.getConfig(mContext),friendUserID,qid);
		pList = list;
		// Needed because this runs once when expanded and again after each refresh, and without
		// clearing the rows would double.
		l_content.removeAllViews();
		r_refresh.setVisibility(View.GONE);
		for (QuestionnaireResultAVo vo : list) {
			// Every row gets the fixed value 1 as its second argument, along with the entry's
			// title, result and date.
			l_content.addView(new ReportTestResultItem(mContext, 1, vo
					.getQuestionnaireTitle(), vo.getQuestionnaireResult(), vo
					.getQuestionnaireDateTime(), qid, friendUserID));
		}
	}
	/**
	 * Starts a new thread on each expand. pList is then replaced from that thread, while the
	 * handler rebuilds the rows through initResult.
	 */
	public void _getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataQuestionnaireNET net=new DataQuestionnaireNET(mContext);
				pList = net.refreshResult(SysConfig.getConfig(mContext),friendUserID,qid);
				// Returns control to the handler's thread, because views must not be touched from
				// this background thread.
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

	}
}
