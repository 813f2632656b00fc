/*
 * Lets the user move an existing booking to another date and time, or cancel it. init reads the
 * booking from the intent extras, starts the calendar on the month of the original date and loads
 * that month's bookable dates. Tapping a date loads its time slots, and tapping a slot stores it
 * in bookTime. Every network call runs on a worker thread and then sends a message code to
 * myHandler, which on the UI thread redraws the date or time area or finishes an update or cancel,
 * and closes the wait dialog. sendData submits only after both a date and a time have been chosen.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.booking.component.BookingDateItem;
import com.torvinia.health.ui.booking.component.BookingTimeItem;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述:检测预约
 */

public class BookingEditActivity extends BaseFragmentNoTopActivity {
    /**
     * Identifies the booking passed to updateBooking and delBooking.
     */
    private String bookingID;
    private String itemID;
    private String item;
    private String itemPicture;
    private String pavilionID;
    private String pavilion;
    private String address;

    private String bookingUserName;
    /**
     * Date the user has chosen on this screen. init sets it to empty, and it changes only through
     * _setBookingDate; sendData refuses to submit while it is empty.
     */
    private String bookDate;

    /**
     * The original booking's date and time from the extras, used to preselect the date and, when
     * that date's slots are loaded, the original time.
     */
    private String bookingDate;
    private String bookingDateTime;
    /**
     * Chosen time slot, set by check and cleared at the start of each _getBookingTime, so a slot
     * from a previous date cannot be submitted.
     */
    private String bookTime;

    /**
     * Any day inside the month being shown. The arrows shift it by one month, and the date request
     * sends it formatted as yyyy-MM-dd. It is today's date unless the extras supply bookingDate.
     */
    private Date month = new Date();

    private LinearLayout l_last;
    private LinearLayout l_next;
    private LinearLayout l_content;
    private LinearLayout l_content_time;

    private TextView tv_name;
    private TextView tv_date;

    private RelativeLayout r_month;
    private TextView t_month;
    private RelativeLayout r_left;
    private TextView text_head_title;
    private RelativeLayout r_right;
    private TextView booking_name;

    private List<KeyValueVo> dateList = new ArrayList<KeyValueVo>();
    private List<KeyValueVo> timeList = new ArrayList<KeyValueVo>();
    /**
     * Buffer of up to three slots that becomes one row in _showBookingTime.
     */
    private List<KeyValueVo> thList = new ArrayList<KeyValueVo>();
    /**
     * Time rows currently on screen, kept so that check can pass a selection to each of them.
     */
    private List<BookingTimeItem> bList = new ArrayList<BookingTimeItem>();
    private ScrollView scrollView;
    private TextView tv_edit;

