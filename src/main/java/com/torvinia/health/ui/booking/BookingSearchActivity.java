/*
 * Searches bookings by the text in et_search and shows the hit count and one row per result. The
 * field starts with the optional "search" extra, and onCreate runs a search at once. The right
 * button and the keyboard's Done action both call _getData. _getData skips blank input, shows a
 * wait dialog and runs refreshBooking on a worker thread. Message 1000001 then draws the results
 * on the UI thread and dismisses the dialog.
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
import android.widget.ImageButton;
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

public class BookingSearchActivity extends BaseActivity {

	private EditText et_search;
	private ImageButton b_left,b_right;
	private LinearLayout l_content;
	
	private TextView tv_num,tv_search;
	
	private List<BookingVo> pList = new ArrayList<BookingVo>();
	private String search = "";
	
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
        setContentView(R.layout.bookingsearch);
        init();
        _getData();
    }

	private void init() {
		if (getIntent().getExtras() != null) {
			// If the extra is absent, search becomes null. setText then shows an empty field,
			// which _getData treats as blank.
			search = (String) getIntent().getExtras().get("search");
		}
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_num = (TextView) findViewById(R.id.tv_num);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		b_left = (ImageButton)findViewById(R.id.b_left);
		b_right = (ImageButton)findViewById(R.id.b_right);
		et_search = (EditText) findViewById(R.id.et_search);
        et_search.setText(search);
        b_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
        b_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_getData();
			}
		});
    	et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done is handled: it hides the keyboard, searches and returns true to
				// consume the event. Other actions return false so the default handling still
				// runs.
				if( actionId == EditorInfo.IME_ACTION_DONE ) {
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm. hideSoftInputFromWindow(v.getWindowToken(), 0);
					_getData();
					return true;
				}
				return false;
			}
		});
    	et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field has focus and restored when focus leaves.
				if (hasFocus) {
					et_search.setHint("");
				}else{
					et_search.setHint("搜索预约姓名、手机号");
				}
			}
		});
	}

    public void _getData() {
    	// search is captured before the thread starts, so the label drawn by _showData matches the
    	// query actually sent. On blank input no dialog is shown, so there is nothing to dismiss.
    	search = et_search.getText().toString();
    	if (BaseUtil.isSpace(search)) {
			return;
		}
		showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET net = new BookingNET(mContext);
                pList = net.refreshBooking(sysConfig,search);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
	public void _showData() {
		l_content.removeAllViews();
		tv_search.setText(search);
		// The count shown is the size of whatever list refreshBooking returned; an empty list
		// shows 0 and no rows.
		tv_num.setText(""+pList.size());
		for (BookingVo vo : pList) {
			BookingResult p = new BookingResult(mContext,vo);
	       	l_content.addView(p);
		}
    }
}
