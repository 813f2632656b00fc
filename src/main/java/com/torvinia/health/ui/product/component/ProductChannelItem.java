/*
 * A tab-like row that shows one channel name, reports taps to a callback and switches between a
 * selected and an unselected look. The constructor stores the name, ID and callback before calling
 * init, because init reads them to set the text and build the listener. A tap passes this item's
 * own ID to channelSubmit, and check compares a given ID against it to pick the style.
 */
package com.torvinia.health.ui.product.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class ProductChannelItem extends LinearLayout {

	private TextView tv_channel;
	private TextView tv_line;
	private LinearLayout l_channel;
	private Context mContext;
	private final String channel;
	private final String channelID;
	private final ChannelClick channelClick;

	public ProductChannelItem(Context context, String channel,
			String channelID, ChannelClick channelClick) {
		super(context);
		this.channel = channel;
		this.channelID = channelID;
		this.channelClick = channelClick;
		init(context);

	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.product_channel_item,
				this, true);
		l_channel = (LinearLayout) findViewById(R.id.l_channel);
		tv_channel = (TextView) findViewById(R.id.tv_channel);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_channel.setText(channel);
		tv_line.setVisibility(GONE);

		tv_channel.setTextColor(mContext.getResources().getColor(R.color.black_light));
		l_channel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				channelClick.channelSubmit(channelID);
			}

		});

	}

	public interface ChannelClick {
		public void channelSubmit(String channelID);
	}

	/**
	 * A matching ID gets green text and a visible underline. Any other ID, including null, goes
	 * back to the starting black_light text with the line hidden. this.channelID must be non-null
	 * because equals is called on it.
	 */
	public void check(String channelID) {
		if (!this.channelID.equals(channelID)) {
			tv_line.setVisibility(GONE);
			tv_channel.setTextColor(mContext.getResources().getColor(
					R.color.black_light));
		} else {
			tv_channel.setTextColor(mContext.getResources()
					.getColor(R.color.text_green));
			tv_line.setVisibility(VISIBLE);
		}

	}
}
