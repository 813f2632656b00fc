/*
 * A selectable category tab: a click reports its channel and index through ItemClick, and setLine
 * switches it between the highlighted and plain styles depending on whether the given channel is
 * its own.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class I002_KnowledgeCategory extends LinearLayout {
	private Context mContext;
	private final String channel;
	private TextView tv_channel;
	private LinearLayout l_channel;
	private ItemClick itemClick;
	private int index;
	public interface ItemClick
	{
		public void itemSubmit(String channel,int index);
	}
	public I002_KnowledgeCategory(Context context,int index,String title,String channel,ItemClick itemClick) {
		super(context);
		// init runs before channel and index are assigned; this works because the listener reads
		// those fields only when a click happens.
		this.init(context);
		this.channel = channel;
		this.itemClick = itemClick;
		this.index = index;
		tv_channel.setText(title);
	}
	private void init(Context mContext)
	{
		this.mContext=mContext;
		LayoutInflater.from(mContext).inflate(R.layout.i002_knowledge_category, this, true);
		l_channel = (LinearLayout) findViewById(R.id.l_channel);
		tv_channel = (TextView) findViewById(R.id.tv_channel);
		
		l_channel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemClick.itemSubmit(channel,index);
				
			}
		});
	}
	/**
	 * The channel argument must be non-null. Only an exact match with this tab's channel gets the
	 * green text and bordered background.
	 */
	public void setLine(String channel)
	{
		if(channel.equals(this.channel))
		{
			tv_channel.setTextColor(getResources().getColor(R.color.text_green));
			l_channel.setBackgroundResource(R.drawable.border_18b681_all_18);
		}
		else
		{
			tv_channel.setTextColor(getResources().getColor(R.color.text_little));
			l_channel.setBackgroundResource(R.drawable.bg_ffffff_all_18);
		}
	}
}
