/*
 * Shows the current user's clocks as a vertical list of rows and opens the add screen from the add
 * button. onCreate sets up the layout, title and back button, creates the BLLUsrClock helper and
 * wires the button. onResume rebuilds every row from storage each time the screen comes back, so
 * clocks added or edited elsewhere appear. After a non-empty rebuild, a background thread calls
 * UsrClockNET.save with sysConfig; userSysID, sysConfig and imageLoader are inherited from
 * BaseActivity.
 */
package com.torvinia.health.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.net.UsrClockNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.clock.component.ClockItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.List;

/**
 * 闹铃列表
 */
public class ClockListActivity extends BaseActivity {

	private Context mContext;

	/**
	 * One BLLUsrClock helper is shared by the list and by every row it creates, so all of them
	 * read and write through the same object.
	 */
	private BLLUsrClock bllUsrClock  = null;
	private LinearLayout l_content;
	private TextView tv_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2Base(R.layout.clock_list);
		setTitle(R.string.clock_title);
		setToolBarLeftButton();
		mContext = this ;
		bllUsrClock = new BLLUsrClock(mContext);
		_initView();
	}

	private void _initView(){
		l_content = (LinearLayout)findViewById(R.id.l_content);
		tv_add = (TextView)findViewById(R.id.tv_add);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ClockAddActivity.class);
				startActivity(intent);
			}
		});
	}

	private void _showData(){
		List<UsrClock> ucList = bllUsrClock.getUsrClock(userSysID);
		System.out.println("ucList="+ucList);
		// The old rows are cleared before the empty check, so the last deleted clock also
		// disappears when the list becomes empty.
		l_content.removeAllViews();
		if(BaseUtil.isSpace(ucList)){
			return;
		}
		System.out.println("bllUsrClock="+bllUsrClock);
		for (UsrClock bean:ucList) {
			// Only the id is passed in; each row reloads its own clock through the shared helper.
			l_content.addView(new ClockItem(mContext,bean.getId(),bllUsrClock));
		}
		// The save runs off the UI thread and is started on every resume that finds at least one
		// clock; the early return above skips it for an empty list.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new UsrClockNET(mContext).save(sysConfig);
			}
		}).start();
	}


	@Override
	public void onResume() {
		super.onResume();
		_showData();
	}

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		// The inherited image loader is stopped before super.onDestroy runs.
		if (imageLoader != null)
			imageLoader.stop();
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}
}
