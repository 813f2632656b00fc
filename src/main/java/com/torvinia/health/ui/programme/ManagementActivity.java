/*
 * A hub screen for health solutions. Three fixed entries log an access-tracking key and open the
 * intestine, skin or weight screens, and a content area is filled from management info entries.
 * Drawing happens in two steps: onCreate draws from getManagementInfo at once, and each onResume
 * starts a background refreshManagementInfo call. When that call finishes it posts to a Handler,
 * which redraws on the main thread and closes the wait dialog.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.intestine.IntestineHomeActivity;
import com.torvinia.health.ui.management.component.ManagementListItem;
import com.torvinia.health.ui.skin.SkinHomeActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class ManagementActivity extends BaseFragmentNoTopActivity {

	private LinearLayout l_content,l_tizhong,l_pifu,l_changdao;
	private List<ManagementInfoVo> beanList = new ArrayList<ManagementInfoVo>();
	private RelativeLayout r_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         super.setContentView2Base(R.layout.management);
         
         setTitle("健康解决方案");
         l_content = (LinearLayout) findViewById(R.id.l_content);
         l_tizhong = (LinearLayout) findViewById(R.id.l_tizhong);
         l_pifu = (LinearLayout) findViewById(R.id.l_pifu);
		 l_changdao = (LinearLayout) findViewById(R.id.l_changdao);
         r_left = (RelativeLayout) findViewById(R.id.r_left);
         r_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();

			}
		});


         l_changdao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");
				Intent intent = new Intent(mContext, IntestineHomeActivity.class);
				mContext.startActivity(intent);

			}
		});
		l_pifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_PFGL");
				Intent intent = new Intent(mContext, SkinHomeActivity.class);
				mContext.startActivity(intent);

			}
		});
		l_tizhong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysConfig sysConfig = SysConfig.getConfig(mContext);
				
				// With an empty default, a user with no saved weight goes to the weight test and
				// anyone with a value goes to weight home. Both branches log the same tracking
				// key.
				String weight = sysConfig.getCustomConfig("config_weight_weight",
						"");
				// No stored weight yet: start with the weight test
				if (BaseUtil.isSpace(weight)) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
					Intent intent = new Intent(mContext, WeightTestActivity.class);
					mContext.startActivity(intent);
				} else {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
					Intent intent = new Intent(mContext, WeightHomeActivity.class);
					mContext.startActivity(intent);
				}

			}
		});
         _showData();
        
         
	}
	
	/**
	 * This is created during construction on the main thread, so handleMessage runs there and may
	 * touch views. The message code must equal the one sent from _getData.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1000001) {
				_showData();
				dismissDialog();
			}
		}
	};
	
	public void _getData() {
		// The wait dialog appears only when no entries are loaded yet. With entries already
		// present the refresh runs without it, though dismissDialog is still called at the end.
		if (BaseUtil.isSpace(beanList)) {
			showWaitDialog("刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ManagementNET net = new ManagementNET(mContext);
				// The network call runs off the main thread, and the UI learns of it only through
				// the handler message. beanList is therefore written from both threads.
				beanList = net.refreshManagementInfo(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try{
			_getData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void _showData() {
		// The list is read again from getManagementInfo on each call instead of taken from the
		// field. After a refresh, the drawn rows are whatever this call returns.
		beanList = new ManagementNET(mContext).getManagementInfo(sysConfig);

		// Clearing first stops repeated calls (onCreate, then every refresh) from stacking
		// duplicate rows. An empty list leaves the area blank.
		l_content.removeAllViews();
		if (BaseUtil.isSpace(beanList)) {
			return;
		}
		for (ManagementInfoVo vo : beanList) {
			LogUtil.e("vo.getManagementID()=" + vo.getManagementID());

			// Only entries whose managementID is "4" get a row; the rest are logged and skipped.
			// getManagementID must be non-null because equals is called on it.
			if (vo.getManagementID().equals("4")) {
				ManagementListItem item = new ManagementListItem(mContext, vo);
				l_content.addView(item);
			}
		}
	}
}
