/*
 * Lists the stored members in a bottom-styled dialog so a questionnaire or tizhi test can be
 * started for one of them. initView stretches the top bar to the screen width, loads the member
 * list into uList and fills l_content with one DialogUserItem per member. The search box's Done
 * key and the b_right button both rebuild the list from uList. They keep members whose name or
 * phone contains the trimmed query, or all members when it is blank. Each item's callback passes
 * its rid to gomy, which starts the test for that member, and then dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.dialog.component.DialogUserItem;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class DialogQuestionnaireUser extends Dialog {
    private final String qid;
    private final String title;
    Context mContext;
    /**
     * Loaded once in initView and shared by the initial fill and both search handlers; it is not
     * refreshed while the dialog is open.
     */
    private List<UserVo> uList;
    private LinearLayout l_top;
    private ImageButton b_right;
    private EditText et_search;
    private TextView tv_cancel;
    private LinearLayout l_content;
    private ImageView img_cancel;
    /**
     * Holds the trimmed query from the most recent search; each search overwrites it.
     */
    private String search;

    public DialogQuestionnaireUser(Context _context, String _qid, String _title) {
        super(_context, R.style.dialogbottom);
        setContentView(R.layout.dialog_user);
        mContext = _context;
        this.qid = _qid;
        this.title = _title;
        initView();
    }

    private void initView() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        b_right = (ImageButton) findViewById(R.id.b_right);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);

        l_top = (LinearLayout) findViewById(R.id.l_top);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l_top
                .getLayoutParams();
        // Forces the top bar to the full screen width read from SysConfig.
        lp.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_top.setLayoutParams(lp);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the box has focus and restored when focus leaves it.
                if (hasFocus) {
                    et_search.setHint("");
                } else {
                    et_search.setHint("搜索其他成员名、手机号");
                }

            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    search = et_search.getText().toString().trim();

                    // Matching is a plain case-sensitive substring test on name or phone. A query
                    // of "138" keeps every member whose phone contains 138. removeAllViews runs
                    // first, so the results replace the old list rather than being appended to it.
                    if (!BaseUtil.isSpace(search)) {
                        l_content.removeAllViews();
                        for (UserVo r : uList) {
                            if (r.getUserName().contains(search) || r.getUserPhone().contains(search)) {
                                l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                        new DialogUserItem.UserItemClick() {
                                            @Override
                                            public void dialogSubmit(String rid, String rname, String userid) {
                                                gomy(rid);
                                                dismiss();
                                            }
                                        }));
                            }
                        }
                    } else {
                        // When BaseUtil.isSpace reports the trimmed query as blank, the full list
                        // is restored.
                        l_content.removeAllViews();
                        for (UserVo r : uList) {
                            l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                    new DialogUserItem.UserItemClick() {
                                        @Override
                                        public void dialogSubmit(String rid, String rname, String userid) {
                                            gomy(rid);
                                            dismiss();
                                        }
                                    }));
                        }
                    }

                    // Returning true marks the Done action as consumed.
                    return true;
                }
                return false;
            }
        });

        // Assigned before the initial fill below. The listeners registered above read uList only
        // when they fire, which is after initView returns.
        uList = (new TempUserNET(mContext)).getTempUserList(SysConfig.getConfig(mContext));

        b_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same filtering as the Done key, but the keyboard is left as it is.
                search = et_search.getText().toString().trim();

                if (!BaseUtil.isSpace(search)) {
                    l_content.removeAllViews();
                    for (UserVo r : uList) {
                        if (r.getUserName().contains(search) || r.getUserPhone().contains(search)) {
                            l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                    new DialogUserItem.UserItemClick() {
                                        @Override
                                        public void dialogSubmit(String rid, String rname, String userid) {
                                            gomy(rid);
                                            dismiss();
                                        }
                                    }));
                        }
                    }
                } else {
                    l_content.removeAllViews();
                    for (UserVo r : uList) {
                        l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                new DialogUserItem.UserItemClick() {
                                    @Override
                                    public void dialogSubmit(String rid, String rname, String userid) {
                                        gomy(rid);
                                        dismiss();
                                    }
                                }));
                    }
                }
            }
        });

        // Initial fill with every member, so the dialog opens showing the unfiltered list.
        l_content.removeAllViews();
        for (UserVo r : uList) {
            l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                    new DialogUserItem.UserItemClick() {
                        @Override
                        public void dialogSubmit(String rid, String rname, String userid) {
                            gomy(rid);
                            dismiss();
                        }
                    }));
        }

    }

    /**
     * Starts the test for member rid. qid "1" opens the tizhi test with rid as friendUserID. Any
     * other qid, "estimate" included, opens the questionnaire test with qid, rid and the title.
     * Callers dismiss the dialog afterwards.
     */
    private void gomy(String rid) {
        Intent intent;
        if (qid.equals("1")) {
            intent = new Intent(mContext, TizhiTestActivity.class);
            intent.putExtra("friendUserID", rid);
            mContext.startActivity(intent);
        } else {
            intent = new Intent(mContext, QuestionnaireTestActivity.class);
            intent.putExtra("questionnaireID", qid);
            intent.putExtra("friendUserID", rid);
            intent.putExtra("questionnaireTitle", title);
            mContext.startActivity(intent);
        }
    }

}
