/*
 * Inflates a plain two-text row and fills it with the given title and content; it has no listeners
 * or state.
 */
package com.torvinia.health.ui.personal.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class PerHealthResultItem extends LinearLayout {

	private Context mContext;

	private TextView tv_title;
	private TextView tv_content;

	/**
	 * init must run before the setText calls, because the TextView fields are found only after
	 * inflation.
	 */
	public PerHealthResultItem(Context context, String title, String content) {
		super(context);
		init(context);
		tv_title.setText(title);
		tv_content.setText(content);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.per_health_result_item,
				this, true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}
}
