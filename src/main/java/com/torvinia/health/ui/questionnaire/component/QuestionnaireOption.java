/*
 * Draws one answer choice and reports taps to its owner. A tap paints the row in the selected
 * style, green text on a bordered background, and hands the option ID, item type and item ID to
 * the OptionClick callback. QuestionnaireQuestion then calls unchecked, uncheckedSingle or checked
 * on its options to set the final look, which can undo the tap's own styling. autoSplitText
 * rewraps the text with explicit line breaks, and OnTvGlobalLayoutListener applies it once after a
 * layout pass.
 */
package com.torvinia.health.ui.questionnaire.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;

public class QuestionnaireOption extends LinearLayout {
    private Context mContext;
    private RelativeLayout l_question;
    private RelativeLayout r_option;
    private TextView tv_question;
    private final QuestionnaireOptionVo qVo;
    private final String itemType;
    private final OptionClick optionClick;

    public QuestionnaireOption(Context context,QuestionnaireOptionVo qVo,String itemType,final OptionClick optionClick) {
        super(context);
        this.qVo = qVo;
        this.itemType = itemType;
        this.optionClick=optionClick;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.questionnaire_option, this,true);
        r_option = (RelativeLayout) findViewById(R.id.r_option);
        l_question = (RelativeLayout) findViewById(R.id.l_question);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_question.setText(qVo.getOptionTitle());
        l_question.setBackgroundResource(R.drawable.bg_f6f6f6_all_8);
        ViewTreeObserver vto = tv_question.getViewTreeObserver();
        // Returning false cancels the drawing pass about to run; the listener removes itself
        // first, so only the first pass after it was added is skipped.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv_question.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        l_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this option selected before the callback runs; when a multiple-choice
                // answer is toggled off, the owner's checked call with false resets it.
                tv_question.setTextColor(mContext.getResources().getColor(R.color.text_green));
                l_question.setBackgroundResource(R.drawable.border_1a04c193_all_8);
                optionClick.optionSubmit(qVo.getOptionID(),itemType,qVo.getItemID());
            }
        });
    }

    /**
     * Makes the given option the only selected one: a matching ID gets the selected style and
     * every other ID the unselected style, so calling it on all options leaves just the match
     * highlighted.
     */
    public void unchecked(String optionid){
        if(qVo.getOptionID().equals(optionid)){
            tv_question.setTextColor(mContext.getResources().getColor(R.color.text_green));
            l_question.setBackgroundResource(R.drawable.border_1a04c193_all_8);
        }else{
            tv_question.setTextColor(mContext.getResources().getColor(R.color.black_light));
            l_question.setBackgroundResource(R.drawable.bg_f6f6f6_all_8);
        }
    }

    /**
     * Resets only the option with the matching ID to the unselected style; every other option
     * keeps its current look.
     */
    public void uncheckedSingle(String optionid){
        if(qVo.getOptionID().equals(optionid)){
            tv_question.setTextColor(mContext.getResources().getColor(R.color.black_light));
            l_question.setBackgroundResource(R.drawable.bg_f6f6f6_all_8);
        }
    }

    /**
     * Applies the given state to the matching option only, leaving the others untouched, unlike
     * unchecked.
     */
    public void checked(String optionid,boolean checked){
        if(qVo.getOptionID().equals(optionid)){
            if(checked){
                tv_question.setTextColor(mContext.getResources().getColor(R.color.text_green));
                l_question.setBackgroundResource(R.drawable.border_1a04c193_all_8);
            }else{
                tv_question.setTextColor(mContext.getResources().getColor(R.color.black_light));
                l_question.setBackgroundResource(R.drawable.bg_f6f6f6_all_8);
            }
        }
    }

    /**
     * Breaks the text so no line is wider than the view's content width, measuring one character
     * at a time; getWidth is only meaningful after layout, which is why the layout listener calls
     * it.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString();

        final Paint tvPaint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
                - tv.getPaddingRight();

        // \r is dropped and each \n-separated line is handled alone; a line that already fits is
        // copied whole.
        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");

        final StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                sbNewText.append(rawTextLine);
            } else {
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    final char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // With a content width of 100 and every character 30 wide, "abcd" keeps a, b
                    // and c at 90; d would reach 120, so a break is written, the width resets, and
                    // --cnt makes the loop measure d again, giving "abc\nd".
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Each source line gets a trailing break; the final one is removed below unless the
            // raw text itself ended with a break, so empty text yields an empty string.
            sbNewText.append("\n");
        }

        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removes itself first so the rewrap runs after one layout only, even if setText
            // requests another layout.
            tv_question.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final String oldText = autoSplitText(tv_question);
            if (!TextUtils.isEmpty(oldText)) {
                tv_question.setText(oldText);
            }
        }
    }

    /**
     * itemType and itemID come back exactly as this option was built with them, so one callback
     * can serve every option of an item.
     */
    public interface OptionClick {
        void optionSubmit(String optionID,String itemType,String itemID);
    }
}
