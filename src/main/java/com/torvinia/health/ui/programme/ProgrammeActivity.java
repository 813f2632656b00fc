/*
 * Shows the suggestions for one programme type. init reads the programmeType extra, shows a wait
 * dialog and fetches actions on a worker thread. A main-thread Handler then draws them and closes
 * the dialog. Without extras, programmeType stays null and is passed to the fetch as it is.
 */
package com.torvinia.health.ui.programme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysHaAction;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.personal.component.PerHealthResultItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeActivity extends BaseActivity {


	private List<SysHaAction> alist = new ArrayList<SysHaAction>();

	private LinearLayout l_content;
	private String programmeType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView2Base(R.layout.pro_fangan);
		setTitle("健康方案");
		init();
		setToolBarLeftButton();
	}


	public void init() {
		if(getIntent().getExtras()!=null){
			programmeType = (String) getIntent().getExtras().get("programmeType");
		}
		l_content = (LinearLayout) this.findViewById(R.id.l_content);
		try {
			showWaitDialog("刷新中...", false, null);
			new Thread(new Runnable() {

				@Override
				public void run() {
					DataQuestionnaireNET net = new DataQuestionnaireNET(mContext);
					alist = net.getActionList(sysConfig,programmeType);

					myHandler.sendEmptyMessage(1000001);
				}
			}).start();
		} catch (Exception ex) {
		}
	}

	/**
	 * This is built on the main thread, so drawing in handleMessage is allowed. The message code
	 * must equal the one sent from the worker in init.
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

	public void _showData() {
		// Clearing first means a second delivery replaces the rows instead of adding to them.
		l_content.removeAllViews();
		System.out.println("alist="+alist);
		// The loop expects getActionList to return a non-null list. An entry with a blank
		// suggestion or blank content is skipped, so three actions with one blank content give two
		// rows.
		for (SysHaAction a : alist) {
			if(BaseUtil.isSpace(a.getSuggestion())||BaseUtil.isSpace(a.getSuggestionContent())){
				continue;
			}else{
				PerHealthResultItem item = new PerHealthResultItem(
						mContext,a.getSuggestion() , a.getSuggestionContent());
				l_content.addView(item);
			}

		}

	}


}
