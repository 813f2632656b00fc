/*
 * Shows a bottom-styled member picker whose source list is chosen by showFlag, and reports the
 * pick to the caller through BookingClick. With showFlag 2 it loads the stored members into
 * userList, shows the search bar and filters by name or phone on the keyboard's Done key. With 3
 * it loads the friend list and hides the search bar. Any other value sets no title and adds no
 * items. Choosing an item forwards its values plus showFlag to bookingClick and then dismisses;
 * the cancel icon dismisses without calling it.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.dialog.component.DialogUserItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class DialogReport extends Dialog {
    Context mContext;
    /**
     * Must be non-null, as every item click calls it before dismissing.
     */
    private final BookingClick bookingClick;
    private final String tempuser;
    private final String friend;
    private LinearLayout l_top;
    /**
     * Selects the list to show and is passed back unchanged with each pick.
     */
    private int showFlag;
    private LinearLayout l_content;
    private ImageView img_cancel;
    private TextView tv_title;
    private EditText et_search;
    private String search;
    private RelativeLayout head_bar;
    /**
     * Set only when showFlag is 2; the search handler reads it.
     */
    List<UserVo> userList;

    /**
     * dialogSubmit carries the chosen item's values and the showFlag the dialog was built with, so
     * one callback can tell which list the pick came from.
     */
    public interface BookingClick {
        void dialogSubmit(String rid, String rname, String userid, int showFlag);

        void dialogCancel();
    }

    public DialogReport(Context _context, String tempuser, String friend, int _showFlag, BookingClick bookingClick) {
        super(_context, R.style.dialogbottom);
        // The layout is set and the fields stored before initView, which reads showFlag and wires
        // callbacks that use bookingClick.
        setContentView(R.layout.dialog_report);
        mContext = _context;
        this.bookingClick = bookingClick;
        this.tempuser = tempuser;
        this.friend = friend;
        this.showFlag = _showFlag;
        initView();
    }

    private void initView() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);

        l_top = (LinearLayout) findViewById(R.id.l_top);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l_top
                .getLayoutParams();
        // Forces the top bar to the full screen width from SysConfig.
        lp.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_top.setLayoutParams(lp);


        et_search = (EditText) findViewById(R.id.et_search);


        head_bar = (RelativeLayout) findViewById(R.id._head_bar);

        // Other members: the list is first filled unfiltered, and the focus and Done listeners are
        // attached only in this branch.
        if (showFlag == 2) {// 其他成员
            tv_title.setText("选择其他成员");
            head_bar.setVisibility(View.VISIBLE);
            l_content.removeAllViews();
            userList = (new TempUserNET(mContext)).getTempUserList(SysConfig.getConfig(mContext));

            for (UserVo r : userList) {
                l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                        new DialogUserItem.UserItemClick() {
                            @Override
                            public void dialogSubmit(String rid, String rname, String userid) {
                                // showFlag is read when the item is clicked; this class does not
                                // change it after construction.
                                bookingClick.dialogSubmit(rid, rname, userid, showFlag);
                                dismiss();
                            }
                        }));
            }
            et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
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
                    // Only Done triggers filtering; other actions return false and keep their
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        search = et_search.getText().toString().trim();

                        // A non-blank trimmed query keeps members whose name or phone contains it,
                        // case-sensitively: "ab" matches "Cab" but not "AB". Otherwise the full
                        // list is rebuilt.
                        if (!BaseUtil.isSpace(search)) {
                            l_content.removeAllViews();
                            for (UserVo r : userList) {
                                if (r.getUserName().contains(search) || r.getUserPhone().contains(search)) {
                                    l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                            new DialogUserItem.UserItemClick() {
                                                @Override
                                                public void dialogSubmit(String rid, String rname, String userid) {
                                                    bookingClick.dialogSubmit(rid, rname, userid, showFlag);
                                                    dismiss();
                                                }
                                            }));
                                }
                            }
                        } else {
                            l_content.removeAllViews();
                            for (UserVo r : userList) {
                                l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                                        new DialogUserItem.UserItemClick() {
                                            @Override
                                            public void dialogSubmit(String rid, String rname, String userid) {
                                                bookingClick.dialogSubmit(rid, rname, userid, showFlag);
                                                dismiss();
                                            }
                                        }));
                            }
                        }

                        // Returning true consumes the Done action.
                        return true;
                    }
                    return false;
                }
            });


        }


        // Family members: the friend list is loaded into a local list, the search bar is hidden
        // and no search listeners are attached, so this list is never filtered.
        if (showFlag == 3) {// 家庭成员
            tv_title.setText("选择成员");
            head_bar.setVisibility(View.GONE);
            l_content.removeAllViews();
            List<UserVo> fList = (new FriendNET(mContext)).getFriendList(SysConfig.getConfig(mContext));
            for (UserVo r : fList) {
                l_content.addView(new DialogUserItem(mContext, r.getUserName(), r.getUserPhoto(), r.getUserID(),
                        new DialogUserItem.UserItemClick() {
                            @Override
                            public void dialogSubmit(String rid, String rname, String userid) {
                                bookingClick.dialogSubmit(rid, rname, userid, showFlag);
                                dismiss();
                            }
                        }));
            }

        }


        // Closing through the icon never calls bookingClick, so the caller gets no result.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
