/*
 * Builds one tappable answer row for a questionnaire item: it inflates a layout, shows the
 * option's title and picks one of two icon sets, where item type "1" uses one set and any other
 * type uses the other. A tap highlights the row and reports the option, type and item IDs through
 * OptionClick. The parent then refreshes rows by calling unchecked, checked or uncheckedSingle
 * with a chosen ID, and each row decides from its own option ID whether to highlight or reset. The
 * selected state lives only in the views' colours and images, and no selection flag is stored.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;

public class QuestionOption extends LinearLayout {
    private RelativeLayout r_option;
    private RelativeLayout l_question;
    private ImageButton imageButton;
    private ImageView tv_img;
    private Context mContext;
    /**
     * Option data behind this row; its option ID is what every refresh method compares against.
     */
    private final QuestionnaireOptionVo qVo;
    /**
     * Item type string: "1" picks the first icon set and any other value picks the second, in
     * every state change below.
     */
    private final String itemType;
    private final OptionClick optionClick;
    private TextView tv_question;

    /**
     * The fields are assigned before init because init and its listeners read qVo, itemType and
     * optionClick; calling init first would hand them nulls.
     */
    public QuestionOption(Context context, QuestionnaireOptionVo qVo, String itemType, OptionClick optionClick) {
        super(context);
        this.qVo = qVo;
        this.itemType = itemType;
        this.optionClick = optionClick;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.intestine_question_option, this, true);
        r_option = (RelativeLayout) findViewById(R.id.r_option);
        l_question = (RelativeLayout) findViewById(R.id.l_question);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_question.setText(qVo.getOptionTitle());
        imageButton = (ImageButton) findViewById(R.id.imageButton);
        tv_img = (ImageView) findViewById(R.id.tv_img);
        // itemType must be non-null, since equals is called on it here and in every handler and
        // refresh method.
        if (itemType.equals("1")) {
            tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
        } else {
            tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
        }
        // 只拦截第一次绘制，随后移除监听
        tv_question.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        tv_question.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels this one drawing pass, so the text is drawn on
                        // the next pass instead; the listener has already removed itself, so later
                        // passes go ahead.
                        return false;
                    }
                });
        imageButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down shows the pressed look at once and up restores the unselected look; the
                // click handler, which runs after the up event, then puts the selected look back.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_question.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                    imageButton.setBackgroundResource(R.drawable.border_rounded19);
                    if (itemType.equals("1")) {
                        tv_img.setImageResource(R.drawable.torvinia_icon_opt02a);
                    } else {
                        tv_img.setImageResource(R.drawable.torvinia_icon_opt04);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
                    imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
                    if (itemType.equals("1")) {
                        tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
                    } else {
                        tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
                    }
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs and the click listener below still fires.
                return false;
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_question.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                imageButton.setBackgroundResource(R.drawable.border_rounded19);
                if (itemType.equals("1")) {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt02a);
                } else {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt04);
                }
                // The row's own highlight is already applied before the callback runs, so any
                // refresh the callback triggers overrides it.
                optionClick.optionSubmit(qVo.getOptionID(), itemType,qVo.getItemID());
            }
        });
    }

    /**
     * Radio-style refresh: highlights this row only when its option ID equals the given one and
     * resets it otherwise, so calling it on every row leaves only the matching rows highlighted.
     */
    public void unchecked(String optionId) {
        // The option ID of qVo must be non-null; a null optionId just counts as no match.
        if (qVo.getOptionID().equals(optionId)) {
            tv_question.setTextColor(mContext.getResources().getColor(R.color.orange_text));
            imageButton.setBackgroundResource(R.drawable.border_rounded19);
            if (itemType.equals("1")) {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt02a);
            } else {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt04);
            }
        } else {
            tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
            imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
            if (itemType.equals("1")) {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
            } else {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
            }
        }
    }

    /**
     * Resets this row only when it is the exclusive option, and every other row keeps its look, so
     * a multi-select tap can clear the exclusive answer without touching other rows.
     */
    public void uncheckedSingle(String exclusiveOptionID) {
        if (qVo.getOptionID().equals(exclusiveOptionID)) {
            tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
            imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
            if (itemType.equals("1")) {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
            } else {
                tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
            }
        }
    }

    /**
     * Checkbox-style refresh: only the row whose ID matches changes, to the selected look when b
     * is true and to the unselected look when b is false; every other row keeps its state.
     */
    public void checked(String optionId, boolean b) {
        if (qVo.getOptionID().equals(optionId)) {
            if (b) {
                tv_question.setTextColor(mContext.getResources().getColor(R.color.orange_text));
                imageButton.setBackgroundResource(R.drawable.border_rounded19);
                if (itemType.equals("1")) {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt02a);
                } else {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt04);
                }
            } else {
                tv_question.setTextColor(mContext.getResources().getColor(R.color.black_little));
                imageButton.setBackgroundResource(R.drawable.by_rounded_button24);
                if (itemType.equals("1")) {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt01);
                } else {
                    tv_img.setImageResource(R.drawable.torvinia_icon_opt03);
                }
            }
        }
    }

    /**
     * Rewraps the view's text by hand, measuring with the view's own Paint against its width minus
     * horizontal padding, so it needs a view that has already been laid out.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); // 原始文本
        final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft()
                - tv.getPaddingRight(); // 控件可用宽度

        // 将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sb.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Example: with 100 px free and each character 30 px wide, a four-character line
                // appends three characters (30, 60, 90); the fourth brings the width to 120, so a
                // newline is added, the width resets, and --cnt makes the loop measure that fourth
                // character again on the new line at 30.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line gets a newline here, including the last one.
            sb.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // For empty text, sb holds only the single newline from above, so this step leaves an
            // empty string.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Applies autoSplitText once the text view has a measured width, then detaches so the relayout
     * caused by the new text does not run it again.
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            tv_question.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // #自动截断
            String newText = autoSplitText(tv_question);
            // An empty result, such as one from empty source text, leaves the view's text
            // unchanged.
            if (!TextUtils.isEmpty(newText)) {
                tv_question.setText(newText);
            }
        }
    }

    /**
     * Receives the tapped option's ID, the item type this row was built with, and the option's
     * item ID.
     */
    public interface OptionClick {
        void optionSubmit(String optionId, String itemType, String itemId);
    }
}
