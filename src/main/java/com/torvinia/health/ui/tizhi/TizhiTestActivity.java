/*
 * Runs the constitution questionnaire one question at a time and then opens its result page.
 * _getData fetches qList on a background thread and posts 1000001, whose handler calls initData to
 * add the first Tizhi2Question view. Each submit goes through showNext, which stores the answer in
 * resultMap and adds the next view only when the newest question was answered. After the last
 * question, goNext sends the keys unchanged through sendTizhiResult and posts 1000000, whose
 * handler opens TizhiActivity and closes this screen. id counts created views, and showindex marks
 * the visible one.
 */
package com.torvinia.health.ui.tizhi;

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
import com.torvinia.health.entity.common.TizhiQuestion;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.net.DataTizhiNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogTishi;
import com.torvinia.health.ui.tizhi.component.Tizhi2Question;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TizhiTestActivity extends BaseFragmentNoTopActivity {
	private String TAG = "TizhiTestActivity";
	private RelativeLayout r_left;
	private TextView tv_head_title;
	private LinearLayout l_questionnaire;
	private String friendUserID = "";
	private List<TizhiQuestion> qList;
	/**
	 * 1-based number of the newest question created, and so also the number of views in viewList.
	 */
	private int id = 1;
	/**
	 * 0-based index into viewList of the visible view, kept within 0 to id-1 by the back and next
	 * callbacks.
	 */
	private int showindex = 0;
	/**
	 * Placeholder until initData replaces it with the loaded list size.
	 */
	private int codesize = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.questionnaire_test);
		setTitle(R.string.tizhi_title);
		init();
		_getData();
	}

	public void init() {
		if (getIntent().getExtras() != null) {
			friendUserID = (String) getIntent().getExtras().get("friendUserID");
		}

		l_questionnaire = (LinearLayout) findViewById(R.id.l_questionnaire);
		r_left = (RelativeLayout) findViewById(R.id.r_left);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setText(R.string.tizhi_title);
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		LogUtil.e(TAG, "friendUserID=" + friendUserID);
	}

	/**
	 * Runs on the main thread through the handler once qList is loaded.
	 */
	public void initData() {
		codesize = qList.size();
		// With an empty list only a toast is shown, and no question view is added.
		if (codesize == 0) {
			BaseUtil.showToast(mContext, "服务器连接异常");
		} else {
			LogUtil.e(TAG, "qList=" + qList);
			LogUtil.e(TAG, "codesize=" + codesize);
			// Any exception while building the first view is printed and swallowed, leaving the
			// question area empty.
			try {
				TizhiQuestion vo = (TizhiQuestion) qList.get(id - 1);
				LogUtil.e(TAG, "vo=" + vo);
				Tizhi2Question optionView = new Tizhi2Question(mContext, friendUserID, id, codesize, vo.getQuestion() ,vo.getWeight1(),
						vo.getWeight2(), vo.getWeight3(), vo.getWeight4(), vo.getWeight5(),
						new Tizhi2Question.QuestionClick() {
			
							@Override
							public void questionSubmit(int questionNo, String result, String ItemValue) {

								showNext(questionNo, result, ItemValue);
							}

							@Override
							public void questionnext() {
								// Moves forward only among views already created; for example,
								// with id 3 and showindex 1 it hides view 1 and shows view 2.
								if (showindex < id - 1) {
									showindex++;
									viewList.get(showindex - 1).hide();
									viewList.get(showindex).show();
								}
							}

							@Override
							public void questionlast() {
								// Moves back one view, stopping at the first.
								if (showindex > 0) {
									showindex--;
									viewList.get(showindex + 1).hide();
									viewList.get(showindex).show();
								}
							}
						});
				// The new view becomes the visible one; on the first question there is no earlier
				// view to hide.
				showindex = id - 1;
				LogUtil.e(TAG, "showindex=" + showindex);				
				viewList.add(optionView);
				if (showindex > 0) {
					viewList.get(showindex - 1).hide();
				}
				LogUtil.e(TAG, "showindex=" + showindex);
				LogUtil.e(TAG, "optionView=" + optionView);
				
				l_questionnaire.addView(optionView);
				LogUtil.e(TAG, "l_questionnaire=" + l_questionnaire.getRootView());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private final List<KeyValueVo> result = new ArrayList<KeyValueVo>();
	/**
	 * Maps each item value to its answer; as a TreeMap it keeps keys in string order and allows
	 * one entry per key.
	 */
	private final Map<String, String> resultMap = new TreeMap<String, String>();

	public void showNext(int no, String result, String itemValue) {
		// Stored on every submit, so answering an earlier question again overwrites its entry.
		resultMap.put(itemValue, result);
		// Only a submit from the newest question advances. For example, with 60 questions,
		// submitting question 60 raises id to 61 and goes to goNext.
		if (no == id) {
			id++;
			if (id <= codesize) {
				TizhiQuestion vo;
				try {
					vo = (TizhiQuestion) qList.get(id - 1);
					Tizhi2Question optionView = new Tizhi2Question(mContext, friendUserID, id, codesize,
							vo.getQuestion(), vo.getWeight1(), vo.getWeight2(), vo.getWeight3(), vo.getWeight4(), vo.getWeight5(),
							new Tizhi2Question.QuestionClick() {
								@Override
								public void questionSubmit(int questionNo, String result, String ItemValue) {
									showNext(questionNo, result, ItemValue);
								}

								@Override
								public void questionnext() {
									if (showindex < id - 1) {
										showindex++;
										viewList.get(showindex - 1).hide();
										viewList.get(showindex).show();
									}
								}

								@Override
								public void questionlast() {
									if (showindex > 0) {
										showindex--;
										viewList.get(showindex + 1).hide();
										viewList.get(showindex).show();
									}
								}

							});
					// The new view becomes visible and the previous one is hidden.
					showindex = id - 1;
					viewList.add(optionView);
					if (showindex > 0) {
						viewList.get(showindex - 1).hide();
					}
					l_questionnaire.addView(optionView);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				goNext();
			}
		}
	}

	private final List<Tizhi2Question> viewList = new ArrayList<Tizhi2Question>();

	public void goNext() {
		showWaitDialog("评估中,请稍后...", false, null);
		new Thread(new Runnable() {
			public void run() {
				// Runs off the main thread; unlike the 28-question screen, keys are sent unchanged
				// instead of being mapped to question codes.
				Iterator<String> it =resultMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					KeyValueVo vo = new KeyValueVo();
					vo.setKey(key);
					vo.setValue(resultMap.get(key));
					result.add(vo);
				}
				String p = ListToJSONUtil.getJSONKeyValueVo(result);
				LogUtil.e(p);
				new DataQuestionnaireNET(mContext).sendTizhiResult(friendUserID, p, sysConfig);
				// The handler on the main thread opens the result page after the send returns.
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();	
	}
	
	/**
	 * An empty createDateTime makes the result page load with an empty date parameter for this
	 * friendUserID.
	 */
	private void _shownext(){
		//显示结果页面
		Intent it = new Intent(mContext, TizhiActivity.class);
		it.putExtra("createDateTime", "");
		it.putExtra("friendUserID",friendUserID);
		mContext.startActivity(it);
		close();
	}

	/**
	 * Message 1000000 follows the upload, and 1000001 follows the question load; both dismiss the
	 * wait dialog.
	 */
	private final Handler myHandler = new Handler() {
		@Override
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
			default:
				break;
			}
		}
	};

	@Override
	public void rightButtonClick() {
		DialogTishi dialog = new DialogTishi(mContext, 2);
		dialog.show();
	}
	
	/**
	 * Must finish before initData runs, because initData reads qList; the handler message enforces
	 * that order.
	 */
	public void _getData() {
		showWaitDialog("问卷更新中,请稍后...", false, null);
		new Thread(new Runnable() {

			public void run() {
				DataTizhiNET net = new DataTizhiNET(mContext);
				qList = net.getQuestion(sysConfig,friendUserID);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
}
