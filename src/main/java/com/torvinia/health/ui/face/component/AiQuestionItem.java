/*
 * Renders one question from a Question bean as up to six fixed option rows, and reports each
 * selection change through ActionClick as a letter from A to F. The constructor stores the bean
 * and computes max, the index of the last option, before init binds the views. init shows one row
 * per option and sets every marker to the empty icon for multiple or single mode. Taps pass
 * through listener to checked, which clears markers via unChecked and then marks the tapped row.
 * vidarr, varr and result share one index per row.
 */
package com.torvinia.health.ui.face.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.Question;
import com.torvinia.health.util.DoArrayUtil;

public class AiQuestionItem extends LinearLayout {

    public interface ActionClick {
        void actionSubmit(int questionID, String result, boolean isSelect);
    }

    private final Question qbean;
    private final ActionClick actionClick;

    private Context mContext;
    private TextView tv_title;

    private RelativeLayout r_item1;
    private RelativeLayout r_item2;
    private RelativeLayout r_item3;
    private RelativeLayout r_item4;
    private RelativeLayout r_item5;
    private RelativeLayout r_item6;

    private TextView tv_item1;
    private TextView tv_item2;
    private TextView tv_item3;
    private TextView tv_item4;
    private TextView tv_item5;
    private TextView tv_item6;

    private TextView tv_isSelect1;
    private TextView tv_isSelect2;
    private TextView tv_isSelect3;
    private TextView tv_isSelect4;
    private TextView tv_isSelect5;
    private TextView tv_isSelect6;

    /**
     * Row ids in display order, where position i matches varr[i] and result[i].
     */
    private int[] vidarr;
    private TextView[] varr;

    /**
     * The index of the last option. With four options it is 3, so r_item4 is the row that multiple
     * mode treats as exclusive.
     */
    private final int max;

    public AiQuestionItem(Context context, Question qbean, ActionClick actionClick) {
        super(context);
        this.qbean = qbean;
        this.actionClick = actionClick;
        max = qbean.getOptions().size() - 1;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ai_question_item, this, true);
        tv_title = this.findViewById(R.id.tv_title);

        r_item1 = this.findViewById(R.id.r_item1);
        r_item2 = this.findViewById(R.id.r_item2);
        r_item3 = this.findViewById(R.id.r_item3);
        r_item4 = this.findViewById(R.id.r_item4);
        r_item5 = this.findViewById(R.id.r_item5);
        r_item6 = this.findViewById(R.id.r_item6);

        tv_item1 = this.findViewById(R.id.tv_item1);
        tv_item2 = this.findViewById(R.id.tv_item2);
        tv_item3 = this.findViewById(R.id.tv_item3);
        tv_item4 = this.findViewById(R.id.tv_item4);
        tv_item5 = this.findViewById(R.id.tv_item5);
        tv_item6 = this.findViewById(R.id.tv_item6);

        tv_isSelect1 = this.findViewById(R.id.tv_isSelect1);
        tv_isSelect2 = this.findViewById(R.id.tv_isSelect2);
        tv_isSelect3 = this.findViewById(R.id.tv_isSelect3);
        tv_isSelect4 = this.findViewById(R.id.tv_isSelect4);
        tv_isSelect5 = this.findViewById(R.id.tv_isSelect5);
        tv_isSelect6 = this.findViewById(R.id.tv_isSelect6);

        vidarr = new int[]{r_item1.getId(), r_item2.getId(), r_item3.getId(), r_item4.getId(), r_item5.getId(), r_item6.getId()};
        varr = new TextView[]{tv_isSelect1, tv_isSelect2, tv_isSelect3, tv_isSelect4, tv_isSelect5, tv_isSelect6};

        tv_title.setText(qbean.getIndex() + "." + qbean.getLabel());

