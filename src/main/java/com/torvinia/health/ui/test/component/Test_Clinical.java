/*
 * Shows one test item's clinical note text in an inflated layout.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.util.BaseUtil;

/**
 * 临床说明
 * 
 */
public class Test_Clinical extends LinearLayout {

	Context mContext;
	protected TextView tv_clinical;

	/**
	 * This constructor leaves the text view empty.
	 */
	public Test_Clinical(Context context) {
		super(context, null);
		init();
	}

	public Test_Clinical(Context context, TestShowVo body) {
		super(context, null);
		this.mContext = context;
		init();
		// String.replace works on literal text, so each backslash-backslash-r sequence in the note
		// becomes a blank line.
		String strclinical = body.getClinical().replace("\\\\r", "\n\n");
		tv_clinical.setText(BaseUtil.ToDBC(strclinical));

	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.t3_clinical, this, true);
		tv_clinical = (TextView) findViewById(R.id.tv_clinical);
	}

}
