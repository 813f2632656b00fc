/*
 * Builds one question row by inflating a layout into itself, setting the number and title text,
 * and wiring a click listener on each of the five option views. Every click runs the same order:
 * initTitle resets all five backgrounds, the clicked option gets its selected background, and the
 * shared callback receives the row's index with the option number. The row holds no selection
 * field, so the highlighted background is the only record of the current answer.
 */
package com.torvinia.health.ui.tizhi.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

/**
 * One question row whose five options act as a single choice. The selected option is shown by its
 * background and reported, numbered 1 to 5, through QuestionClick.
 */
public class TizhiQuestion extends LinearLayout {
    /**
     * Read only by the inflate call in init, and never after it.
     */
    private Context mContext;
    private TextView tv_num;
    private TextView tv_title;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private TextView tv_title5;
    /**
     * Returned unchanged with every selection, so one callback can serve many rows and tell them
     * apart.
     */
    private final int index;
    private final QuestionClick optionClick;

    /**
     * init must run before the setText calls, because the text views stay null until the layout is
     * inflated and looked up.
     */
    public TizhiQuestion(Context context, int index, String num, String title, QuestionClick optionClick) {
        super(context);
        this.optionClick = optionClick;
        this.index=index;

        init(context);
        tv_title.setText(title);
        tv_num.setText(num);
    }


    private void init(Context context) {
        mContext = context;
        // Passing true attaches the inflated views to this LinearLayout, so the findViewById calls
        // below search its own children.
        LayoutInflater.from(mContext).inflate(R.layout.tizhi_question, this, true);
        tv_num = ((TextView) findViewById(R.id.tv_num));
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title1 = ((TextView) findViewById(R.id.tv_title1));
        tv_title2 = ((TextView) findViewById(R.id.tv_title2));
        tv_title3 = ((TextView) findViewById(R.id.tv_title3));
        tv_title4 = ((TextView) findViewById(R.id.tv_title4));
        tv_title5 = ((TextView) findViewById(R.id.tv_title5));

        tv_title1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all five first keeps only one option highlighted; clicking option 1
                // after option 3 restores option 3 to its unselected drawable.
                initTitle();
                tv_title1.setBackgroundResource(R.drawable.torvinia_zhongyi06);
                // Each option reports the question's index with its own number, 1 to 5. A null
                // callback fails only here, on the first click.
                optionClick.questionSubmit(TizhiQuestion.this.index, 1);
            }
        });
        // Options 2 to 5 repeat option 1's order: reset, then highlight, then report.
        tv_title2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle();
                tv_title2.setBackgroundResource(R.drawable.torvinia_zhongyi07);
                optionClick.questionSubmit(TizhiQuestion.this.index, 2);
            }
        });
        tv_title3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle();
                tv_title3.setBackgroundResource(R.drawable.torvinia_zhongyi08);
                optionClick.questionSubmit(TizhiQuestion.this.index, 3);
            }
        });
        tv_title4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle();
                tv_title4.setBackgroundResource(R.drawable.torvinia_zhongyi09);
                optionClick.questionSubmit(TizhiQuestion.this.index, 4);
            }
        });
        tv_title5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle();
                tv_title5.setBackgroundResource(R.drawable.torvinia_zhongyi10);
                optionClick.questionSubmit(TizhiQuestion.this.index, 5);
            }
        });
    }

    /**
     * Called on every click, including a repeat click on the option that is already selected, with
     * selectIndex from 1 to 5.
     */
    public interface QuestionClick{
        void questionSubmit(int index, int selectIndex);
    }
    /**
     * Each option has its own unselected drawable, paired with the selected one its listener sets:
     * 01 with 06, up to 05 with 10.
     */
    private void initTitle(){
        tv_title1.setBackgroundResource(R.drawable.torvinia_zhongyi01);
        tv_title2.setBackgroundResource(R.drawable.torvinia_zhongyi02);
        tv_title3.setBackgroundResource(R.drawable.torvinia_zhongyi03);
        tv_title4.setBackgroundResource(R.drawable.torvinia_zhongyi04);
        tv_title5.setBackgroundResource(R.drawable.torvinia_zhongyi05);
    }
}
