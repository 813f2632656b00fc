/*
 * Shows a confirmation screen holding one booking. initView draws straight away from getBooking.
 * _getData then calls refreshBooking with an empty search string on a worker thread. Message
 * 1000001 redraws through _showData, which reads getBooking again, and dismisses the wait dialog.
 */
package com.torvinia.health.ui.booking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.booking.component.BookingSuccessResult;

import java.util.ArrayList;
import java.util.List;

public class BookingSuccessActivity extends BaseFragmentNoTopActivity {

	private RelativeLayout r_left;
	private LinearLayout l_content;
	private TextView text_head_title;
	
	private List<BookingVo> pList = new ArrayList<BookingVo>();

	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				_showData();
				dismissDialog();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.bookingsuccess);
		setTitle("预约检测");
		mContext = this;
		initView();
	}

	private void initView() {
		l_content = (LinearLayout) findViewById(R.id.l_content);
		r_left = (RelativeLayout) findViewById(R.id.r_left);
		text_head_title = (TextView) findViewById(R.id.text_head_title);
		text_head_title.setText("预约成功");

		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		_showData();
		_getData();
	}

	public void _showData() {
		BookingNET net = new BookingNET(mContext);
		pList = net.getBooking(sysConfig);
		l_content.removeAllViews();
		int i = 0;
		for (BookingVo vo : pList) {
			// Only the first booking is rendered; an empty list leaves the content area blank.
			if (i == 0) {
				BookingSuccessResult b = new BookingSuccessResult(mContext, vo);
				l_content.addView(b);
			}
			i++;
		}
	}

	public void _getData() {
		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				BookingNET net = new BookingNET(mContext);
				// An empty search string is passed here rather than a query.
				pList = net.refreshBooking(sysConfig, "");
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
}
