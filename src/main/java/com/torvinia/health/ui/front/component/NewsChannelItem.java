/*
 * A tappable channel label in a row of news channels. A tap reports the item's channel and
 * position to the given ItemClick. setLine styles the label as selected or not by comparing a
 * channel with its own.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class NewsChannelItem extends LinearLayout{

    private  Context mContext ;

    private TextView tv_channel;

    private LinearLayout l_channel;

    private final String channel;

    private int index;

    private ItemClick itemClick;

    /**
     * init registers the listener before channel and itemClick are assigned; this works because
     * the listener reads those fields only when tapped.
     */
    public NewsChannelItem(Context context, int index,String text , String channel, ItemClick itemClick) {
        super(context);
        init(context);
        this.channel = channel;
        this.itemClick = itemClick;
        this.index = index;
        tv_channel.setText(text);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.news_channel, this, true);
        l_channel = (LinearLayout) findViewById(R.id.l_channel);
        tv_channel = (TextView) findViewById(R.id.tv_channel);

        l_channel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemSubmit(channel,index);
            }
        });

    }

    /**
     * channel1 must be non-null, since equals is called on it; a match gives green text on a
     * bordered background, and any other value gives the plain style.
     */
    public void setLine(String channel1) {
        if(channel1.equals(channel)){
            tv_channel.setTextColor(getResources().getColor(R.color.text_green));
            l_channel.setBackgroundResource(R.drawable.border_18b681_all_18);
        }else{
            tv_channel.setTextColor(getResources().getColor(R.color.text_little));
            l_channel.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        }
    }


    public interface ItemClick {
        void itemSubmit(String channel,int index);
    }

}
