/*
 * Shows a questionnaire's title and description and offers three ways on: start it for the current
 * user, pick another member, or open the add-member screen. The constructor stores the title,
 * detail and qid before initView builds the views, because the click handlers read them later.
 * Once layout gives the description view a width, a one-shot global layout listener calls
 * autoSplitText to rewrap it character by character. Clicking the own-test view picks the target
 * activity from qid, and every click handler dismisses this dialog after starting the next screen
 * or dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.friend.FriendtestAddActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class DialogQuestionnaire extends Dialog {
    private final String title;
    private final String detail;
    private final String qid;
    Context mContext;
    private TextView tv_title;
    private TextView tv_detail;
    private TextView tv_my;
    private TextView tv_user;
    private TextView tv_adduser;

    public interface DoubleDialogClick {
        void dialogSubmit();

    }

    public DialogQuestionnaire(Context _context, String _title, String _detail, String _qid
    ) {
        super(_context, R.style.dialog);
        // The content view must be set before initView, since findViewById searches only the
        // inflated layout.
        setContentView(R.layout.dialog_questionnaire);
        mContext = _context;
        this.title = _title;
        this.detail = _detail;
        this.qid = _qid;
        initView();
    }


    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_my = (TextView) findViewById(R.id.tv_my);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_adduser = (TextView) findViewById(R.id.tv_adduser);

        // The list is read here only to decide whether the other-member option is shown; the
        // member dialog loads its own copy.
        List<UserVo> uList = (new TempUserNET(mContext)).getTempUserList(SysConfig.getConfig(mContext));

        if (BaseUtil.isSpace(uList)) {
            tv_user.setVisibility(View.GONE);
        } else {
            tv_user.setVisibility(View.VISIBLE);
        }

        String content = detail;
        tv_title.setText(title);
        tv_detail.setText(content);

        // Before layout the text view's width is zero, so rewrapping waits for the first global
        // layout pass.
        ViewTreeObserver vto = tv_detail.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());

        tv_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("qid", qid);
                Intent intent;

                // qid must be non-null. "estimate" opens the nutrition screen with no extras, and
                // "1" opens the tizhi test with the current user's ID. Any other value is passed
                // on as the questionnaire ID together with the title.
                if (qid.equals("estimate")) {
                    intent = new Intent(mContext, H2_NutritionActivity.class);
                    mContext.startActivity(intent);
                } else if (qid.equals("1")) {
                    intent = new Intent(mContext, TizhiTestActivity.class);
                    intent.putExtra("friendUserID", SysConfig.getConfig(mContext)
                            .getUserID());
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, QuestionnaireTestActivity.class);
                    intent.putExtra("questionnaireID", qid);
                    intent.putExtra("friendUserID", SysConfig.getConfig(mContext)
                            .getUserID());
                    intent.putExtra("questionnaireTitle", title);
                    mContext.startActivity(intent);
                }
                dismiss();
            }
        });

        tv_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(mContext, FriendtestAddActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });


        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member dialog receives qid and title so it can start the same test for a
                // chosen member.
                DialogQuestionnaireUser dialog = new DialogQuestionnaireUser(mContext, qid, title);
                dialog.show();
                dismiss();
            }
        });
    }


    /**
     * Rebuilds the text so no line is wider than the view's width minus its horizontal padding,
     * measured with the view's own Paint. Lines that already fit are copied whole. Longer ones are
     * measured one character at a time, and a newline goes before the first character that would
     * overflow. Empty text comes back empty.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Example: with 100 px available and 30 px characters, three fit (90 px) and the
                // fourth brings the sum to 120 px. A newline is then added, the width resets, and
                // cnt steps back so that character is measured again as the first on the new line.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line, including the last, gets a newline here; the trailing one is
            // trimmed below.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // This is removed unless the raw text ended with a newline. Because split drops
            // trailing empty pieces, such text keeps exactly one trailing newline.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }


    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener is removed first because setText below triggers another layout, which
            // would otherwise call this again.
            tv_detail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String newText = autoSplitText(tv_detail);
            if (!TextUtils.isEmpty(newText)) {
                tv_detail.setText(newText);
            }
        }
    }


}
