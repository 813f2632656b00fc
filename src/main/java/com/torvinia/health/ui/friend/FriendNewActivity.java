/*
 * Add-friend screen. On every resume it shows a wait dialog, loads users through
 * FriendNET.newFriend on a worker thread, then draws one FriendUserItem per user, tagged "2",
 * through the handler. After drawing, it calls setUsrMessageShow(userSysID, 2). Pressing Done with
 * non-blank text in the search box opens FriendSearchActivity with the text as the "search" extra.
 */
package com.torvinia.health.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrMessage;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.friend.component.FriendUserItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */
public class FriendNewActivity extends BaseActivity {

    private LinearLayout l_content;

    private BLLUsrMessage bllUsrMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friend_new);
        bllUsrMessage = new BLLUsrMessage(this);

        setTitle(R.string.friend_new_title);
        setToolBarLeftButton();

        init();
    }

    private EditText et_search;
    private String search;

    private void init() {
        l_content = (LinearLayout)findViewById(R.id.l_content);

        et_search = (EditText)findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action is handled; returning false for other actions leaves them
                // to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    // The keyboard is closed before the text is checked, so it closes even when
                    // the input is blank.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    search = et_search.getText().toString();

                    // Blank input counts as handled but opens nothing.
                    if (BaseUtil.isSpace(search)) {
                        return true;
                    }

                    Intent one = new Intent(mContext, FriendSearchActivity.class);
                    one.putExtra("search", search);
                    mContext.startActivity(one);
                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The hint is cleared while the box has focus and restored when it loses focus.
                if (b) {
                    et_search.setHint("");
                } else {
                    et_search.setHint("搜索用户名,手机号");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from screens opened here.
        _getData();
    }

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000001 comes from the worker in _getData; the list is drawn before the dialog is
            // dismissed.
            if (msg.what == 1000001) {
                _showData();
                dismissDialog();
            }

        }
    };

    List<UserVo> uList = new ArrayList<UserVo>();

    public void _getData() {

        // Shown on every load, unlike FriendFragment, which shows it only while its list is empty.
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FriendNET net = new FriendNET(mContext);
                uList = net.newFriend(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    public void _showData() {

        l_content.removeAllViews();

        // An empty result hides the container, and the loop then adds nothing.
        if (BaseUtil.isSpace(uList)) {
            l_content.setVisibility(View.GONE);
        } else {
            l_content.setVisibility(View.VISIBLE);
        }

        int i = 0;
        for (UserVo uVo : uList) {
            FriendUserItem log = new FriendUserItem(mContext, i, uVo.getUserName(), uVo.getUserPhoto(),
                    uVo.getUserPhone(), uVo.getUserID(), uVo.getIsFriend(), "2");
            l_content.addView(log);
            i++;
        }
        // Runs after drawing, even when the list is empty.
        bllUsrMessage.setUsrMessageShow(userSysID, 2);

    }

}
