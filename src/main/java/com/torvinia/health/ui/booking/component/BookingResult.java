/*
 * Renders one booking-history row from a BookingVo. The status code chooses the icon, label,
 * colour and click behaviour. Codes "1" and "2" show 已预约: the row opens BookingEditActivity when
 * DateUtil.dateDiff(10, now, booking time) is at least 2, and otherwise shows a cannot-change
 * toast. Code "3" shows 已完成, "91" and "92" show 已取消, and any other code shows 已过期; these three
 * cases set no click handler. The plain text fields are filled after this branch.
 */
package com.torvinia.health.ui.booking.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.ui.booking.BookingEditActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;

import java.util.Date;

/**
 * 预约记录
 */
public class BookingResult extends LinearLayout{
    private Context mContext;
    private LinearLayout l_content;
    private ImageView img_status;
    private TextView tv_code;
    private TextView tv_date;
    private TextView tv_status;
    private TextView tv_user;
    private TextView tv_pavilion;
    private TextView tv_address;
    private TextView tv_time;
    private TextView tv_item;
    /**
     * final and assigned in the constructor before init, which reads it at once.
     */
    private final BookingVo bookingVo;

    public BookingResult(Context context, BookingVo bookingVo) {
        super(context);
        this.bookingVo = bookingVo;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.booking_result_item, this,
                true);

        l_content = (LinearLayout) findViewById(R.id.l_content);
        img_status = (ImageView) findViewById(R.id.img_status);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_pavilion = (TextView) findViewById(R.id.tv_pavilion);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_item = (TextView) findViewById(R.id.tv_item);
        // The 预约码： label is joined to the code by string concatenation, so a null code appears as
        // the text null.
        tv_code.setText("预约码："+bookingVo.getCode());
        tv_date.setText(bookingVo.getCreateDateTime());
        // equals is called on getStatus(), so the status must not be null. Matching is exact, so
        // any string other than the listed codes ends in the final else and shows 已过期.
        if(bookingVo.getStatus().equals("1")||bookingVo.getStatus().equals("2")) {
            img_status.setImageResource(R.mipmap.yuyuejilu_icon_yuyuechenggong);
            tv_status.setText("已预约");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.title_green));
            // The booking date-time is parsed with the full yyyy-MM-dd HH:mm:ss pattern. The same
            // string is cut to its first 16 characters for display at the end of init.
            Date date = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", bookingVo.getBookingDateTime());
            // Editing is offered only when this result is 2 or more. A result of 1 or less takes
            // the else branch, where tapping only shows the i_booking_canot_change toast.
            if(DateUtil.dateDiff(10, new Date(), date) >= 2) {
                l_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the ids, the names, the place details and both the booking date
                        // and the booking date-time, so the edit screen starts from the existing
                        // booking.
                        Intent intent = new Intent(mContext, BookingEditActivity.class);
                        intent.putExtra("bookingID",bookingVo.getBookingID());
                        intent.putExtra("itemID",bookingVo.getItemID());
                        intent.putExtra("item",bookingVo.getItem());
                        intent.putExtra("bookingUserName",bookingVo.getUserName());
                        intent.putExtra("itemPicture",bookingVo.getItemPicture());
                        intent.putExtra("pavilion",bookingVo.getPavilion());
                        intent.putExtra("address",bookingVo.getAddress());
                        intent.putExtra("pavilionID",bookingVo.getPavilionID());
                        intent.putExtra("bookingDate",bookingVo.getBookingDate());
                        intent.putExtra("bookingDateTime",bookingVo.getBookingDateTime());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                l_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtil.showToast(mContext,R.string.i_booking_canot_change);
                    }
                });
            }
        } else {
            // Every status that is not booked uses the black_light text colour; only the icon and
            // the label differ between these cases.
            tv_status.setTextColor(mContext.getResources().getColor(R.color.black_light));
            if(bookingVo.getStatus().equals("3")){
                // A completed booking reuses the success icon from the booked case, and cancelled
                // and expired bookings share the yishixiao icon.
                img_status.setImageResource(R.mipmap.yuyuejilu_icon_yuyuechenggong);
                tv_status.setText("已完成");
            } else if(bookingVo.getStatus().equals("91") || bookingVo.getStatus().equals("92")) {
                img_status.setImageResource(R.mipmap.yuyuejilu_icon_yishixiao);
                tv_status.setText("已取消");
            } else {
                img_status.setImageResource(R.mipmap.yuyuejilu_icon_yishixiao);
                tv_status.setText("已过期");
            }
        }

        tv_user.setText(bookingVo.getUserName());
        tv_pavilion.setText(bookingVo.getPavilion());
        tv_address.setText(bookingVo.getAddress());
        // Keeps the first 16 characters, which drops the seconds from a yyyy-MM-dd HH:mm:ss value.
        // A shorter or null string throws here.
        tv_time.setText(bookingVo.getBookingDateTime().substring(0,16));
        tv_item.setText(bookingVo.getItem());

    }
}
