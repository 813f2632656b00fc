/*
 * Runs a single skin questionnaire, numbered "1", for the current user. _getData fetches the items
 * on a worker thread and posts message 1000001, so initData builds the first question on the main
 * thread. Each submitted answer adds a new SkinQuestionQuestion to l_questionnaire. index counts
 * the furthest question reached, showindex marks the one on screen, and viewList keeps every built
 * view so that back and next only hide and show them. Once index passes the last item, showData
 * serialises result and sends it on a worker thread, and message 1000000 then opens the result
 * screen and closes this one.
 */
package com.torvinia.health.ui.skin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.skin.component.SkinQuestionQuestion;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*****
 * 皮肤测试页面
 */

public class SkinQuestionTestActivity extends BaseFragmentNoTopActivity {

	private RelativeLayout r_left;
	private TextView tv_head_title;

	private LinearLayout l_questionnaire;
	/**
	 * 0表示第一个问题
	 */
	private int index = 0;

	/**
	 * Position of the question on screen. It stays at or below index, and both index into
	 * viewList.
	 */
	private int showindex = 0;

	private List<QuestionnaireItemVo> itemlist;
	private String questionnaireID;
	private String questionnaireTitle;
	private String friendUserID = "";

	/**
	 * Views are kept in creation order, so viewList.get(i) is question i. Back and next navigation
	 * toggle these views instead of rebuilding them.
	 */
	private final List<SkinQuestionQuestion> viewList = new ArrayList<SkinQuestionQuestion>();

	@SuppressLint("HandlerLeak")
	private final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1000000:
				_shownext();
				dismissDialog();
				break;

			case 1000001:
				initData();
				dismissDialog();
				break;

			}
		}
	};

	/**
	 * initData fills this with one entry per item, keyed by item ID with an empty value. Each
	 * question view receives it, and questionSubmit hands back a list that replaces it.
	 */
	private List<KeyValueVo> result = new ArrayList<KeyValueVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.questionnaire_test);
		questionnaireID = "1";
		friendUserID = userSysID + "";
		questionnaireTitle = "皮肤管理";
		setTitle(questionnaireTitle);
		init();
		_getData();
	}

	public void init() {
		l_questionnaire = (LinearLayout) this.findViewById(R.id.l_questionnaire);

		r_left = (RelativeLayout) this.findViewById(R.id.r_left);

		tv_head_title = (TextView) this.findViewById(R.id.tv_head_title);

		tv_head_title.setText(questionnaireTitle);

		r_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		index = 0;
	}

	public void initData() {
		index = 0;
		// When no items came back, only a toast is shown and no question view is built.
		if (BaseUtil.isSpace(itemlist)) {
			BaseUtil.showToast(mContext, "服务器连接异常");
		} else {
			showData();

			for (QuestionnaireItemVo vo : itemlist) {
				KeyValueVo kv = new KeyValueVo();
				kv.setKey(vo.getItemID());
				kv.setValue("");
				result.add(kv);
			}
		}
	}

	/**
	 * 
	 * 进入下一条
	 * 
	 * @param result
	 * @param curindex
	 * @param qtype
	 */
	public void showNext(List<KeyValueVo> result, int curindex, String qtype) {
		this.result = result;
		// Only a type "1" submission from the furthest question adds a view. For example, with
		// index 2 and the user gone back to question 0, a submit there replaces result while index
		// stays 2.
		if (curindex == index && qtype.equals("1")) {
			index++;
			showData();
		}
	}

	/**
	 * 
	 * 展示数据
	 * 
	 */
	public void showData() {

		if (index < itemlist.size()) {

			QuestionnaireItemVo vo = itemlist.get(index);

			final SkinQuestionQuestion view = new SkinQuestionQuestion(mContext, friendUserID, index, itemlist.size(), vo, result,
					new SkinQuestionQuestion.QuestionClick() {

						@Override
						public void questionSubmit(List<KeyValueVo> result, int curindex, String qtype) {
							showNext(result, curindex, qtype);
						};

						// Steps back one view by hiding showindex+1 and showing showindex. On the
						// first question it does nothing.
						public void questionlast() {
							if (showindex > 0) {
								showindex--;
								viewList.get(showindex + 1).hide();
								viewList.get(showindex).show();
							}
						};

						@Override
						public void questionnext(String qtype) {
							// If the user had gone back, next only re-shows a view already built.
							// At the furthest question, a type "2" answer builds the next one.
							if (showindex < index) {
								showindex++;
								viewList.get(showindex - 1).hide();
								viewList.get(showindex).show();
							} else {
								if (qtype.equals("2")) {
									index++;
									showData();
								}
							}
						}
					});
			l_questionnaire.addView(view);
			// A new view is always the newest, so the visible position jumps to it and the
			// previous view is hidden.
			showindex = index;
			viewList.add(view);
			if (showindex > 0) {
				viewList.get(showindex - 1).hide();
			}
		} else {
			// index has reached itemlist.size(), for example 10 after ten items, so the answers
			// are submitted instead of another view being built.
			showWaitDialog("评估中,请稍后...", false, null);
			new Thread(new Runnable() {

				@Override
				public void run() {
					String data = ListToJSONUtil.getJSONKeyValueVo(result);
					LogUtil.e(data);
					new DataSkinNET(mContext).sendResult(questionnaireID, friendUserID, data,
							sysConfig);
					myHandler.sendEmptyMessage(1000000);
				}
			}).start();
		}
	}

	private void _shownext() {
		Intent intent = new Intent(mContext, SkinQuestionResultActivity.class);
		intent.putExtra("questionnaireID", questionnaireID);
		intent.putExtra("createDateTime", "");
		intent.putExtra("friendUserID", friendUserID);
		intent.putExtra("questionnaireTitle", questionnaireTitle);
		intent.putExtra("showFlag", "1");
		mContext.startActivity(intent);
		close();
	}

	/**
	 * 
	 * 获取数据
	 * 
	 */
	public void _getData() {
		showWaitDialog("问卷更新中,请稍后...", false, null);
		LogUtil.e("问卷更新中,请稍后...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// itemlist is written here and read only after message 1000001 arrives on the
				// handler's thread.
				itemlist = new DataSkinNET(mContext).initItem(questionnaireID, sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	@Override
	public void leftButtonClick() {
		Intent intent = new Intent(mContext, SkinHomeActivity.class);
		mContext.startActivity(intent);
		close();
	}

}
