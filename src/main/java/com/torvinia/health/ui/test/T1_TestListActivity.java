/*
 * Builds the self-assessment list for one user: after the host activity is created, results are
 * loaded for that user and sex and laid out as headed sections. Each row is remembered by its item
 * number, and rows report taps back through the ShowItemNo callback. When the fragment resumes
 * after a tap, only that row is read again and redrawn, and the cached result list is patched to
 * match.
 */
package com.torvinia.health.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.test.component.Test_Item;
import com.torvinia.health.ui.test.component.Test_Title;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T1_TestListActivity extends BaseFragment {

	private int userSysID;
	private List<TestShowVo> tsList = new ArrayList<TestShowVo>();

	/** For the system, which re-creates the fragment after a rotation or process restore. */
	public T1_TestListActivity() {
	}

	/** The user id is kept in the arguments, so a re-created fragment lists the same user. */
	public T1_TestListActivity(int userID) {
		Bundle args = new Bundle();
		args.putInt("userID", userID);
		setArguments(args);
	}

	private LinearLayout testlist;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// With no parent container there is nothing to attach to, so no view is created.
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.t1_testlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initListView();
	}

	private SysConfig sysConfig;

	private void initView() {
		testlist = (LinearLayout) getView().findViewById(R.id.testlist);
		mContext = getActivity();
		userSysID = requireArguments().getInt("userID");
		bllUsrTestResult = new BLLUsrTestResult(mContext);
		sysConfig = SysConfig.getConfig(mContext);
	}

	private void initListView() {
		tsList = bllUsrTestResult.getUsrTestResult(
				userSysID, sysConfig.getUserSex());
		// Clearing first keeps rows from doubling if the list is built again on the same view.
		testlist.removeAllViews();
		testlist.addView(new Test_Title(mContext, "基础", true));

		// Each section is a heading followed by every result whose item number starts with its
		// two-character prefix, in list order; results matching none of the prefixes are not
		// shown.
		for (TestShowVo ts : tsList) {
			LogUtil.e(ts.getTestItemNo());
			if (ts.getTestItemNo().startsWith("00")) {
				Test_Item ti = new Test_Item(mContext, ts, show);
				// A duplicate item number replaces the earlier map entry, so only the last such
				// row can be refreshed in onResume.
				itemMap.put(ts.getTestItemNo(), ti);
				testlist.addView(ti);
			}
		}
		testlist.addView(new Test_Title(mContext, "血糖", true));
		for (TestShowVo ts : tsList) {
			if (ts.getTestItemNo().startsWith("06")) {
				Test_Item ti = new Test_Item(mContext, ts, show);
				itemMap.put(ts.getTestItemNo(), ti);
				testlist.addView(ti);
			}
		}
		testlist.addView(new Test_Title(mContext, "血脂", false));
		for (TestShowVo ts : tsList) {
			if (ts.getTestItemNo().startsWith("05")) {
				setView(ts);
			}
		}
		testlist.addView(new Test_Title(mContext, "肝功能", false));
		for (TestShowVo ts : tsList) {
			if (ts.getTestItemNo().startsWith("03")) {
				setView(ts);
			}
		}
		testlist.addView(new Test_Title(mContext, "肾功能", false));
		for (TestShowVo ts : tsList) {
			if (ts.getTestItemNo().startsWith("04")) {
				setView(ts);
			}
		}
		testlist.addView(new Test_Title(mContext, "心脏", false));
		for (TestShowVo ts : tsList) {
			if (ts.getTestItemNo().startsWith("11")) {
				setView(ts);
			}
		}
	}

	private final Map<String, Test_Item> itemMap = new HashMap<String, Test_Item>();

	/**
	 * Does the same as the first two section loops: builds a row, registers it by item number and
	 * appends it.
	 */
	private void setView(TestShowVo ts) {
		Test_Item ti = new Test_Item(mContext, ts, show);
		itemMap.put(ts.getTestItemNo(), ti);
		testlist.addView(ti);
	}

	/**
	 * Empty until a row reports a tap; it is never reset, so every later resume refreshes that
	 * same row again.
	 */
	private String clickItemNo = "";

	private BLLUsrTestResult bllUsrTestResult;


	private final ShowItemNo show = new ShowItemNo() {

		@Override
		public void show(String itemNo) {
			clickItemNo = itemNo;
		}

	};
	public interface ShowItemNo{
		public void show(String itemNo);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(getActivity());
		// Example: after row 0601 is tapped and the user returns, only that row's result is
		// fetched again and shown, and the matching entry in tsList is replaced.
		if (!BaseUtil.isSpace(clickItemNo)) {
			Test_Item ti = itemMap.get(clickItemNo);
			if (ti != null) {
				TestShowVo ts = bllUsrTestResult.getUsrTestResultVo(userSysID,
						"1", clickItemNo);
				ti.show(ts);
				for (int i = 0; i < tsList.size(); i++) {
					if (tsList.get(i).getTestItemNo()
							.equals(ts.getTestItemNo())) {
						tsList.set(i, ts);
					}
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The rows belong to the destroyed view, so the map is emptied; initListView fills it
		// again when the view is created anew.
		itemMap.clear();
	}

}
