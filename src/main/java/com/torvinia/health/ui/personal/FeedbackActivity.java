/*
 * Lets the user submit feedback with a chosen type and content, then moves to the feedback list
 * screen. Feedback types come from a JSON string cached in sysConfig under "congig__advice_type".
 * _showData parses it into the parallel lists list (names) and idlist (ids), first from whatever
 * is stored at start and again after getData's background request posts 10000004. The type picker
 * and submit both index these lists with select, so select must stay a valid position in them.
 * Submission runs on a worker thread, and the result is posted back through myHandler to update
 * the views.
 */
package com.torvinia.health.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.AdviceType;
import com.torvinia.health.net.DataFeedbackNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.ui.dialog.WheelView;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoArrayUtil;
import com.torvinia.health.util.JSONToListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseFragmentNoTopActivity {
	RelativeLayout rl_type;
	private TextView bt_gonext;
	private RelativeLayout r_left;
	private EditText tv_store;
	private EditText tv_title;
	private EditText tv_name;
	private TextView tv_type;
	private EditText tv_content;
	private EditText tv_card;

	private TextView tv_title1;
	private TextView tv_line1;
	private TextView tv_title2;
	private TextView tv_line2;

	/**
	 * Index into list and idlist for the current type; 0 shows the first type on start.
	 */
	private int select = 0;// 类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.feedback);	
		init();
	}	

	private void init() {
		bt_gonext = (TextView) findViewById(R.id.bt_gonext);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		tv_store = (EditText) findViewById(R.id.tv_store);
		tv_title = (EditText) findViewById(R.id.tv_title);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_content = (EditText) findViewById(R.id.tv_content);
		tv_card = (EditText) findViewById(R.id.tv_card);

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);

		r_left = (RelativeLayout) findViewById(R.id.r_left);
		r_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		_showData();
		getData();

		// Header tab that swaps to the list screen and closes this one; FeedbackListActivity's
		// tv_title1 does the reverse.
		tv_title2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						FeedbackListActivity.class);
				startActivity(intent);
				close();
			}
		});

		rl_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no types loaded there is nothing to pick, so the wheel is not opened and
				// list.get(select) is never reached.
				if (BaseUtil.isSpace(list)) {
					return;
				}

				DialogWheel wheel = new DialogWheel(
						mContext,
						list,
						list.get(select),
						"请选择反馈类型",
						new DialogWheel.WheelClick() {
							@Override
							public void wheelSubmit(int key, String value) {
								System.out.println("key=" + key);
								System.out.println("value=" + value);
								tv_type.setText(value);
								// select is recomputed from the picked text rather than taken from
								// key, which keeps it pointing at the matching entry in idlist for
								// the submit lookup.
								select = DoArrayUtil.indexInList(value, list);
							}
						});
				wheel.getWindow().setGravity(Gravity.BOTTOM);
				wheel.show();
			}
		});

		bt_gonext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (check()) {

					// Only the type id, content and name are sent, from a worker thread; the
					// button stays off until the reply. The other fields are just cleared on success.
					final String typeID = String.valueOf(idlist.get(select));
					final String content = tv_content.getText().toString();
					final String name = tv_name.getText().toString();
					bt_gonext.setEnabled(false);
					new Thread(new Runnable() {
						public void run() {
							DataFeedbackNET ne = new DataFeedbackNET(mContext);
							final boolean isS = ne.sendFeedback(typeID, content, name, sysConfig);
							// The outcome is posted to myHandler so the view changes and toasts
							// run on the main thread, not on the worker.
							myHandler.post(new Runnable() {
								public void run() {
									if (isS) {
										select = 1;
										tv_type.setText(list.get(0));// 类型
										tv_title.setText("");
										tv_content.setText("");
										tv_name.setText("");
										tv_store.setText("");
										tv_card.setText("");

										BaseUtil.showToast(mContext, "反馈成功！感谢您的关注和支持！");

										Intent intent = new Intent(mContext,
												FeedbackListActivity.class);
										startActivity(intent);
										close();

									} else {
										// On failure the button is enabled again so the user can
										// retry with the entered text still in place.
										bt_gonext.setEnabled(true);
										BaseUtil.showToast(mContext, "提交意见反馈失败！");
									}
								}
							});
						}
					}).start();

				}
			}
		});

	}

	String date = null;

	/**
	 * Rebuilds the type lists from the cached JSON. A blank string or an empty parse result
	 * returns before list and idlist are replaced, and any exception returns before tv_type is
	 * set.
	 */
	private void _showData() {

		String str = sysConfig.getCustomConfig("congig__advice_type", "");

		if (BaseUtil.isSpace(str)) {
			return;
		}

		try {
			JSONObject obj = new JSONObject(str);
			List<AdviceType> json_list = JSONToListUtil
					.getJSONAdviceType(obj);
			if (BaseUtil.isSpace(json_list)) {
				return;
			}

			// Both lists are filled in the same loop, so position i in list names the type whose
			// id sits at position i in idlist; e.g. types "X" id 3 and "Y" id 7 give list [X, Y]
			// and idlist [3, 7], and select 1 sends "7".
			list = new ArrayList<String>();
			idlist = new ArrayList<Integer>();
			for (AdviceType vo : json_list) {
				list.add(vo.getAdviceType());// 类型名称
				idlist.add(Integer.valueOf(vo.getTypeID()));// 类型id
			}

		} catch (Exception ex) {
			return;
		}
		tv_type.setText(list.get(select));// 类型
	}

	private List<String> list = new ArrayList<String>();// 类型

	private List<Integer> idlist = new ArrayList<Integer>();// 类型ID

	/**
	 * Requests the types on a worker thread. The handler then calls _showData, which reads
	 * sysConfig and not a return value, so the refresh shows only what the request leaves stored
	 * there.
	 */
	private void getData() {
		new Thread(new Runnable() {
			public void run() {
				DataFeedbackNET ne = new DataFeedbackNET(mContext);
				ne.getAdviceType(sysConfig);
				myHandler.sendEmptyMessage(10000004);// 加载完成
			}
		}).start();

	}

	/**
	 * The field initializer runs on the main thread during construction, so this handler is bound
	 * to the UI Looper and can update tv_type when the types finish loading.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000004: // 反馈类型加载完成
				_showData();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Name, title, store and card are optional; only a blank type label or blank content blocks
	 * submission, each with its own toast.
	 */
	private boolean check() {
		if (BaseUtil.isSpace(tv_type.getText().toString().trim())) {
			BaseUtil.showToast(mContext, "请选择反馈类型！");
			return false;
		}
		if (BaseUtil.isSpace(tv_content.getText().toString().trim())) {
			BaseUtil.showToast(mContext, "请输入反馈内容！");
			return false;
		}
		return true;
	}

	/**
	 * 反馈类型滚轮选择
	 * 
	 * @param list
	 *            [集合数据]
	 */
	public void showWheel(List<String> list) {
		View carinfo_hospital_wheel_layout = LayoutInflater.from(mContext)
				.inflate(R.layout.wheel_view_type, null);
		WheelView carinfo_hospital_wheel = (WheelView) carinfo_hospital_wheel_layout
				.findViewById(R.id.wheel_view_wv);
		carinfo_hospital_wheel.setOffset(2);
		carinfo_hospital_wheel.setItems(list);
		carinfo_hospital_wheel.setSeletion(0);
		carinfo_hospital_wheel
				.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					public void onSelected(int selectedIndex, String item) {
						select = selectedIndex;
						depatment = item;
					}
				});

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog1)
				.setView(carinfo_hospital_wheel_layout).setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (BaseUtil.isSpace(depatment)) {
									tv_type.setText("建议");// 则默认
								} else {
									tv_type.setText(depatment);
								}
							}
						});
		builder.show();
	}

	/**
	 * Last item reported by the wheel in showWheel; it stays null until the wheel fires, which is
	 * why the confirm handler checks it.
	 */
	private String depatment;
}
