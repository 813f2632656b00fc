/*
 * Expandable section listing one questionnaire's results through ReportNET. Tapping the header to
 * expand clears the rows and shows the refresh label. _showData then fills the rows at once from
 * initResult, and _getData starts a background thread that calls refreshResult and posts message
 * 1000001. The handler answers that message by running _showData again on the thread that owns the
 * handler, which rebuilds the rows. Collapsing clears the rows and hides both the rows and the
 * label. pList is written from both the UI path and the background thread.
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
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.net.ReportNET;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ReportEqItem extends LinearLayout {
	private Context mContext;
	private ImageView img_right;
	private LinearLayout l_content;
	private RelativeLayout r_report;
	private ImageView img_left;
	private TextView tv_title;
	private TextView r_refresh;
	/**
	 * 0 means collapsed and 1 means expanded. Only the header click listener flips it.
	 */
	private int showflag = 0;
	private List<ReportVo> pList;
	private final String qid;
	private final String friendUserID;
	/**
	 * Created in a field initializer, so it is bound to the Looper of the thread that constructs
	 * the view, and messages run there.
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

	public ReportEqItem(Context context, String url, String title,
			String qid, String friendUserID) {
		super(context);
		// The listener installed here reads qid and friendUserID only when clicked, after the
		// constructor has assigned them.
		init(context);
		this.qid = qid;
		this.friendUserID = friendUserID;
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
					// Clearing before _showData means a second expand never stacks old rows on top
					// of new ones.
					l_content.removeAllViews();
					l_content.setVisibility(View.VISIBLE);
					r_refresh.setVisibility(View.VISIBLE);
					// The order matters. Rows from initResult appear right away, then _getData
					// asks for a refresh in the background and the rows are rebuilt when it
					// finishes.
					_showData();
					_getData();
				} else {
					showflag = 0;
					img_right.setImageResource(R.drawable.torvinia_icon34);
					// Collapsing does not stop a refresh that is already running. Its message will
					// still rebuild the rows inside the hidden container.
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
			// Must match the what value that _getData sends. Any other message is ignored.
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
		ReportNET net=new ReportNET(mContext);
		// Blocking call on the current thread. The for loop below dereferences the returned list.
		List<ReportVo> list = net.initResult(SysConfig.getConfig(mContext),friendUserID,qid);
		// pList is overwritten here as well as in _getData, so it holds whichever result was
		// stored last.
		pList = list;
		// Also runs when the refresh message arrives, so clearing is needed to keep rows from
		// being duplicated.
		l_content.removeAllViews();
		// Any completed load hides the refresh label, including the first synchronous one.
		r_refresh.setVisibility(View.GONE);
		for (ReportVo vo : list) {
			l_content.addView(new ReportEqResultItem(mContext, vo.getReportCode(), vo
					.getReportTitle(), vo.getCreateDateTime(), qid, friendUserID));
		}
	}

	public void _getData() {
		// Each expand starts a new thread, with nothing to cancel a thread from an earlier expand.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReportNET net=new ReportNET(mContext);
				// Runs off the main thread. The rows are then rebuilt by _showData calling
				// initResult again, while the refreshResult list is kept only in pList.
				pList = net.refreshResult(SysConfig.getConfig(mContext),friendUserID,qid);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

	}
}
