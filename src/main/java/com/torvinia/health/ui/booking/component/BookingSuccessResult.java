/*
 * Shows the confirmation card for a booking by inflating booking_success_result_item and copying
 * BookingVo fields into its text views once, in the constructor. Unlike BookingResult it has no
 * status logic and no click handling, and the code is shown without a label prefix.
 */
package com.torvinia.health.ui.booking.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingVo;

/**
 * 预约成功结果
 */
public class BookingSuccessResult extends LinearLayout{
    private Context mContext;
    private LinearLayout l_content;
    private TextView tv_code;
    private TextView tv_date;
    private TextView tv_user;
    private TextView tv_pavilion;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_item;
    private final BookingVo bookingVo;

    /**
     * bookingVo is final and set before init, because init reads it immediately; a null value
     * makes init throw.
     */
    public BookingSuccessResult(Context context,BookingVo bookingVo) {
        super(context);
        this.bookingVo = bookingVo;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.booking_success_result_item, this,
                true);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_pavilion = (TextView) findViewById(R.id.tv_pavilion);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_item = (TextView) findViewById(R.id.tv_item);

        tv_code.setText(bookingVo.getCode());
        tv_date.setText(bookingVo.getCreateDateTime());
        tv_user.setText(bookingVo.getUserName());
        tv_pavilion.setText(bookingVo.getPavilion());
        tv_address.setText(bookingVo.getAddress());
        // Only the first 16 characters are shown, which drops the seconds from a yyyy-MM-dd
        // HH:mm:ss value. A shorter string throws StringIndexOutOfBoundsException.
        tv_time.setText(bookingVo.getBookingDateTime().substring(0,16));
        tv_item.setText(bookingVo.getItem());
    }
}
