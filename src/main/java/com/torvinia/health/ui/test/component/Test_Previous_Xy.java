/*
 * Lists past blood-pressure results, adding one T3_Item_Xy row per result to the lv_show container
 * of the shared t3_previous layout.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.ui.test.T3_TestHistoryXYActivity;

import java.util.List;

/**
 * 历史血压记录 总类
 * 
 */
public class Test_Previous_Xy extends LinearLayout {
	private final Context mContext;
	private LinearLayout lv_weight_show;

	/**
	 * Each row gets its zero-based position in usrBP and the shared delete callback, so row order
	 * follows the list order.
	 */
	public Test_Previous_Xy(Context context, T3_TestHistoryXYActivity.IsDel del, List<UsrTestResult> usrBP) {
		super(context);
		this.mContext = context;
		initView();
		int i = 0;
		for (UsrTestResult usrTestResult : usrBP) {
			lv_weight_show.addView(new T3_Item_Xy(mContext, i, usrTestResult, del));
			i++;
		}
	}

	/**
	 * Only inflates the layout and adds no rows.
	 */
	public Test_Previous_Xy(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.t3_previous, this, true);
		lv_weight_show = (LinearLayout) findViewById(R.id.lv_show);
	}

	@SuppressWarnings("UnusedDeclaration")
	public interface ShowWeightListener {
		void setSynchflag(boolean isSynchflag);
	}
}
