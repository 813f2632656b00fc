/*
 * Lists the bookable test items and offers buttons to start a new booking and to view reports.
 * initView first draws the list that getBookingItem returns, then _getData calls
 * refreshBookingItem on a worker thread. After that call it sends message 1000001, and the handler
 * redraws through _showData, which reads the list again with getBookingItem instead of using the
 * value just assigned to pList. The wait dialog appears only when no items were drawn at start.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingItemVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.booking.component.BookingItem;
import com.torvinia.health.ui.report.ReportDeviceActivity;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class BookingListActivity extends BaseFragmentNoTopActivity {
    private LinearLayout l_content;
    private List<BookingItemVo> pList = new ArrayList<BookingItemVo>();
    private RelativeLayout r_left;
    private TextView text_head_title;
    private LinearLayout l_booking;
    private LinearLayout l_result;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.bookinglist);
        this.setTitle("预约检测");
        this.mContext = this;
        initView();
    }

    private void initView() {
        this.l_content = (LinearLayout) this.findViewById(R.id.l_content);
        this.l_booking = (LinearLayout) this.findViewById(R.id.l_booking);
        this.l_result = (LinearLayout) this.findViewById(R.id.l_result);

        r_left = (RelativeLayout) this.findViewById(R.id.r_left);
        text_head_title = (TextView) this.findViewById(R.id.text_head_title);
        text_head_title.setText("检测预约");
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        this.l_booking.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookingActivity.class);
                startActivity(intent);
            }
        });
        this.l_result.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportDeviceActivity.class);
                startActivity(intent);
            }
        });
        // The list already available is drawn at once, and the refresh that follows redraws it.
        _showData();
        _getData();
    }

    /**
     * 加载检测项目
     */
    public void _getData() {
        // The wait dialog appears only when the first draw found no items, so a screen that
        // already has items refreshes without it.
        if (BaseUtil.isSpace(this.pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET tNet = new BookingNET(mContext);
                // pList is assigned on the worker thread, before the message that starts the
                // redraw is sent.
                pList = tNet.refreshBookingItem(sysConfig);
                Message msg = new Message();
                msg.what = 1000001;
                myHandler.sendEmptyMessage(msg.what);
            }
        }).start();
    }

    /**
     * Rebuilds the list from scratch: old rows are removed, then one BookingItem is added for each
     * entry.
     */
    public void _showData() {
        BookingNET tNet = new BookingNET(mContext);
        this.pList = tNet.getBookingItem(sysConfig);
        l_content.removeAllViews();
        BookingItem item;
        for (BookingItemVo cs : pList) {
            item = new BookingItem(this.mContext, cs, new BookingItem.OptionClick() {
                @Override
                public void optionSubmit(String locationID, String locationName, String address) {

                }
            });
            l_content.addView(item);
        }
    }

    /**
     * 处理UI事件
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The redraw runs before the wait dialog is closed, whether or not the dialog was
                // opened.
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
            }
        }
    };
}
