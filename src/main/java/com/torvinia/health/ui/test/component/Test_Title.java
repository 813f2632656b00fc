/*
 * Section header that shows a title and a tv_kong view that is visible only when hasvalue is
 * false.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

/**
 * title
 * 
 */
public class Test_Title extends LinearLayout {

	protected TextView titleView;
	protected TextView tv_kong;

	public Test_Title(Context context) {
		super(context, null);
		init();
	}

	/**
	 * Delegates to the one-argument constructor so that init finds the views before they are set.
	 */
	public Test_Title(Context context, String text, boolean hasvalue) {
		this(context);
		setTitleAndTxt(text, hasvalue);
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.t1_title, this, true);
		titleView = (TextView) findViewById(R.id.tv_title);
		tv_kong = (TextView) findViewById(R.id.tv_kong);
	}

	/**
	 * Can be called again later to change the title; each call sets tv_kong's visibility anew,
	 * GONE for true and VISIBLE for false.
	 */
	public void setTitleAndTxt(String text, boolean hasvalue) {
		titleView.setText(text);
		if(hasvalue){
			tv_kong.setVisibility(View.GONE);
		}else{
			tv_kong.setVisibility(View.VISIBLE);
		}
	}

}
