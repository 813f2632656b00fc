/*
 * Builds a calendar grid of plain TextViews in code. init writes one header row and then fills
 * week rows in the order of dateList. The column of each date comes from its weekday, and a new
 * row starts whenever that column is already taken. Every date cell is kept in cells. Only
 * bookable cells carry their key as a tag, and select uses that tag to move the highlight between
 * bookable cells. Tapping a bookable cell first calls select and then calls optionSubmit.
 */
package com.torvinia.health.ui.booking.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择日期: the dates of one month as a week grid (Sunday first). A date's value is "100" when it
 * has free times, "0" when it is fully booked, anything else when it can't be booked. Tapping a
 * bookable date marks it and hands its key (yyyy-MM-dd) to the OptionClick.
 */
public class BookingDateItem extends LinearLayout {
    private final Context mContext;
    private final OptionClick optionClick;
    private final List<TextView> cells = new ArrayList<TextView>();
    private final List<KeyValueVo> dateList;

    public BookingDateItem(Context context, List<KeyValueVo> dateList, OptionClick optionClick) {
        super(context);
        this.mContext = context;
        // A null list gives only the header and one row of seven blank cells.
        this.dateList = dateList == null ? new ArrayList<KeyValueVo>() : dateList;
        this.optionClick = optionClick;
        setOrientation(VERTICAL);
        init();
    }

    private void init() {
        LinearLayout row = addRow();
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(row, w).setTextColor(Color.GRAY);
        }
        row = addRow();
        // The list is walked in its own order, so rows come out right only if the dates go forward
        // in time.
        for (int i = 0; i < dateList.size(); i++) {
            final KeyValueVo vo = dateList.get(i);
            // A key that doesn't parse as yyyy-MM-dd is skipped and leaves no cell.
            Date date = DateUtil.getDate("yyyy-MM-dd", vo.getKey());
            if (date == null) {
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so columns run from 0 for
            // Sunday to 6 for Saturday.
            int column = c.get(Calendar.DAY_OF_WEEK) - 1;
            // If the row already reaches past this column, the week has wrapped. After a Saturday
            // in column 6, a Sunday in column 0 finds 7 cells and starts a new row. A repeated
            // date also starts a new row.
            if (row.getChildCount() > column) {
                // the next week
                while (row.getChildCount() < 7) {
                    addCell(row, "");
                }
                row = addRow();
            }
            // Blank cells push the first date to its weekday. For example, a Wednesday (column 3)
            // first gets three blank cells in front of it.
            while (row.getChildCount() < column) {
                addCell(row, "");
            }
            final TextView cell = addCell(row, c.get(Calendar.DAY_OF_MONTH) + "");
            cells.add(cell);
            if ("100".equals(vo.getValue())) {
                cell.setTextColor(getResources().getColor(R.color.text_green));
                cell.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(vo.getKey());
                        optionClick.optionSubmit(vo.getKey());
                    }
                });
                // Only these cells get a tag, so select changes only bookable dates.
                cell.setTag(vo.getKey());
            } else if ("0".equals(vo.getValue())) {
                cell.setTextColor(getResources().getColor(R.color.text_yellow));
                cell.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtil.showToast(mContext, "当天已约满，请选择其他日期");
                    }
                });
            } else {
                // Cells with any other value get no listener, so tapping them does nothing.
                cell.setTextColor(Color.LTGRAY);
            }
        }
        // Filling the last row to seven cells keeps the weighted columns the same width as in the
        // rows above.
        while (row.getChildCount() < 7) {
            addCell(row, "");
        }
    }

    /**
     * Marks the bookable date whose key is date (yyyy-MM-dd); the others lose their mark.
     */
    public void select(String date) {
        for (TextView t : cells) {
            if (t.getTag() != null) {
                // The matching key gets the border drawable, and every other bookable cell goes
                // back to its green background.
                t.setBackgroundResource(t.getTag().equals(date) ? R.drawable.border_18b681_all_8 : R.drawable.bg_0f18b681_all_8);
            }
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // p is 10dp in pixels. With a density of 3, the padding is 30px and each margin is p/5 =
        // 6px.
        int p = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, p, 0, p);
        // Width 0 with weight 1 gives each of the seven cells an equal share of the row.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(p / 5, p / 5, p / 5, p / 5);
        row.addView(tv, lp);
        return tv;
    }

    //选择日期接口
    public interface OptionClick {
        public void optionSubmit(String optionId);
    }
}
