/*
 * Base for the questionnaire step screens: it sets the title and toolbar button, reads an optional
 * itemNo extra, and switches the shared top buttons between two modes. When
 * BaseUtil.isSpace(itemNo) holds, tv_ok, tv_last and tv_number show and tv_repeat is hidden.
 * Otherwise only tv_repeat stays, and the toolbar left button and the back key both call repeat,
 * which opens H_ResultActivity with itemNo.
 */
package com.torvinia.health.ui.personal.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;

public class HBasePage extends BaseActivity {

	protected int itemNo;
	protected boolean first = false;

	protected String first_estimate_time;

	protected TextView tv_ok;
	protected TextView tv_last;
	protected TextView tv_number;
	protected TextView tv_repeat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.estimate_title);
		setToolBarLeftButton();

		if (getIntent().getExtras() != null) {
			// Read only when extras exist; without them itemNo keeps the int default of 0.
			itemNo = (Integer) (getIntent().getExtras().get("itemNo"));
		}

	}

	/**
	 * Subclasses must call this after setting their layout and before using the tv_ fields, which
	 * stay null until it runs.
	 */
	protected void changeTop() {
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_last = (TextView) findViewById(R.id.tv_last);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_repeat = (TextView) findViewById(R.id.tv_repeat);

		if (BaseUtil.isSpace(itemNo)) {
			tv_repeat.setVisibility(View.GONE);
		} else {
			tv_ok.setVisibility(View.GONE);
			tv_last.setVisibility(View.GONE);
			tv_number.setVisibility(View.GONE);
		}
	}

	@Override
	public void leftButtonClick() {
		if (!BaseUtil.isSpace(itemNo)) {
			repeat();
		} else {
			startActivity(new Intent(mContext, A1_HomeActivity.class));
			close();
		}
	}

	protected void repeat() {
		Intent intent = new Intent(mContext, H_ResultActivity.class);
		intent.putExtra("itemNo", itemNo);
		intent.putExtra("repeatFlag", "1");
		mContext.startActivity(intent);
		close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through leftButtonClick, so it follows the same itemNo rule as the
		// toolbar button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			leftButtonClick();
		}

		return false;
	}

}
