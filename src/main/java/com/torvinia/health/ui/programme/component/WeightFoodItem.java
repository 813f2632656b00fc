/*
 * A food row for a WeightContentVo that shows its name, image and an amount with calories, plus a
 * marker icon when the row is selected. A tap reports the entry's content ID and date-time to the
 * caller's ItemClick callback.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class WeightFoodItem extends LinearLayout {

	private TextView tv_name;
	private ImageView img_left;
	private Context mContext;
	private final ItemClick itemClick;
	private RelativeLayout r_content;
	private ImageView img_right;
	private TextView tv_content;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04).showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true).cacheOnDisc(true).build();

	private final WeightContentVo bean;

	/**
	 * When selectFoodFlag is false the marker is made INVISIBLE rather than GONE, so it keeps its
	 * space and rows stay aligned.
	 */
	public WeightFoodItem(Context context, final WeightContentVo food, int position, boolean selectFoodFlag,
			final ItemClick itemClick) {
		super(context);
		this.bean = food;
		this.itemClick = itemClick;
		init(context);

		tv_name.setText(food.getContentTitle());
		if (selectFoodFlag)
			img_right.setVisibility(VISIBLE);
		else
			img_right.setVisibility(INVISIBLE);
		tv_content.setText(food.getContentValue() + food.getContentUnit());
		// For example, a value of "100", a unit of "克" and 150 calories display as "100克(150千卡)".
		tv_content.setText(food.getContentValue() + food.getContentUnit() + "(" + food.getContentCal() + "千卡)");
		imageLoader.displayImage(food.getContentImg(), img_left, options);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.pro_weight_food_item, this, true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		r_content = (RelativeLayout) findViewById(R.id.r_content);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_content = (TextView) findViewById(R.id.tv_content);
		img_left = (ImageView) findViewById(R.id.img_left);

		r_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The date-time is passed with the ID so the caller can tell which record was
				// tapped.
				itemClick.itemSubmit(bean.getContentID(), bean.getContentDateTime());

			}
		});
	}

	/**
	 * Implemented by the list owner; it receives the content ID and content date-time of the
	 * tapped row.
	 */
	public interface ItemClick {
		public void itemSubmit(String contentID, String datetime);

	}

}
