/*
 * A single day cell in a date strip. It shows a weekday label, or 今日 for the current day, and the
 * day of the month. Taps are reported through OptionClick with the cell's date and index. change
 * takes the selected date and highlights this cell only when that date equals its own. Otherwise
 * it shades the text by the sign of DateUtil.dateDiff(3, now, date).
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;

import java.util.Date;

/**
 * 检测日期
 */
public class ICheckDateItem extends LinearLayout {
    private Context mContext;
    private LinearLayout l_content;
    private LinearLayout lt1;
    private TextView t1;
    private TextView v1;

    /**
     * Position of this cell, passed back unchanged in optionSubmit so the receiver can tell the
     * cells apart.
     */
    private int index;

    Date date;

    public void show() {
        this.l_content.setVisibility(View.VISIBLE);
    }

    /**
     * Callback for taps. It receives this cell's date and index, and is reached only when select
     * lets the tap through.
     */
    public interface OptionClick {
        public void optionSubmit(Date date, int index);
    }

    private final OptionClick optionClick;

    public ICheckDateItem(Context context, int index, Date date, OptionClick optionClick) {
        super(context);
        this.optionClick = optionClick;
        this.date = date;
        this.index = index;
        init(context);
        showDate();
        DateUtil.dateDiff(3, date, new Date());
    }

    /**
     * View事件监听
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the lt1 row is registered with this listener in init, so taps reported for any
            // other id are ignored.
            if (view.getId() == R.id.lt1) {
                select();
            }
        }
    };

    private void init(Context context) {
        this.mContext = context;
        // Attaching to this (true) makes the inflated layout the cell's child. The findViewById
        // calls below, and later showDate and change, depend on it.
        LayoutInflater.from(context).inflate(R.layout.intestine_check_date_item, this, true);

        t1 = (TextView) findViewById(R.id.t1);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        lt1 = (LinearLayout) findViewById(R.id.lt1);
        v1 = (TextView) findViewById(R.id.v1);

        lt1.setOnClickListener(listener);


    }

    public void select() {
        // A positive difference from now to this cell's date blocks the callback, so such a date
        // cannot be picked. Zero or negative goes through.
        long differ = DateUtil.dateDiff(3, new Date(), date);
        if (differ > 0) {
            return;
        }
        optionClick.optionSubmit(date, index);

    }

    /**
     * 状态改变
     *
     * @param date
     */
    public void change(Date date) {
        // Date.equals compares exact millisecond values, so the argument must carry the same time
        // of day as this cell's date to count as selected.
        if (date.equals(this.date)) {
            v1.setTextColor(mContext.getResources().getColor(R.color.white));
            v1.setBackgroundResource(R.drawable.bg_18b681_all_6);
        } else {
            v1.setBackgroundResource(R.color.white);
            // Same comparison as select: zero or more gets the darker text, a negative difference
            // the lighter one. In the selected branch t1 keeps whatever colour it had before.
            long differ = DateUtil.dateDiff(3, new Date(), this.date);
            if (differ >= 0) {
                t1.setTextColor(mContext.getResources().getColor(R.color.black_high));
                v1.setTextColor(mContext.getResources().getColor(R.color.black_high));
            } else {
                t1.setTextColor(mContext.getResources().getColor(R.color.black_light));
                v1.setTextColor(mContext.getResources().getColor(R.color.black_light));
            }
        }
    }


    public void showDate() {
        String day = DateUtil.getFormatDate("yyyy-MM-dd", date);

        LogUtil.e("intestineday" + day);
        LogUtil.e("intestinedate.getDay()" + date.getDay());
        // Date.getDay gives the day of the week, 0 for Sunday through 6 for Saturday, and
        // index2Week turns that number into the label.
        String week = DateUtil.index2Week(date.getDay());
        LogUtil.e("intestineweek" + week);

        // Today is recognised only when getToday returns exactly the same yyyy-MM-dd text. The
        // cell then gets the highlight background and 今日 replaces the weekday.
        if (day.equals(DateUtil.getToday())) {
            v1.setBackgroundResource(R.drawable.bg_18b681_all_6);
            week = "今日";
        }
        t1.setText(week);
        // getDate is the day of the month, so a date on the 5th shows 5.
        v1.setText(date.getDate() + "");

    }

}
