/*
 * Draws one day cell of a course check-in calendar and reports taps to a callback. The constructor
 * stores the cell's day, the current day (mday), its index and the checked flag, inflates the
 * layout, and then showDate picks a background. The choice depends on whether the day is before
 * the current day or at or after it, and whether it is checked. change restyles the cell when a
 * day is selected, and select forwards a tap only for days that are not after mday.
 */
package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.LogUtil;

public class MCheckDateItem extends LinearLayout {

    /**
     * Receives the tapped cell's day number first and its index second.
     */
    public interface OptionClick {
        void optionSubmit(int submit, int num);
    }
    private String TAG = "MCheckDateItem";
    private final OptionClick optionClick;
    private LinearLayout l_content;
    private LinearLayout lt1;
    private Context mContext;
    private TextView v1;
    private ImageView img_suo;
    int day;
    int index;
    int mday;
    String showDay;
    String isChecked;


    public MCheckDateItem(Context context, int index, int mday, int day, String showDay, String isChecked, OptionClick optionClick) {

        super(context);
        this.optionClick = optionClick;
        this.day = day;
        this.index = index;
        this.mday = mday;
        this.showDay = showDay;
        this.isChecked = isChecked;
        // showDate has to follow init, because it writes to the views that init looks up.
        init(context);
        showDate();
    }

    public void show() {
        l_content.setVisibility(VISIBLE);
    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_check_date_item, this, true);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        lt1 = (LinearLayout) findViewById(R.id.lt1);
        v1 = (TextView) findViewById(R.id.v1);
        img_suo = (ImageView) findViewById(R.id.img_suo);
        lt1.setOnClickListener(listener);
    }

    /**
     * Days after the current one are ignored: with mday 5, tapping day 6 does nothing, while
     * tapping day 5 calls optionSubmit(5, index).
     */
    public void select() {
        if (mday < day)
        {
            return;
        }
        optionClick.optionSubmit(day, index);
    }

    /**
     * A field initializer runs after super(context) but before the rest of the constructor, so the
     * listener already exists when init registers it on lt1.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.lt1) {

                select();
            }
        }
    };

    /**
     * The cell matching the selected day gets the unchecked-light drawable and keeps its text
     * colour, then returns. Other cells turn grey when after mday, green when ischeck is "1", and
     * yellow otherwise. ischeck must be non-null for days up to mday.
     */
    public void change(int day, String ischeck) {

        LogUtil.d(TAG, "selectDay=" + day);
        LogUtil.d(TAG, "isChecked=" + ischeck);
        LogUtil.d(TAG, "mday=" + mday);
        LogUtil.d(TAG, "day=" + this.day);

        if (day == this.day) {
            LogUtil.d(TAG, "day=" + this.day);
            LogUtil.d(TAG, "day=确实开始设置了");
            lt1.setBackgroundResource(R.drawable.icon_course_unchecked_light);
            LogUtil.d(TAG, "day=确实设置结束了");
            return;
        }

        if (mday < this.day) {
            lt1.setBackgroundResource(R.drawable.bg_f6f6f6_all_8);
            v1.setTextColor(mContext.getResources().getColor(R.color.black_light));
        } else if (ischeck.equals("1")) {
            lt1.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
            v1.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            lt1.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
            v1.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
        }
    }

    public void showDate(){

        LogUtil.d(TAG, "showDay=" + showDay);
        LogUtil.d(TAG, "isChecked=" + isChecked);
        LogUtil.d(TAG, "mday=" + mday);
        LogUtil.d(TAG, "day=" + day);

        v1.setText("第" + day + "天");
        // The four checks below cannot overlap. Days before mday get light drawables, and mday and
        // later get dark ones. A flag that is neither "0" nor "1" leaves the layout's own
        // background.
        if (day < mday) {

            if(isChecked.equals("0")){

                lt1.setBackgroundResource(R.drawable.icon_course_unchecked_light);
            }
        }

        if (day < mday) {

            if(isChecked.equals("1")){

                lt1.setBackgroundResource(R.drawable.icon_course_checked_light);
            }
        }

        if (day >= mday) {
            if(isChecked.equals("0")){

                lt1.setBackgroundResource(R.drawable.icon_course_unchecked_dark);
            }
        }

        if (day >= mday) {
            if(isChecked.equals("1")){

                lt1.setBackgroundResource(R.drawable.icon_course_checked_dark);
            }
        }

        // Replaces the day-number label set above, so the cell for the current day shows the today
        // text.
        if (mday == day) {
           v1.setText("今日");
        }
    }

}