        // Only the first six options are shown, and any further entries pass through the loop
        // without matching a branch. Rows without an option keep whatever visibility the layout
        // gives them.
        for (int i = 0; i < qbean.getOptions().size(); i++) {
            String questions = (String) qbean.getOptions().get(i);
            if (i == 0) {
                tv_item1.setText(questions);
                r_item1.setVisibility(View.VISIBLE);
            }

            if (i == 1) {
                tv_item2.setText(questions);
                r_item2.setVisibility(View.VISIBLE);
            }

            if (i == 2) {
                tv_item3.setText(questions);
                r_item3.setVisibility(View.VISIBLE);
            }
            if (i == 3) {
                tv_item4.setText(questions);
                r_item4.setVisibility(View.VISIBLE);
            }
            if (i == 4) {
                tv_item5.setText(questions);
                r_item5.setVisibility(View.VISIBLE);
            }
            if (i == 5) {
                tv_item6.setText(questions);
                r_item6.setVisibility(View.VISIBLE);
            }
        }

        r_item1.setOnClickListener(listener);
        r_item2.setOnClickListener(listener);
        r_item3.setOnClickListener(listener);
        r_item4.setOnClickListener(listener);
        r_item5.setOnClickListener(listener);
        r_item6.setOnClickListener(listener);

        // Markers start as icon25 in multiple mode and icon23 in single mode. checked swaps in
        // icon26 or icon24 as the matching marked form.
        if (qbean.isMultiple()) {
            for (int i = 0; i < varr.length; i++) {
                varr[i].setBackgroundResource(R.drawable.torvinia_icon25);
            }
        } else {
            for (int i = 0; i < varr.length; i++) {
                varr[i].setBackgroundResource(R.drawable.torvinia_icon23);
            }
        }
    }

    // 单复选择交互事件
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checked(v);
        }
    };

    /**
     * The letters reported for rows 1 to 6, looked up by the same index that indexInArray gives
     * for a row id within vidarr.
     */
    private final String[] result = new String[]{"A", "B", "C", "D", "E", "F"};

    // 选择
    private void checked(View v) {
        if (qbean.isMultiple()) {
            // Tapping the last option clears all six rows first, so it ends up as the only marked
            // row. Tapping any other row clears only the last option, and other marked rows stay
            // marked. Tapping a row that is already marked marks it again and re-sends true.
            // Example with four options and max 3: tapping r_item2 reports D false, then B true.
            // Tapping r_item4 reports A to F false, then D true.
            if (DoArrayUtil.indexInArray(v.getId(), vidarr) == max) {
                unChecked(r_item1);
                unChecked(r_item2);
                unChecked(r_item3);
                unChecked(r_item4);
                unChecked(r_item5);
                unChecked(r_item6);
            } else {
                if (max == 0) {
                    unChecked(r_item1);
                }
                if (max == 1) {
                    unChecked(r_item2);
                }
                if (max == 2) {
                    unChecked(r_item3);
                }
                if (max == 3) {
                    unChecked(r_item4);
                }
                if (max == 4) {
                    unChecked(r_item5);
                }
                if (max == 5) {
                    unChecked(r_item6);
                }
            }
            varr[DoArrayUtil.indexInArray(v.getId(), vidarr)].setBackgroundResource(R.drawable.torvinia_icon26);
        } else {
            // Single mode clears all six rows, so each tap reports false for every letter from A
            // to F, hidden rows included, before it reports the tapped letter.
            unChecked(r_item1);
            unChecked(r_item2);
            unChecked(r_item3);
            unChecked(r_item4);
            unChecked(r_item5);
            unChecked(r_item6);
            varr[DoArrayUtil.indexInArray(v.getId(), vidarr)].setBackgroundResource(R.drawable.torvinia_icon24);
        }
        // The tapped letter is always reported as true last, after the false reports from
        // unChecked. A receiver that keeps the latest value per letter therefore ends with the
        // tapped option selected.
        String s = result[DoArrayUtil.indexInArray(v.getId(), vidarr)];
        actionClick.actionSubmit(qbean.getId(), s, true);
    }

    // 取消选择
    private void unChecked(View v) {
        // Resets the row's marker to the empty icon of the current mode and reports its letter as
        // false, whether or not the row was marked.
        if (qbean.isMultiple()) {
            varr[DoArrayUtil.indexInArray(v.getId(), vidarr)].setBackgroundResource(R.drawable.torvinia_icon25);
        } else {
            varr[DoArrayUtil.indexInArray(v.getId(), vidarr)].setBackgroundResource(R.drawable.torvinia_icon23);
        }
        String s = result[DoArrayUtil.indexInArray(v.getId(), vidarr)];
        actionClick.actionSubmit(qbean.getId(), s, false);
    }
}
