/*
 * A tappable channel label that reports its ID and name to a ChannelClick callback and can switch
 * between a selected look and a plain look.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AcupointChannelItem extends LinearLayout {

	private Context mContext;
	private final String channelID;
	private final String channel;
	private final ChannelClick channelClick;

	private TextView tv_channel;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true).cacheOnDisc(true).build();

	public AcupointChannelItem(Context context, String channelID, String channel, ChannelClick channelClick) {
		super(context);
		this.channelID = channelID;
		this.channel = channel;
		this.channelClick = channelClick;
		// init must run before the text is set, because init is what binds tv_channel.
		init(context);

		tv_channel.setText(channel);

	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.acupoint_channel_item, this, true);

		tv_channel = (TextView) findViewById(R.id.tv_channel);
		tv_channel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the values fixed at construction, not the label's current text.
				channelClick.channelSubmit(channelID, channel);
			}
		});

	}

	/**
	 * The label gets the selected background and green text only when cID equals this item's
	 * channelID. Any other ID restores the plain background and text color. Passing one selected
	 * ID to every item in a group therefore highlights only the item whose ID matches.
	 */
	public void change(String cID) {
		if (cID.equals(channelID)) {
			tv_channel.setBackgroundResource(R.mipmap.jingluoyangshengfenlei_xuanzhong);
			tv_channel.setTextColor(mContext.getResources().getColor(R.color.text_green));
		} else {
			tv_channel.setBackgroundColor(mContext.getResources().getColor(R.color.background));
			tv_channel.setTextColor(mContext.getResources().getColor(R.color.black_little));
		}

	}

	public interface ChannelClick {
		void channelSubmit(String channelID, String channel);
	}
}
