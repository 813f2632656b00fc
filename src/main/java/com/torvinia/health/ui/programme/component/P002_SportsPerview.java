/*
 * Shows a block of sports content cards built from a JSON string kept in SysConfig under
 * "weight_Sports_Content". The constructor inflates the layout, looks up the card views, wires the
 * title click and then calls reInit with the stored JSON. reInit parses the JSON into
 * WeightContentVo entries, fills the first two cards with image, title and calorie text, and sizes
 * their cover images from the screen width. The title and card clicks first read
 * "config_weight_weight" from SysConfig and do nothing while that value is blank.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.ui.programme.WeightSportsActivity;
import com.torvinia.health.ui.programme.WeightSportsDetailActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONObject;

public class P002_SportsPerview extends LinearLayout {

	private final Context mContext;
	private SysConfig sysConfig;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared image options: a placeholder while loading, a fallback for an empty URI or a failed
	 * load, RGB_565 decoding for half the memory per pixel of ARGB_8888, and memory plus disc
	 * caching.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04).showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true).cacheOnDisc(true).build();

	private final RelativeLayout r_title;
	
	private final ImageView im_food1;
	private final ImageView im_food2;
	private final ImageView im_food3;
	private final ImageView im_bg1;
	private final ImageView im_bg2;
	private final ImageView im_bg3;
	private final LinearLayout l_food1;
	private final LinearLayout l_food2;
	private final LinearLayout l_food3;
	private final TextView tv_food1;
	private final TextView tv_food2;
	private final TextView tv_food3;
	private final TextView tv_memo1;
	private final TextView tv_memo2;
	private final TextView tv_memo3;
	
	public P002_SportsPerview(final Context context) {
		super(context);
		mContext = context;
		sysConfig = SysConfig.getConfig(mContext);
		LayoutInflater.from(context).inflate(R.layout.p002_sports, this, true);
		
		r_title = (RelativeLayout) findViewById(R.id.r_title);
		
		im_food1 = (ImageView) findViewById(R.id.im_food1);
		im_food2 = (ImageView) findViewById(R.id.im_food2);
		im_food3 = (ImageView) findViewById(R.id.im_food3);
		im_bg1 = (ImageView) findViewById(R.id.im_bg1);
		im_bg2 = (ImageView) findViewById(R.id.im_bg2);
		im_bg3 = (ImageView) findViewById(R.id.im_bg3);
		l_food1 = (LinearLayout) findViewById(R.id.l_food1);
		l_food2 = (LinearLayout) findViewById(R.id.l_food2);
		l_food3 = (LinearLayout) findViewById(R.id.l_food3);
		tv_food1 = (TextView) findViewById(R.id.tv_food1);
		tv_food2 = (TextView) findViewById(R.id.tv_food2);
		tv_food3 = (TextView) findViewById(R.id.tv_food3);
		tv_memo1 = (TextView) findViewById(R.id.tv_memo1);
		tv_memo2 = (TextView) findViewById(R.id.tv_memo2);
		tv_memo3 = (TextView) findViewById(R.id.tv_memo3);
		
		r_title.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The setting is read again on every click, so a value stored after this
						// view was built still takes effect.
						boolean weight = BaseUtil.isSpace(SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "")) ;
						if(weight)
							return;
						Intent intent = new Intent(mContext, WeightSportsActivity.class);
						mContext.startActivity(intent);
					}
				});
		
	    // The constructor draws from the cached JSON; callers can call reInit again later with
	    // newer JSON.
	    String news = SysConfig.getConfig(mContext).getCustomConfig("weight_Sports_Content", "");
	    reInit(news);
	}

	/**
	 * 重新加载视图
	 */
	public void reInit(String json){
		// Blank JSON returns without touching visibility, so the block keeps whatever state it
		// already had.
		if(BaseUtil.isSpace(json))
			return;
		try {
			JSONObject jsonObject = new JSONObject(json);
			final List<WeightContentVo> foodList = JSONToListUtil.getJSONWeightContentVo(jsonObject);
			// The block is hidden unless at least three entries are parsed; a list that
			// BaseUtil.isSpace judges empty counts as too few.
			if(BaseUtil.isSpace(foodList)||foodList.size()<3){
				setVisibility(GONE);
				return;	
			}
			setVisibility(VISIBLE);
			
			//运动1
			final WeightContentVo c1 = foodList.get(0);
			imageLoader.displayImage(c1.getContentImg(), im_food1, options);
			//设定封面高度
			int w = sysConfig.getScreenWidth();
			// The cast requires the image's parent in the layout to be a RelativeLayout; a
			// ClassCastException lands in the catch below and hides the block.
			RelativeLayout.LayoutParams lParams  = (RelativeLayout.LayoutParams) im_food1.getLayoutParams();
			// The arithmetic runs in float from left to right; for a 1080-pixel screen, 1080 ×
			// 0.44 = 475.2, × 720 = 342144, ÷ 1080 = 316.8, cast to 316.
			int h = (int) (w * 0.44f * 720 /1080);
			lParams.height = h;
			im_food1.setLayoutParams(lParams);
			
			// The background image gets the same height as the cover so the two stay the same
			// size.
			lParams  = (RelativeLayout.LayoutParams) im_bg1.getLayoutParams();
			lParams.height = h;
			im_bg1.setLayoutParams(lParams);
			
			tv_food1.setText(c1.getContentTitle());
			// For example, a calorie value of 200 and a memo of "30分钟" display as "200千卡/30分钟".
			tv_memo1.setText(c1.getContentCal()+"千卡/"+c1.getContentMemo());
			l_food1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean weight = BaseUtil.isSpace(SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "")) ;
					if(weight)
						return;
					
					Intent intent = new Intent(mContext, WeightSportsDetailActivity.class);
					// The captured final c1 ties this card's click to the first entry's ID, sent
					// as "videoID".
					intent.putExtra("videoID", c1.getContentID());
					mContext.startActivity(intent);
				}
			});
			
			//运动2
			final WeightContentVo c2 = foodList.get(1);
			// The second card reuses the height h worked out for the first one.
			imageLoader.displayImage(c2.getContentImg(), im_food2, options);
			lParams  = (RelativeLayout.LayoutParams) im_food2.getLayoutParams();
			lParams.height = h;
			im_food2.setLayoutParams(lParams);
			lParams  = (RelativeLayout.LayoutParams) im_bg2.getLayoutParams();
			lParams.height = h;
			im_bg2.setLayoutParams(lParams);
			tv_food2.setText(c2.getContentTitle());
			tv_memo2.setText(c2.getContentCal()+"千卡/"+c2.getContentMemo());
			l_food2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean weight = BaseUtil.isSpace(SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "")) ;
					if(weight)
						return;
					
					Intent intent = new Intent(mContext, WeightSportsDetailActivity.class);
					intent.putExtra("videoID", c2.getContentID());
					mContext.startActivity(intent);
				}
			});
			
		} catch (Exception e) {
			// Any failure, whether from JSON parsing, the list helper or a layout cast, hides the
			// whole block.
			setVisibility(GONE);
		}
	
	}
	
	
	
}
