/*
 * A selectable row that shows one question and toggles a checked state on each tap. It reports the
 * new state, together with the question id, to the ActionClick callback given at construction.
 * init inflates the row layout into this view, fills in the question text, hides the explanation
 * and starts the row unselected.
 */
package com.torvinia.health.ui.face.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class AiHealthItem extends LinearLayout {

    /**
     * questionID is the id passed to the constructor, and isSelect is true after a tap that
     * selects the row and false after one that clears it.
     */
    public interface ActionClick {
        public abstract void actionSubmit(int questionID, boolean isSelect);
    }

    private final int id;
    private final String question;
    private final ActionClick actionClick;

    private Context mContext;
    private RelativeLayout r_item;
    private TextView tv_isSelect;
    private TextView tv_question;
    private TextView tv_explain;

    /**
     * 0 means unselected with icon25 shown, and 1 means selected with icon26. Each tap flips the
     * value, so two taps in a row report true and then false.
     */
    private int select = 0;

    public AiHealthItem(Context context, int id, String question, ActionClick actionClick) {
        super(context);
        this.question = question;
        this.id = id;
        this.actionClick = actionClick;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ai_health_item, this, true);
        r_item = this.findViewById(R.id.r_item);
        tv_isSelect = this.findViewById(R.id.tv_isSelect);
        tv_question = this.findViewById(R.id.tv_question);
        tv_explain = this.findViewById(R.id.tv_explain);

        tv_question.setText(question);
        tv_explain.setVisibility(View.GONE);

        tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon25);
        r_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select == 0) {
                    select = 1;
                    tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon26);
                    actionClick.actionSubmit(id, true);
                } else {
                    select = 0;
                    tv_isSelect.setBackgroundResource(R.drawable.torvinia_icon25);
                    actionClick.actionSubmit(id, false);
                }
            }
        });
    }
}
