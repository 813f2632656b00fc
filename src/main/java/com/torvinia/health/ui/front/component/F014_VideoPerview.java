/*
 * Builds a home card with two video entries whose covers come from config_video_page1 and
 * config_video_page2, each opening VideoActivity on channel 1 or 2. A tip line comes from
 * tips_yang. Clicks are attached to the containers l_video1 and l_video2, so a tap anywhere in an
 * entry opens it, not only a tap on its image. Both entries log the same tracking key, so tracking
 * does not tell them apart. reInit() can be called again to refresh the tip.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.video.VideoActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class F014_VideoPerview extends LinearLayout {
	private final Context mContext;
	private final LinearLayout l_video1,l_video2;
	private final ImageView img_go,img_video1,img_video2;
	
	private final RelativeLayout r_title;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Same loader settings as the music card: page_moren for loading, for an empty URI and on
	 * failure, RGB_565 decoding, exact scaling, and memory and disk caching.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.page_moren)
			.showImageForEmptyUri(R.drawable.page_moren)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.page_moren).cacheInMemory(true)
			.cacheOnDisc(true).build();
	private final TextView tv_tips;
	public F014_VideoPerview(Context context) {
		super(context);
		this.mContext = context;
		SysConfig sysConfig = SysConfig.getConfig(context);
		LayoutInflater.from(context).inflate(R.layout.f014_video,this, true);
		l_video1 = (LinearLayout) findViewById(R.id.l_video1);
		l_video2 = (LinearLayout) findViewById(R.id.l_video2);
		img_go = (ImageView) findViewById(R.id.img_go);
		img_video1 = (ImageView) findViewById(R.id.img_video1);
		img_video2 = (ImageView) findViewById(R.id.img_video2);
		r_title = (RelativeLayout) findViewById(R.id.r_title);
		img_go.setVisibility(View.GONE);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		// Channels 1 and 2 here sit beside the 3 to 5 used by the music card, each tied to the
		// config_video_pageN key with the same N.
		String imageUrl1 = sysConfig.getCustomConfig("config_video_page1","");
		String imageUrl2 = sysConfig.getCustomConfig("config_video_page2","");

		// A blank URL skips loading, so that image keeps what the layout inflated.
		if (!BaseUtil.isSpace(imageUrl1))
			imageLoader .displayImage(imageUrl1, img_video1,options);
	if (!BaseUtil.isSpace(imageUrl2))
		imageLoader.displayImage(imageUrl2, img_video2,options);
	
		l_video1.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Tracking is logged before the activity starts, on every tap.
				AppInfoUtil.saveAccessTracking(mContext, "HOME_TSYS");//统计点击事件
				Intent intent=new Intent(mContext, VideoActivity.class);
				intent.putExtra("showchannel", 1);
				mContext.startActivity(intent);		
			}
		});
		l_video2.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_TSYS");//统计点击事件
				Intent intent=new Intent(mContext, VideoActivity.class);
				intent.putExtra("showchannel", 2);
				mContext.startActivity(intent);		
			}
		});
	// Called after tv_tips is bound, since reInit() writes to it.
	reInit();
	}
	public void reInit() {
		// Renders the tip in the same way as the music card but reads tips_yang; a blank value
		// hides tv_tips, so a later call can also remove a tip shown earlier.
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yang", "");
		if (!BaseUtil.isSpace(tips)) {
			SpannableString ss = new SpannableString("贴士" + tips);
		    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
		    ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    tv_tips.setText(ss);
			tv_tips.setVisibility(View.VISIBLE);
		}else{
			tv_tips.setVisibility(View.GONE);
		}
	}
}
