/*
 * Shows one result section with a title, a text, four level labels and a progress bar,
 * highlighting one label and filling the bar according to the people score.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvinia.health.R;

public class SkinResultItem1 extends LinearLayout {
	private Context mContext;
	private TextView tv_title;
	private TextView tv_channel1;
	private TextView tv_channel2;
	private TextView tv_channel3;
	private TextView tv_channel4;
	private TextView tv_content;
	private ProgressBar progress;
	private LinearLayout l_content;

	/**
	 * Only 100, 75, 50 and 25 are recognised: they highlight channel 1, 2, 3 and 4 in turn and set
	 * progress to 0, 33, 66 and 100 out of 100, so the bar runs opposite to the score; for example
	 * 75 lights tv_channel2 and fills a third. Any other value leaves every label plain and the
	 * progress as the layout set it.
	 */
	public SkinResultItem1(Context context, String title,int people,String content) {
		super(context);
		this.init(context);
		tv_title.setText(title);
		tv_content.setText(content);
		progress.setMax(100);
		if (people==100){
			tv_channel1.setBackgroundResource(R.drawable.border_rounded23);
			tv_channel1.setTextColor(getResources().getColor(R.color.white));	;
			progress.setProgress(0);
		}
		if (people==75){
			tv_channel2.setBackgroundResource(R.drawable.border_rounded23);
			tv_channel2.setTextColor(getResources().getColor(R.color.white));	;
			progress.setProgress(33);
		}
		if (people==50){
			tv_channel3.setBackgroundResource(R.drawable.border_rounded23);
			tv_channel3.setTextColor(getResources().getColor(R.color.white));	;
			progress.setProgress(66);
		}
		if (people==25){
			tv_channel4.setBackgroundResource(R.drawable.border_rounded23);
			tv_channel4.setTextColor(getResources().getColor(R.color.white));	;
			progress.setProgress(100);
		}
		
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_result_item1, this,
				true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		progress = (ProgressBar) findViewById(R.id.progress);
		tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
		tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
		tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
		tv_channel4 = (TextView) findViewById(R.id.tv_channel4);
	}

}
