/*
 * Shows one result section as a title and a text block inflated from skin_result_item2, filled by
 * the constructor right after inflating.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class SkinResultItem2 extends LinearLayout {
	private Context mContext;
	private TextView tv_title;
	private TextView tv_content;
	private LinearLayout l_content;

	public SkinResultItem2(Context context, String title,String content) {
		super(context);
		// init has to run before setText because it inflates the layout and looks up tv_title and
		// tv_content.
		this.init(context);
		tv_title.setText(title);
		tv_content.setText(content);

	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_result_item2, this,
				true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		l_content = (LinearLayout) findViewById(R.id.l_content);
	}

}
