/*
 * Expandable card for one device report. It shows the report title and picture. In the constructor
 * it fetches the report's result history through ReportNET and adds one ReportDeviceResultSubItem
 * per entry into the result container. That fetch runs synchronously on whatever thread constructs
 * the view. Tapping the "view" area toggles the card: it swaps the right and down arrow icons and
 * shows or hides the result container. reportVo must be assigned before init, because init reads
 * the title and picture from it.
 */
package com.torvinia.health.ui.report.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.net.ReportNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public  class ReportDeviceItem extends LinearLayout{
	private Context mContext;
	private RelativeLayout l_test;
	private LinearLayout l_result;
	private ImageView img_go;
	private ImageView img_go_down;
	private LinearLayout l_chakan;
	private TextView tv_test;
	private TextView tv_content;
	/**
	 * Expansion state used by the l_chakan listener: 0 means collapsed, 1 means expanded.
	 */
	private int show=0;
	private ReportVo reportVo;
	private String itemID;
	private RoundedImageView image_test;
	private String friendUserID;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows a placeholder while loading and a fallback image for an empty URI or a failed load.
	 * Images are decoded as RGB_565 and cached in memory and on disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.build(); // 创建配置过得DisplayImageOption对象
	public ReportDeviceItem(Context context, ReportVo vo,String friendUserID) {
		super(context);
		reportVo=vo;
		this.friendUserID=friendUserID;
		// Must come after reportVo is set, because init dereferences reportVo.
		init(context);
		ReportNET net=new ReportNET(mContext);
		// Blocking call that returns this report's result entries for the given user.
		List<ReportVo> list=net.initResult(SysConfig.getConfig(mContext),friendUserID,vo.getReportID());
		// When BaseUtil.isSpace flags the list, the constructor stops here. The card then keeps
		// only its title and picture, with no completion time and no rows.
		if(BaseUtil.isSpace(list)){
			return;
		}
		// The completion time is taken from the first entry of the list.
		tv_content.setText("测评完成时间："+list.get(0).getCreateDateTime());
		for (int i = 0; i < list.size(); i++) {
			ReportVo v=list.get(i);
			// Passes index i and the list size so each sub item can number itself. For example,
			// with 3 entries, i=0 shows count 3 and i=2 shows count 1. The parent report's ID is
			// passed as the sub item's qid, not the entry's own ID.
			l_result.addView(new ReportDeviceResultSubItem(mContext, i,list.size(),v.getReportTitle(),v.getReportCode(), v.getCreateDateTime(),vo.getReportID(),friendUserID));
		}
	}

	/**
	 * 初始化布局UI
	 * @param context
	 */
	private void init(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.report_list_item,
				this, true);
		l_test=(RelativeLayout)findViewById(R.id.l_test);
		l_result=(LinearLayout)findViewById(R.id.l_result);
		img_go=(ImageView)findViewById(R.id.img_go);
		img_go_down=(ImageView)findViewById(R.id.img_go_down);
		l_chakan=(LinearLayout)findViewById(R.id.l_chakan);
		image_test=(RoundedImageView)findViewById(R.id.img_test);
		tv_test=(TextView)findViewById(R.id.tv_test);
		tv_content=(TextView)findViewById(R.id.tv_content);
		tv_test.setText(reportVo.getReportTitle());
		imageLoader.displayImage(reportVo.getReportPicture(), image_test, options);
		l_chakan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A toggle: each tap flips show and swaps which arrow and container are visible.
				if(show==0){
					show=1;
					img_go.setVisibility(View.GONE);
					img_go_down.setVisibility(View.VISIBLE);
					l_result.setVisibility(View.VISIBLE);
				}else{
					show=0;
					img_go_down.setVisibility(View.GONE);
					img_go.setVisibility(View.VISIBLE);
					l_result.setVisibility(View.GONE);
				}
				
			}
		});
	}
	

	
}
