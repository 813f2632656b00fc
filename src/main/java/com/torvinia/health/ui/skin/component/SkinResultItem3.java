/*
 * Inflates a fixed row layout into itself and fills it with an icon and a text. Both are given
 * once, at construction.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class SkinResultItem3 extends LinearLayout {

	private Context mContext;

	private TextView tv_content;
	private LinearLayout l_content;
	private ImageView img_left;
	public SkinResultItem3(Context context,int imgRes,String content) {
		super(context);
		init(context);
		tv_content.setText(content);
		img_left.setImageResource(imgRes);
	}

	/**
	 * Must run before the constructor sets text and image, because the view fields are only found
	 * after this inflation.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.skin_result_item3, this,
				true);
		tv_content = (TextView) findViewById(R.id.tv_content);
		l_content=(LinearLayout)findViewById(R.id.l_content);
		img_left=(ImageView)findViewById(R.id.img_left);
	}
}
