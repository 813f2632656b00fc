/*
 * Builds a home card with three images loaded from configured URLs, each opening VideoActivity on
 * a channel number, plus an optional tip line. The constructor reads config_video_page3 to
 * config_video_page5 once and passes the non-blank URLs to the shared Universal Image Loader
 * instance. reInit() fills the tip line from tips_le; the constructor calls it last, and it can be
 * called again later to refresh the tip.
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
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Home card with three music images. Each opens VideoActivity (the channel list) on its own channel.
 */
public class F013_MusicPerview extends LinearLayout {
	private final Context mContext;
	private final ImageView img_go;

	private final RelativeLayout r_title;
	private final ImageView img_music1, img_music2, img_music3;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Display settings: page_moren is shown while loading, for an empty URI and on failure.
	 * Bitmaps are decoded as RGB_565, scaled exactly to the target, and cached in memory and on
	 * disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.page_moren)
			.showImageForEmptyUri(R.drawable.page_moren)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.page_moren).cacheInMemory(true)
			.cacheOnDisc(true).build();
	private final TextView tv_tips;

	public F013_MusicPerview(Context context) {
		super(context);
		this.mContext = context;
		SysConfig sysConfig = SysConfig.getConfig(context);
		LayoutInflater.from(context).inflate(R.layout.f013_music, this, true);
		img_go = (ImageView) findViewById(R.id.img_go);
		r_title = (RelativeLayout) findViewById(R.id.r_title);
		img_music1 = (ImageView) findViewById(R.id.img_music1);
		img_music2 = (ImageView) findViewById(R.id.img_music2);
		img_music3 = (ImageView) findViewById(R.id.img_music3);

		tv_tips = (TextView) findViewById(R.id.tv_tips);

		img_go.setVisibility(View.GONE);
		// Keys page3, page4 and page5 map in order to img_music1, img_music2 and img_music3 and to
		// channel extras 3, 4 and 5, so each image and the channel it opens share a number.
		String imageUrl3 = sysConfig.getCustomConfig("config_video_page3", "");
		String imageUrl4 = sysConfig.getCustomConfig("config_video_page4", "");
		String imageUrl5 = sysConfig.getCustomConfig("config_video_page5", "");

		// A blank URL skips the loader for that image, leaving the ImageView as the layout
		// inflated it.
		if (!BaseUtil.isSpace(imageUrl3))
			imageLoader.displayImage(imageUrl3, img_music1, options);
		if (!BaseUtil.isSpace(imageUrl4))
			imageLoader.displayImage(imageUrl4, img_music2, options);
		if (!BaseUtil.isSpace(imageUrl5))
			imageLoader.displayImage(imageUrl5, img_music3, options);

		img_music1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoActivity.class);
				// The channel is stored as an int under the key showchannel, so it has to be read
				// back as an int extra under that key.
				intent.putExtra("showchannel", 3);
				mContext.startActivity(intent);
			}
		});
		img_music2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoActivity.class);
				intent.putExtra("showchannel", 4);
				mContext.startActivity(intent);
			}
		});
		img_music3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoActivity.class);
				intent.putExtra("showchannel", 5);
				mContext.startActivity(intent);
			}
		});
		// Runs only after tv_tips is bound, because reInit() writes to it.
		reInit();
	}

	/**
	 * Shows the tip only when tips_le is non-blank. An ImageSpan of torvinia_icon691 covers the
	 * two prefix characters at indices 0 to 2, so the icon replaces them ahead of the tip text.
	 * For tip "abc" the string has 5 characters and only characters 0 and 1 are replaced.
	 */
	public void reInit() {
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_le", "");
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
