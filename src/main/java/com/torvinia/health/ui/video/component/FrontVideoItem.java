/*
 * A two-tile row of video entries built from the first two items of the given list. Each filled
 * tile shows a title and an image loaded through ImageLoader. When tapped, it opens
 * ShowVideoActivity with the video's category and ID. Both image heights are derived from the
 * screen width, so the tiles line up.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.ui.video.ShowVideoActivity;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class FrontVideoItem extends LinearLayout {

	private Context mContext;

	private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();

	private LinearLayout l_food1;
	private LinearLayout l_food2;
	private ImageView image_food1;
	private ImageView image_food2;
	private TextView tv_food1;
	private TextView tv_food2;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true).cacheOnDisc(true).build();

	public FrontVideoItem(Context context, List<SysVideoVo> thList) {
		super(context);
		// Stored before init because init reads it to fill the tiles.
		this.thList = thList;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.front_video_item, this, true);

		l_food1 = (LinearLayout) findViewById(R.id.l_food1);
		l_food2 = (LinearLayout) findViewById(R.id.l_food2);
		image_food1 = (ImageView) findViewById(R.id.img_food1);
		image_food2 = (ImageView) findViewById(R.id.img_food2);
		tv_food1 = (TextView) findViewById(R.id.tv_food1);
		tv_food2 = (TextView) findViewById(R.id.tv_food2);

		int screenWidth = SysConfig.getConfig(mContext).getScreenWidth();
		LayoutParams params = (LayoutParams) image_food1.getLayoutParams();
		// The height is width × 116/320 × 720/1080 in float arithmetic, truncated to int. A
		// 1080-pixel screen gives 1080 × 116 / 320 = 391.5, then 391.5 / 1080 × 720 = 261.
		params.height = (int) ((float) screenWidth * 116 / 320 / 1080 * 720);
		image_food1.setLayoutParams(params);
		LayoutParams params2 = (LayoutParams) image_food2.getLayoutParams();
		// The second image copies the first height instead of recomputing it.
		params2.height = params.height;
		image_food2.setLayoutParams(params2);

		// An empty list leaves the first tile with its layout defaults and no click handler.
		if (thList.size() > 0) {
			// Held in a final local so the click listener can capture it.
			final SysVideoVo c1 = thList.get(0);

			tv_food1.setText(c1.getContentTitle());
			imageLoader.displayImage(c1.getContentImg(), image_food1, options);
			l_food1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent goNext = new Intent(mContext, ShowVideoActivity.class);
					goNext.putExtra("showchannel", c1.getCategoryID());
					goNext.putExtra("videoID", c1.getVideoID());
					mContext.startActivity(goNext);
				}
			});
		}
		if (thList.size() > 1) {
			l_food2.setVisibility(VISIBLE);
			final SysVideoVo c2 = thList.get(1);

			tv_food2.setText(c2.getContentTitle());
			imageLoader.displayImage(c2.getContentImg(), image_food2, options);
			l_food2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent goNext = new Intent(mContext, ShowVideoActivity.class);
					goNext.putExtra("showchannel", c2.getCategoryID());
					goNext.putExtra("videoID", c2.getVideoID());
					mContext.startActivity(goNext);
				}
			});
		} else {
			// Unlike GONE, INVISIBLE still occupies layout space, so the row keeps its two-slot
			// shape when only one video exists.
			l_food2.setVisibility(INVISIBLE);
		}

	}

}
