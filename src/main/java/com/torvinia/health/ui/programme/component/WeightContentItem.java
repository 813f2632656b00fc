/*
 * A list row for a WeightContentVo that shows its title, image, memo and calories. A tap passes
 * the content ID to the ItemClick callback supplied by the caller, so the caller decides what
 * happens on a click.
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

public class WeightContentItem extends LinearLayout {

	private TextView tv_name;
	private ImageView img_left;
	private Context mContext;
	/**
	 * The callback must not be null, since the click handler calls it directly.
	 */
	private final ItemClick itemClick;
	private RelativeLayout r_content;
	private ImageView img_right;
	private TextView tv_content;
	private TextView tv_cal;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true).cacheOnDisc(true).build();

	private View tv_line;
	private final WeightContentVo bean;

	public WeightContentItem(Context context, int index, final WeightContentVo food, int position, final ItemClick itemClick) {
		super(context);
		// The final fields are set before init so they are ready before the click listener is
		// built.
		this.bean = food;
		this.itemClick = itemClick;
		init(context);

		tv_name.setText(food.getContentTitle());
		imageLoader.displayImage(food.getContentImg(), img_left, options);
		// The right-hand icon is always hidden in this row type.
		img_right.setVisibility(GONE);
		tv_content.setText(food.getContentMemo());

		// For example, a calorie value of 150 displays as "150千卡".
		tv_cal.setText(food.getContentCal() + "千卡");
		// The row at index 0 hides its divider, so lines only appear between rows and never above
		// the first one.
		if (index == 0)
			tv_line.setVisibility(GONE);
		else
			tv_line.setVisibility(VISIBLE);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.pro_weight_content_item, this, true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img_left = (ImageView) findViewById(R.id.img_left);
		r_content = (RelativeLayout) findViewById(R.id.r_content);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_cal = (TextView) findViewById(R.id.tv_cal);
		tv_line = findViewById(R.id.tv_line);

		r_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClick.itemSubmit(bean.getContentID());

			}
		});
	}

	/**
	 * Implemented by the list owner; it receives only the tapped entry's content ID.
	 */
	public interface ItemClick {
		public void itemSubmit(String contentID);

	}

}
