/*
 * Shows a food tab with an optional tips banner, a food preview and a list of news items for one
 * channel. After the activity is created, init wires the two navigation headers and fills the tips
 * and preview. It then calls _showData to draw the list from the current query result, and
 * _getData to refresh it on a worker thread. When the refresh finishes, the worker posts a
 * message, and the handler redraws the list and closes the wait dialog.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.front.component.F015_FoodPerview;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class FoodFragment extends BaseFragment {
	private Context mContext;
	private TextView tv_tips;
	private LinearLayout l_list;
	private RelativeLayout r_zixun;
	private RelativeLayout	r_food;
	private SysConfig sysConfig;
	private LinearLayout l_food;
	private LinearLayout l_yi;

	/**
	 * This channel code is used both for the news queries and as the extra passed to the news list
	 * screen.
	 */
	private String showchannel="35";
	private List<ContentVo> beanList = new ArrayList<ContentVo>();
	/**
	 * The handler is created with the fragment on its thread. The refresh thread posts 10000003
	 * here, so the redraw and the dialog dismissal run on that thread rather than the worker.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 资讯刷新完成
			if (msg.what == 10000003) {
				_showData();
				dismissDialog();
			}

		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, and the caller attaches it.
		View view=inflater.inflate(R.layout.front_food, null);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext must be set before init, because init and both data methods use it.
		mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		LogUtil.e("start","start");
		init();
	}


	public void init() {
		sysConfig = SysConfig.getConfig(mContext);

		// The views are found through the activity rather than the fragment's own view, so they
		// must already be attached when init runs.
		tv_tips = (TextView) getActivity().findViewById(R.id.tv_tips);
		l_list = (LinearLayout) getActivity().findViewById(R.id.l_list);
		r_zixun = (RelativeLayout) getActivity().findViewById(R.id.r_zixun);
		r_food = (RelativeLayout) getActivity().findViewById(R.id.r_food);
		l_food = (LinearLayout) getActivity().findViewById(R.id.l_food);
		l_yi = (LinearLayout) getActivity().findViewById(R.id.l_yi);

		r_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, NewslistActivity.class);
				intent.putExtra("showchannel", showchannel);
				mContext.startActivity(intent);
			}
		});
		r_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_FOOD");
				Intent intent = new Intent(mContext, FoodslistActivity.class);
				mContext.startActivity(intent);
			}
		});

		tv_tips.setVisibility(View.GONE);
		l_yi.setVisibility(View.GONE);

		// A blank tips value keeps both the text and its container hidden. Otherwise the text is
		// converted with ToDBC before it is shown.
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_shi", "");
		if (!BaseUtil.isSpace(tips)) {
			tv_tips.setText(BaseUtil.ToDBC(tips));
			tv_tips.setVisibility(View.VISIBLE);
			l_yi.setVisibility(View.VISIBLE);
		}

		// Clearing the container first keeps a single preview if init runs again.
		l_food.removeAllViews();
		l_food.addView(new F015_FoodPerview(mContext));

		// The current data is drawn right away, then a refresh is started.
		_showData();
		_getData();

	}

	/**
	 * Each call rebuilds the list from a fresh gettopchannelnews result, which replaces beanList,
	 * including what the refresh thread stored. For example, with three results the items get
	 * positions 0, 1 and 2. A blank result leaves the list empty.
	 */
	public void _showData() {
		l_list.removeAllViews();

		DataContentNET dataNet = new DataContentNET(mContext);
		List<ContentVo> result = dataNet.gettopchannelnews(sysConfig,showchannel);
		beanList = result;
		if (BaseUtil.isSpace(beanList)) {
			return;
		}
		int k=0;
		for (ContentVo bean : beanList) {
			l_list.addView(new A1_HomeNewsItem(mContext, k, bean.getContentTitle(),bean.getContentSubTitle(), bean.getContentExplain(),bean.getContentCount(), bean.getContentImg(),bean.getContentID(), bean.getContentDate()));
			k++;
		}

	}

	public void _getData() {
		// The dialog appears only when the first draw found nothing, so existing content is not
		// covered.
		if (BaseUtil.isSpace(beanList)) {
			showWaitDialog(getActivity(), "刷新中...", false, null);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET dataNet = new DataContentNET(mContext);
				List<ContentVo> result = dataNet.refreshtopchannelnews(sysConfig,showchannel);
				beanList = result;
				// The message is sent whatever the refresh returned, so the handler always runs
				// and dismissDialog is always called.
				myHandler.sendEmptyMessage(10000003);
			}
		});
		thread.start();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