    private TextView tv_delete;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.booking_edit);
        this.setTitle(R.string.booking_title);
        this.init();
    }

    /**
     * 初始化变量对象
     */
    private void init() {
        // Without extras every booking field stays null and the calendar opens on the current
        // month.
        if (getIntent().getExtras() != null) {
            this.bookingID = (String) getIntent().getExtras().get("bookingID");
            this.itemID = (String) getIntent().getExtras().get("itemID");
            this.item = (String) getIntent().getExtras().get("item");
            this.bookingUserName = (String) getIntent().getExtras().get("bookingUserName");
            this.itemPicture = (String) getIntent().getExtras().get("itemPicture");
            this.pavilion = (String) getIntent().getExtras().get("pavilion");
            this.address = (String) getIntent().getExtras().get("address");
            this.pavilionID = (String) getIntent().getExtras().get("pavilionID");
            this.bookingDate = (String) getIntent().getExtras().get("bookingDate");
            this.bookingDateTime = (String) getIntent().getExtras().get("bookingDateTime");

            this.month = DateUtil.getDate("yyyy-MM-dd", bookingDate);
        }

        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        this.l_last = (LinearLayout) this.findViewById(R.id.l_last);
        this.l_next = (LinearLayout) this.findViewById(R.id.l_next);
        this.r_month = (RelativeLayout) this.findViewById(R.id.r_month);
        this.t_month = (TextView) this.findViewById(R.id.t_month);
        this.tv_edit = (TextView) this.findViewById(R.id.tv_edit);
        this.tv_delete = (TextView) this.findViewById(R.id.tv_delete);
        this.l_content = (LinearLayout) this.findViewById(R.id.l_content);
        this.l_content_time = (LinearLayout) this.findViewById(R.id.l_content_time);
        this.tv_name = (TextView) this.findViewById(R.id.tv_name);
        this.tv_date = (TextView) this.findViewById(R.id.tv_date);
        this.r_left = (RelativeLayout) this.findViewById(R.id.r_left);
        this.text_head_title = (TextView) this.findViewById(R.id.text_head_title);
        this.r_right = (RelativeLayout) this.findViewById(R.id.r_right);
        this.booking_name = (TextView) this.findViewById(R.id.booking_name);

        this.text_head_title.setText("选择时间");
        this.booking_name.setText(this.bookingUserName);

        // Overwritten by the plain pavilion name at the end of init.
        tv_name.setText("已选：" + pavilion);

        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        /**
         * 上一个月
         */
        this.l_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrows act only while the month bar is shown, which _showBookingDate does after
                // every load.
                if (r_month.getVisibility() == View.VISIBLE) {
                    // Calendar.MONTH arithmetic moves to the same day of the previous month, for
                    // example a day in March becomes a day in February, then that month's dates
                    // are requested.
                    month = DateUtil.dateAdd(Calendar.MONTH, -1, month);
                    _getBookingDate();
                }
            }
        });
        /**
         * 下一个月
         */
        this.l_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (r_month.getVisibility() == View.VISIBLE) {
                    month = DateUtil.dateAdd(Calendar.MONTH, 1, month);
                    _getBookingDate();
                }
            }
        });

        /**
         * 提交
         */
        this.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

        /**
         * 取消预约
         */
        this.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
            }
        });

        this.tv_name.setText(this.pavilion);
        // Clearing bookDate blocks submission until the user taps a date in the grid loaded next.
        this.bookDate = "";
        this._getBookingDate();
    }

    /**
     * Runs on the UI thread after message 1000002, once dateList holds the month's dates. It
     * rebuilds the date grid and also clears the time rows, because they belonged to the
     * previously loaded dates.
     */
    public void _showBookingDate() {
        l_content.removeAllViews();
        l_content_time.removeAllViews();
        r_month.setVisibility(View.VISIBLE);
        t_month.setText(DateUtil.getFormatDate("yyyy年MM月", month));
        BookingDateItem item = new BookingDateItem(this.mContext, this.dateList, new BookingDateItem.OptionClick() {
            @Override
            public void optionSubmit(String result) {
                _setBookingDate(result);
            }
        });
        l_content.addView(item);
        // Passes the original booking date to the new grid so it can be shown as selected.
        // bookDate itself changes only through the grid's callback.
        item.select(this.bookingDate);
    }

    /**
     * 选定日期后加载可预约时间
     */
    public void _setBookingDate(String bookingDate) {
        // The tapped date becomes the chosen date before its slots are requested with it.
        bookDate = bookingDate;
        this._getBookingTime();
    }

    /**
     * 加载可预约日期
     */
    public void _getBookingDate() {
        // The wait dialog opens here and is closed by the handler after the date list has been
        // drawn.
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET tNet = new BookingNET(mContext);
                // dateList is replaced on the worker thread and read by _showBookingDate only
                // after the message below arrives.
                dateList = tNet.getBookingDate(sysConfig, itemID, pavilionID, DateUtil.getFormatDate("yyyy-MM-dd", month));
                Message msg = new Message();
                msg.what = 1000002;
                // Only the code is used: sendEmptyMessage delivers a new message carrying
                // msg.what, and the Message object itself is not sent.
                myHandler.sendEmptyMessage(msg.what);
            }
        }).start();
    }

    /**
     * Lays the slots out in rows of three. For example 7 slots give rows of 3, 3 and 1: the loop
     * builds the two full rows and the check after it builds the last short row.
     */
    public void _showBookingTime() {
        l_content_time.removeAllViews();
        bList = new ArrayList<BookingTimeItem>();
        for (KeyValueVo cs : timeList) {
            thList.add(cs);
            if (thList.size() == 3) {
                BookingTimeItem item = new BookingTimeItem(this.mContext, thList, new BookingTimeItem.OptionClick() {
                    @Override
                    public void optionSubmit(String result) {
                        check(result);
                    }
                });
                l_content_time.addView(item);
                bList.add(item);
                // A new list is made rather than clearing the old one, so the list handed to the
                // row just built is not changed afterwards.
                thList = new ArrayList<KeyValueVo>();
            }
        }
        // Builds a last, shorter row from whatever slots remain in the buffer.
        if (!BaseUtil.isSpace(this.thList)) {
            BookingTimeItem item = new BookingTimeItem(this.mContext, thList, new BookingTimeItem.OptionClick() {
                @Override
                public void optionSubmit(String result) {
                    check(result);
                }
            });
            l_content_time.addView(item);
            bList.add(item);
            thList = new ArrayList<KeyValueVo>();
        }

        // Reselects the original booking time on the original date, which also sets bookTime to it.
        if (this.bookingDate != null && this.bookingDate.equals(this.bookDate)) {
            this.check(this.bookingDateTime);
        }

        tv_date.setText("已选：" + this.bookDate);

        // Posting the scroll lets it run after the current message, once the new time rows have
        // been added, so the view scrolls down to them.
        myHandler.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Stores the slot as the chosen time and passes it to every row, so a tap in one row also
     * reaches the other rows.
     */
    public void check(String result) {
        this.bookTime = result;
        for (BookingTimeItem b : bList) {
            b.check(result);
        }
    }

    /**
     * 加载可预约时间
     */
    public void _getBookingTime() {
        // The chosen time is reset before the new slot list is loaded, because it belonged to the
        // previous date.
        bookTime = "";
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET tNet = new BookingNET(mContext);
                timeList = tNet.getBookingTime(sysConfig, itemID, pavilionID, bookDate);
                Message msg = new Message();
                msg.what = 1000003;
                myHandler.sendEmptyMessage(msg.what);
            }
        }).start();
    }


    /**
     * 提交预约修改
     */
    public void sendData() {
        // The date is checked before the time, so the toast names the first missing choice.
        if (BaseUtil.isSpace(this.bookDate)) {
            BaseUtil.showToast(this, R.string.i_booking_bookdate);
            return;
        }
        if (BaseUtil.isSpace(this.bookTime)) {
            BaseUtil.showToast(this, R.string.i_booking_booktime);
            return;
        }
        showWaitDialog("提交中...", false, null);
        new Thread() {
            @Override
            public void run() {
                // update posts 1000000 on success and 9000000 on failure; both paths close the
                // wait dialog in the handler.
                update.run();
            }
        }.start();
    }

    /**
     * 完成下一步
     */
    public void _showNext() {
        // After a successful update, opens the success screen and closes this one.
        Intent intent = new Intent(mContext,
                BookingSuccessActivity.class);
        startActivity(intent);
        this.close();
    }

    /**
     * 完成下一步
     */
    public void _showDeleteNext() {
        // Runs after the server has confirmed the cancel; closes the screen without opening
        // another.
        BaseUtil.showToast(mContext, "取消成功！");
        this.close();
    }

    /**
     * Only shows a confirmation dialog; the cancel request is sent only when its confirming button
     * is pressed, and the return value is true in every case.
     */
    public boolean deleteData() {
       new DialogDouble(this.mContext, new DialogDouble.DoubleDialogClick() {

            @Override
            public void dialogSubmit() {
                _sendDeleteData();
            }
        }, "您确定要取消该预约吗？", "是", "否").show();
        return true;
    }

    /**
     * 提交取消预约
     */
    public void _sendDeleteData() {
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 1000004 is sent only when the server confirms the cancel; otherwise
                // 9000000 only closes the wait dialog.
                BookingNET tNet = new BookingNET(mContext);
                Message msg = new Message();
                msg.what = tNet.delBooking(sysConfig, bookingID) ? 1000004 : 9000000;
                myHandler.sendEmptyMessage(msg.what);
            }
        }).start();
    }

    /**
     * 处理UI事件
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 9000000 is a failed update or cancel and only closes the wait dialog; 1000000 to
            // 1000004 finish the steps started above.
            switch (msg.what) {
                // Codes 1000000 and 1000004 leave this screen, and 1000002 and 1000003 redraw the
                // date or time area. Each case closes the wait dialog after its work.
                case 9000000:
                    dismissDialog();
                    break;
                case 1000000:
                    _showNext();
                    dismissDialog();
                    break;
                case 1000002:
                    _showBookingDate();
                    dismissDialog();
                    break;
                case 1000003:
                    _showBookingTime();
                    dismissDialog();
                    break;
                case 1000004:
                    _showDeleteNext();
                    dismissDialog();
                    break;

            }
        }
    };

    /**
     * Sends the current bookDate and bookTime to updateBooking. The fields are read when run is
     * called, not when this object is created, so sendData's checks apply to the values sent.
     */
    Runnable update = new Thread(new Runnable() {

        public void run() {
            BookingNET uNet = new BookingNET(mContext);
            boolean bResult = uNet.updateBooking(sysConfig, bookingID, bookDate, bookTime);
            if (bResult) {
                myHandler.sendEmptyMessage(1000000);
            } else {
                myHandler.sendEmptyMessage(9000000);
            }
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }
}
