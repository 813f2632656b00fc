/*
 * A row view that inflates the category item layout into itself and shows the category text passed
 * to its constructor. It also holds an image view and image-loading options with placeholder,
 * fallback and caching settings.
 */
package com.torvinia.health.ui.product.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ProductCategoryItem extends LinearLayout {
	private ImageView img_left;
	private TextView tv_category;
	private Context mContext;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Shows one drawable while loading and another for an empty or failed URI. Decodes at RGB_565
	 * to use less memory per pixel, and caches in memory and on disk.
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

	public ProductCategoryItem(Context context, String category) {
		super(context);
		init(context);
		// This must come after init, because tv_category stays null until the layout is inflated.
		tv_category.setText(category);
	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.product_category_item,
				this, true);
		tv_category = (TextView) findViewById(R.id.tv_category);
		img_left = (ImageView) findViewById(R.id.img_left);
	}

}
