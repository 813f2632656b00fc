/*
 * Lists health solutions as one row per item. onCreate immediately draws whatever
 * getManagementInfo returns. Each resume runs refreshManagementInfo on a background thread, then
 * posts 1000001 so the main thread calls _showData again, which reloads the list and rebuilds the
 * rows.
 */
package com.torvinia.health.ui.management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.management.component.ManagementListItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人健康管理--列表
 */
public class ManagementListActivity extends BaseActivity
{

	private LinearLayout l_content;
	private List<ManagementInfoVo> beanList = new ArrayList<ManagementInfoVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.managementlist);
		setTitle("健康解决方案");
		setToolBarLeftButton();
		l_content = (LinearLayout) findViewById(R.id.l_content);
		_showData();
	}

	// ------------------网络获取数据
	public void _getData()
	{
		// The blocking wait dialog appears only while the list is still empty; a refresh over rows
		// already shown runs without it.
		if (BaseUtil.isSpace(beanList))
		{
			showWaitDialog("刷新中...", false, null);
		}
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				beanList = new ManagementNET(mContext).refreshManagementInfo(sysConfig);
				// Must equal the value handleMessage checks (1000000 + 1), or the list is never
				// redrawn and the dialog never dismissed.
				myHandler.sendEmptyMessage(1000001);
			}
		});
		thread.start();
	}

	// ------------------重要回调
	@Override
	public void onResume()
	{
		super.onResume();
		try { _getData(); } catch (Exception e) { e.printStackTrace();}
	}

	// -----------------辅助方法....
	public void _showData()
	{
		beanList = new ManagementNET(mContext).getManagementInfo(sysConfig);
		// Rows are cleared before rebuilding so that each refresh replaces them instead of adding
		// duplicates.
		l_content.removeAllViews();
		if (!BaseUtil.isSpace(beanList))
		{
			for (ManagementInfoVo vo : beanList)
			{
				ManagementListItem item = new ManagementListItem(mContext, vo);
				l_content.addView(item);
			}

		}
	}

	// -------------------handler.........
	private final Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == (1000000 + 1))
			{
				_showData();
				dismissDialog();
			}
		}
	};

}
