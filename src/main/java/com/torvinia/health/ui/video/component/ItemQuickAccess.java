/*
 * A four-slot quick-access row. Entry i of the list fills slot i with an image and a name, and
 * every filled slot shares one click listener supplied by the caller. Each filled slot's container
 * is tagged with the entry's ID, which is how that single listener can tell the slots apart.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuickAccessVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ItemQuickAccess extends LinearLayout {

	private Context mContext;

	private LinearLayout ll_item_1;
	private LinearLayout ll_item_2;
	private LinearLayout ll_item_3;
	private LinearLayout ll_item_4;
	/**
	 * Containers, images and labels are held in parallel arrays indexed 0 to 3, so index i in all
	 * three arrays belongs to the same entry.
	 */
	private LinearLayout[] llItemList = new LinearLayout[4];

	private ImageView im_item_1;
	private ImageView im_item_2;
	private ImageView im_item_3;
	private ImageView im_item_4;
	private ImageView[] ivItemList = new ImageView[4];

	private TextView tv_item_1;
	private TextView tv_item_2;
	private TextView tv_item_3;
	private TextView tv_item_4;
	private TextView[] tvItemList = new TextView[4];

	private List<QuickAccessVo> quickAccessVoList = new ArrayList<QuickAccessVo>();

	private OnClickListener listener;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The loading, empty-URI and failure states all show the same drawable; images are cached in
	 * memory and on disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi04).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.torvinia_sypic_nowifi04).cacheInMemory(true).cacheOnDisc(true).build();

	public ItemQuickAccess(Context context, List<QuickAccessVo> quickAccessVoList, OnClickListener listener) {
		super(context);
		this.quickAccessVoList = quickAccessVoList;
		this.listener = listener;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.item_quick_access, this, true);

		llItemList[0] = (LinearLayout) findViewById(R.id.ll_item_1);
		llItemList[1] = (LinearLayout) findViewById(R.id.ll_item_2);
		llItemList[2] = (LinearLayout) findViewById(R.id.ll_item_3);
		llItemList[3] = (LinearLayout) findViewById(R.id.ll_item_4);

		ivItemList[0] = (ImageView) findViewById(R.id.im_item_1);
		ivItemList[1] = (ImageView) findViewById(R.id.im_item_2);
		ivItemList[2] = (ImageView) findViewById(R.id.im_item_3);
		ivItemList[3] = (ImageView) findViewById(R.id.im_item_4);

		tvItemList[0] = (TextView) findViewById(R.id.tv_item_1);
		tvItemList[1] = (TextView) findViewById(R.id.tv_item_2);
		tvItemList[2] = (TextView) findViewById(R.id.tv_item_3);
		tvItemList[3] = (TextView) findViewById(R.id.tv_item_4);

		// Only as many slots as the list has entries get content and the listener; later slots
		// keep what the layout inflated. An empty list leaves all four untouched.
		for (int i = 0; i < quickAccessVoList.size(); i++) {
			// Integer.valueOf turns the entry's ID into an Integer tag, which the shared listener
			// can read from the clicked view through getTag.
			llItemList[i].setTag(Integer.valueOf(quickAccessVoList.get(i).getID()));
			imageLoader.displayImage(quickAccessVoList.get(i).getImg(), ivItemList[i], options);
			tvItemList[i].setText(quickAccessVoList.get(i).getName());
			llItemList[i].setOnClickListener(listener);
		}

	}

}
