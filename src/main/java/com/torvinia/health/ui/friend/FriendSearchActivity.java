/*
 * Search results screen. The query arrives as the "search" extra and is put into the search box.
 * _getData always reads the query back from the box. A non-blank query shows a wait dialog and
 * calls FriendNET.search on a worker thread. The handler then lists the matches as FriendUserItem
 * rows tagged "3", along with the query and the result count. Pressing Done reruns the search with
 * whatever is typed.
 */
package com.torvinia.health.ui.friend;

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
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.friend.component.FriendUserItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友 搜索结果
 */
public class FriendSearchActivity extends BaseActivity {

    private LinearLayout l_content;

    private TextView tv_search, tv_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.friendsearch);

        setTitle(R.string.friend_new_title);
        setToolBarLeftButton();

        init();

        // Must follow init, because _getData reads et_search, which init fills with the incoming
        // query.
        _getData();
    }

    private EditText et_search;
    private String search = "";

    private void init() {

        // Without extras the query stays empty, and the first _getData returns without searching.
        if (this.getIntent().getExtras() != null) {
            search = (String) this.getIntent().getExtras().get("search");
        }

        tv_search = (TextView)findViewById(R.id.tv_search);
        tv_num = (TextView)findViewById(R.id.tv_num);
        l_content = (LinearLayout)findViewById(R.id.l_content);

        et_search = (EditText)findViewById(R.id.et_search);
        et_search.setText(search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Rereads the box, so editing the query and pressing Done starts a new search.
                    _getData();
                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_search.setHint("");
                } else {
                    et_search.setHint("搜索用户名,手机号");
                }
            }
        });

    }

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000001 comes from the worker in _getData; results are drawn before the dialog is
            // dismissed.
            if (msg.what == 1000001) {
                _showData();
                dismissDialog();
            }

        }
    };

    List<UserVo> uList = new ArrayList<UserVo>();

    public void _getData() {

        search = et_search.getText().toString();

        // For a blank query there is no dialog and no request, and earlier results stay on screen.
        if (BaseUtil.isSpace(search)) {
            return;
        }

        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FriendNET net = new FriendNET(mContext);
                uList = net.search(sysConfig, search);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    public void _showData() {

        l_content.removeAllViews();

        // Shows the query captured in _getData before the request started, not the box's current
        // text.
        tv_search.setText(search);
        // The count is the size of the result list, so three matches show "3".
        tv_num.setText(uList.size()+"");

        int i = 0;
        for (UserVo uVo : uList) {
            // i is each row's position, and "3" marks rows built on the search screen.
            FriendUserItem log = new FriendUserItem(mContext, i, uVo.getUserName(), uVo.getUserPhoto(),
                    uVo.getUserPhone(), uVo.getUserID(), uVo.getIsFriend(), "3");
            l_content.addView(log);
            i++;
        }

    }

}
