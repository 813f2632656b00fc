/*
 * Shows up to three products side by side from the list given to the constructor. Each slot shows
 * a name and cover image, and a tap opens ProductActivity. All filling happens once in init, so
 * the row does not follow later changes to the list. Each click handler copies its slot's name,
 * cover image, sale price and text into intent extras.
 */
package com.torvinia.health.ui.product.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ProductVo;
import com.torvinia.health.ui.product.ProductActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ProductItem extends LinearLayout {
	private ImageView image_food1, image_food2, image_food3;
	private LinearLayout l_food1, l_food2, l_food3;
	private TextView tv_food1, tv_food2, tv_food3;

	/**
	 * The constructor replaces this list. The argument must be non-null because init calls size()
	 * on it.
	 */
	private List<ProductVo> thList = new ArrayList<ProductVo>();
	private Context mContext;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The settings match the category item: a placeholder while loading, a fallback for empty or
	 * failed URIs, RGB_565 decoding, and memory plus disk caching.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public ProductItem(Context context, List<ProductVo> list) {
		super(context);
		this.thList = list;
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.product_item, this, true);
		l_food1 = (LinearLayout) findViewById(R.id.l_food1);
		l_food2 = (LinearLayout) findViewById(R.id.l_food2);
		l_food3 = (LinearLayout) findViewById(R.id.l_food3);

		image_food1 = (ImageView) findViewById(R.id.img_food1);
		image_food2 = (ImageView) findViewById(R.id.img_food2);
		image_food3 = (ImageView) findViewById(R.id.img_food3);

		tv_food1 = (TextView) findViewById(R.id.tv_food1);
		tv_food2 = (TextView) findViewById(R.id.tv_food2);
		tv_food3 = (TextView) findViewById(R.id.tv_food3);

		// Slot one is never hidden. With an empty list it keeps what the layout declares and gets
		// no click listener. Only the first three entries are used, so a list of five fills slots
		// one to three and ignores the rest.
		if (thList.size() > 0) {
			// Declared final so the anonymous listener can still read this product when it is
			// tapped later.
			final ProductVo c = thList.get(0);
			tv_food1.setText(c.getName());
			imageLoader.displayImage(c.getCoverImg(), image_food1, options);
			l_food1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ProductActivity.class);
					intent.putExtra("name", c.getName());
					intent.putExtra("coverImg", c.getCoverImg());
					intent.putExtra("salePrice", c.getSalePrice());
					intent.putExtra("productText", c.getProductText());
					mContext.startActivity(intent);
				}
			});
		}
		if (thList.size() > 1) {
			l_food2.setVisibility(VISIBLE);
			final ProductVo c = thList.get(1);
			tv_food2.setText(c.getName());
			imageLoader.displayImage(c.getCoverImg(), image_food2, options);
			l_food2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ProductActivity.class);
					intent.putExtra("name", c.getName());
					intent.putExtra("coverImg", c.getCoverImg());
					intent.putExtra("salePrice", c.getSalePrice());
					intent.putExtra("productText", c.getProductText());
					mContext.startActivity(intent);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so a short row keeps the
			// same product widths as a full one. For example, a two-item list fills slots one and
			// two and leaves slot three blank.
			l_food2.setVisibility(INVISIBLE);
		}
		if (thList.size() > 2) {
			l_food3.setVisibility(VISIBLE);

			final ProductVo c = thList.get(2);
			tv_food3.setText(c.getName());
			imageLoader.displayImage(c.getCoverImg(), image_food3, options);
			l_food3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ProductActivity.class);
					intent.putExtra("name", c.getName());
					intent.putExtra("coverImg", c.getCoverImg());
					intent.putExtra("salePrice", c.getSalePrice());
					intent.putExtra("productText", c.getProductText());
					mContext.startActivity(intent);
				}
			});
		} else {
			l_food3.setVisibility(INVISIBLE);
		}
	}

}
