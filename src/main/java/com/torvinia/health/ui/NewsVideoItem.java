/*
 * One row in the video results list. The constructor inflates item_news_list_video into this
 * LinearLayout and looks up its views, then copies a ContentVo's fields, shows its text, and loads
 * its image through Universal Image Loader. Tapping rl_video records an access-tracking entry
 * tagged "HOME_NEWS" and opens NewsVideoItemPlayActivity with the title, explanation, read count,
 * video URL and thumbnail URL. The separator line shows on every row except the one with index 0.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.video.NewsVideoItemPlayActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class NewsVideoItem extends LinearLayout {

	private Context mContext;
	private SysConfig sysConfig;

	private TextView tv_title, tv_explain, tv_yuedu, tv_date;
	private RelativeLayout rl_video;
	private View iv_play, tv_line;
	private String title, img, explain, date, yuedu,
			videoUrl, thumbnailUrl;
	private RoundedImageView riv_image;
	private int index;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888. Memory and disc
	 * caching let repeat displays of the same URL skip the download.
	 */
	public DisplayImageOptions options=new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true).cacheOnDisc(true).build();

	public NewsVideoItem(Context context, int index,ContentVo bean) {
		super(context);
		// Order matters: _initView writes into views that _init looks up.
		_init(context, index);
		_initView(context,bean);
	}

	private void _init(Context context, int index) {
		mContext = context;
		this.index = index;
		sysConfig = SysConfig.getConfig(mContext);
		// With attachToRoot true, the layout's views become children of this row, so the
		// findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.item_news_list_video, this, true);
		iv_play = findViewById(R.id.iv_play);
		tv_line= findViewById(R.id.tv_line);
		tv_title= (TextView) findViewById(R.id.tv_title);
		riv_image= (RoundedImageView) findViewById(R.id.riv_image);
		tv_yuedu= (TextView) findViewById(R.id.tv_yuedu);
		tv_explain= (TextView) findViewById(R.id.tv_explain);
		tv_date= (TextView) findViewById(R.id.tv_date);
		rl_video= (RelativeLayout) findViewById(R.id.rl_video);
		// The listener reads the fields at click time, so it sees the values _initView assigns
		// after this point.
		rl_video.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent=new Intent(mContext, NewsVideoItemPlayActivity.class);
				intent.putExtra("explain",explain);
				intent.putExtra("yuedu",yuedu);
				intent.putExtra("title",title);
				intent.putExtra("videoUrl",videoUrl);
				intent.putExtra("thumbnailUrl",thumbnailUrl);
				mContext.startActivity(intent);

			}
		});
	}

	private void _initView(Context context,ContentVo bean) {
		title=bean.getContentTitle();
		img=bean.getContentImg();
		explain=bean.getContentExplain();
		yuedu=bean.getContentCount();
		date=bean.getContentDate();
		videoUrl=bean.getVideoUrl();
		// The thumbnail sent to the player is the same content image shown in this row.
		thumbnailUrl=bean.getContentImg();

		tv_title.setText(title);
		tv_yuedu.setText(yuedu);
		tv_explain.setText(explain);
		tv_date.setText(date);
		// Loads asynchronously, so the image may appear after the row is already on screen.
		imageLoader.displayImage(  img, riv_image,options);

		System.out.println("===============================");
		System.out.println(index);
		System.out.println("===============================");
		// the first item has no separator line above it
		if (index==0){
			tv_line.setVisibility(View.GONE);
		}else{
			tv_line.setVisibility(View.VISIBLE);
		}

	}

}
