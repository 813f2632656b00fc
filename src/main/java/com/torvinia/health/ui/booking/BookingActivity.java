/*
 * Lists booking records and filters them by text typed into et_search. Each onResume and each
 * keyboard Done action calls _getData, which shows a wait dialog, calls refreshBooking with the
 * current search on a worker thread, and then posts a message to myHandler. On the main thread the
 * handler closes the dialog and runs _showData. _showData loads the list again with getBooking and
 * rebuilds l_content with one BookingResult per record, or shows l_kong when the list comes back
 * empty.
 */
package com.torvinia.health.ui.booking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.booking.component.BookingResult;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class BookingActivity extends BaseActivity {
	private List<BookingVo> pList = new ArrayList<BookingVo>();
	private LinearLayout l_content, l_kong;
	/**
	 * The last submitted search text is kept, so later onResume refreshes reuse the same filter
	 * until another search is submitted.
	 */
	private String search = "";
	private EditText et_search;
	/**
	 * Set by the worker thread before it posts the result. l_kong is shown for an empty list only
	 * when this is true.
	 */
	private boolean refresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.booking);
		setTitle("预约记录");
		setToolBarLeftButton();
		init();
	}

	private void init() {
		et_search = (EditText) findViewById(R.id.et_search);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		l_kong.setVisibility(View.GONE);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is handled. Returning false for other actions leaves them
				// to the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
					search = et_search.getText().toString();
					_getData();
					return true;
				}
				return false;
			}
		});
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The hint is cleared while the field has focus and restored when focus
					// leaves.
					et_search.setHint("");
				} else {
					et_search.setHint("搜索预约姓名、手机号");
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		_getData();
	}

	public void _showData() {
		// pList is reassigned here from getBooking, which takes no search argument, replacing the
		// list the worker fetched with refreshBooking.
		pList = new BookingNET(mContext).getBooking(sysConfig);
		// Old rows are removed first so that repeated refreshes do not stack duplicate
		// BookingResult views.
		l_content.removeAllViews();
		if (BaseUtil.isSpace(pList)) {
			if (refresh) {
				l_kong.setVisibility(View.VISIBLE);
			}
		} else {
			l_kong.setVisibility(View.GONE);
			for (BookingVo vo : pList) {
				l_content.addView(new BookingResult(mContext, vo));
			}
		}
	}

	public void _getData() {
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			public void run() {
				BookingNET _net = new BookingNET(mContext);
				refresh = true;
				pList = _net.refreshBooking(sysConfig, search);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it. Activities are
	 * constructed on the main thread, so handleMessage may update views. The code 1000001 must
	 * match the one the worker sends.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				dismissDialog();
				_showData();
				break;
			default:
				break;

			}
		}
	};
}
