/*
 * Runs a one-question-at-a-time questionnaire for friendUserID and uploads the answers. _getData
 * fetches qList on a background thread and posts message 1000001, whose handler calls initData on
 * the main thread to add the first Tizhi2Question view. Each submit goes through showNext, which
 * stores the answer in resultMap and appends the next view only when the newest question was
 * answered. After the last question, goNext turns each stored position into that question's code,
 * sends the JSON on a background thread, and posts 1000000, which shows a toast and closes. id
 * counts created views, and showindex marks the visible one.
 */
package com.torvinia.health.ui.tizhi;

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
import com.torvinia.health.ui.tizhi.component.Tizhi2Question;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TizhiTest28Activity extends BaseFragmentNoTopActivity {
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
		setTitle(R.string.tizhi28_title);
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
		tv_head_title.setText(R.string.tizhi28_title);
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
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
			// id is still 1 here, so this is the first question.
			TizhiQuestion vo = (TizhiQuestion) qList.get(id - 1);
			Tizhi2Question optionView = new Tizhi2Question(mContext, friendUserID, id, codesize, vo.getQuestion(), vo.getWeight1(),
					vo.getWeight2(), vo.getWeight3(), vo.getWeight4(), vo.getWeight5(),
					new Tizhi2Question.QuestionClick() {
		
						@Override
						public void questionSubmit(int questionNo, String key, String code) {
							showNext(questionNo, key, code);
						}

						@Override
						public void questionnext() {
							// Moves forward only among views already created; for example, with id
							// 3 and showindex 1 it hides view 1 and shows view 2, and at showindex
							// 2 it does nothing.
							if (showindex < id - 1) {
								showindex++;
								viewList.get(showindex-1).hide();
								viewList.get(showindex).show();
							}
						}

						@Override
						public void questionlast() {
							// Moves back one view, stopping at the first.
							if (showindex > 0) {
								showindex--;
								viewList.get(showindex+1).hide();
								viewList.get(showindex).show();
							}
						}
					});
			// The new view becomes the visible one; on the first question there is no earlier view
			// to hide.
			showindex=id-1;
			viewList.add(optionView);
			if(showindex>0){
				viewList.get(showindex-1).hide();
			}
			l_questionnaire.addView(optionView);
		}
	}

	private final List<KeyValueVo> result = new ArrayList<KeyValueVo>();
	/**
	 * Maps the third questionSubmit argument, which goNext reads as a 1-based question position,
	 * to the answer. TreeMap orders keys as strings, so "10" comes before "2".
	 */
	private final Map<String, String> resultMap = new TreeMap<String, String>();

	public void showNext(int no, String key, String code) {
		// Stored on every submit, so answering an earlier question again overwrites its entry.
		resultMap.put(code, key);
		// Only a submit from the newest question advances. For example, with 28 questions,
		// submitting question 28 raises id to 29 and goes to goNext.
		if (no == id) {
			id++;
			if (id <= codesize) {
				TizhiQuestion vo = (TizhiQuestion) qList.get(id - 1);
				Tizhi2Question optionView = new Tizhi2Question(mContext, friendUserID, id, codesize, vo.getQuestion(), vo.getWeight1(), 
						vo.getWeight2(), vo.getWeight3(), vo.getWeight4(), vo.getWeight5(),
						new Tizhi2Question.QuestionClick() {
			
							@Override
							public void questionSubmit(int questionNo, String key, String code) {
								showNext(questionNo, key, code);

							}

							@Override
							public void questionnext() {
								if (showindex < id - 1) {
									showindex++;
									viewList.get(showindex-1).hide();
									viewList.get(showindex).show();
								}
							}

							@Override
							public void questionlast() {
								if (showindex > 0) {
									showindex--;
									viewList.get(showindex+1).hide();
									viewList.get(showindex).show();
								}
							}
						});
				showindex = id - 1;
				viewList.add(optionView);
				if (showindex > 0) {
					viewList.get(showindex - 1).hide();
				}
				l_questionnaire.addView(optionView);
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
				// Runs off the main thread and fills result from resultMap in key order.
				Iterator<String> it =resultMap.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					// For example, key "3" becomes qList.get(2).getCode(), so the upload is keyed
					// by question code rather than position.
					int si = DoNumberUtil.intNullDowith(key);
					KeyValueVo vo = new KeyValueVo();
					String number = qList.get(si - 1).getCode()+"";
					vo.setKey(number);
					vo.setValue(resultMap.get(key));
					result.add(vo);
				}
				String p = ListToJSONUtil.getJSONKeyValueVo(result);
				LogUtil.e(p);
				new DataQuestionnaireNET(mContext).sendTizhiResult28(friendUserID, p, sysConfig);
				// The handler on the main thread closes the screen after the send returns.
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();	
	}
	
	private void _shownext(){
		BaseUtil.showToast(this, "已完成测评问卷,点击提交继续完成预约！");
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

	/**
	 * Must finish before initData runs, because initData reads qList; the handler message enforces
	 * that order.
	 */
	public void _getData() {
		showWaitDialog("问卷更新中,请稍后...", false, null);
		new Thread(new Runnable() {
			public void run() {
				DataTizhiNET net = new DataTizhiNET(mContext);
				qList = net.getQuestion28(sysConfig,friendUserID);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
}
