/*
 * Lists the groups of one management topic, filtered by the search box, and lets the user join
 * one. _getData fetches the list on a worker thread and posts 1000001, and the handler then calls
 * _showData to rebuild the rows. Tapping a row stores its group code and opens a confirm dialog or
 * an invitation-code dialog; either one calls _addGroup. _addGroup runs getVerify on a new thread,
 * which posts 1000000 on success so goNext opens the group screen, or 9000000 on failure. Worker
 * threads share beanList, search, groupCode and invitationcode with the UI thread through fields,
 * so groupCode and invitationcode must be set before _addGroup starts its thread.
 */
package com.torvinia.health.ui.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogAddGroup;
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.ui.management.component.ManagementGroupListItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagementGroupListActivity extends BaseActivity {

    /**
     * Starts as an empty list and is replaced wholesale on the worker thread by
     * refreshManagementGroup's result; _showData reads it only after message 1000001 arrives.
     */
    List<UsrManagementGroupVo> beanList = new ArrayList<UsrManagementGroupVo>();
    /**
     * A snapshot of the search box taken on the UI thread in _getData, so the worker thread and
     * _showData both use the query the user submitted.
     */
    private String search = "";
    /**
     * Code of the last tapped row, set in itemSubmit and read later by getVerify and goNext.
     */
    private String groupCode = "";
    /**
     * Empty for the confirm-dialog path, otherwise the code typed into DialogAddGroup; getVerify
     * sends it with groupCode.
     */
    String invitationcode;

    private TextView tv_num;
    private TextView tv_search;
    private LinearLayout l_content;
    private LinearLayout l_kong;
    private LinearLayout l_search;
    private EditText et_search;
    private ScrollView scrollView;

    /**
     * Topic id sent with the list request and passed on to ManagementGroupActivity in goNext.
     */
    private String managementID;
    private String contentTitle; //专题名称
    private String contentExplain;
    private String contentImg; //封面
    private String contentRule; //规则
    private String startDate;
    private String endDate;
    private String contentDetail; //详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.management_group_list);
        setTitle("选择小组");
        setToolBarLeftButton();
        setToolBarRightButton();

        // init must run before _getData, because _getData reads et_search, which init looks up.
        init();
        _getData();
    }

    private void init() {
        // Every value comes from the launching intent's extras, so this screen must be started
        // with an extras bundle; getExtras() returns null when there is none.
        this.managementID = getIntent().getExtras().getString("managementID");
        this.contentTitle = getIntent().getExtras().getString("contentTitle");
        this.contentExplain = getIntent().getExtras().getString("contentExplain");
        this.contentImg = getIntent().getExtras().getString("contentImg");
        this.contentRule = getIntent().getExtras().getString("contentRule");
        this.startDate = getIntent().getExtras().getString("startDate");
        this.endDate = getIntent().getExtras().getString("endDate");
        this.contentDetail = getIntent().getExtras().getString("contentDetail");

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        l_search = (LinearLayout) findViewById(R.id.l_search);
        et_search = (EditText) findViewById(R.id.et_search);
        l_kong = (LinearLayout) findViewById(R.id.l_kong);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Both the empty view and the list stay hidden until _showData chooses one from the first
        // result.
        l_kong.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action starts a search; returning true marks the action
                // handled, and any other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm =
                            (InputMethodManager) v.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    _getData();
                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    et_search.setHint("");
                } else {
                    et_search.setHint("搜索小组名称");
                }
            }
        });

    }

    public void _getData() {


        // Read here on the UI thread, because views must not be touched from the worker thread
        // below.
        search = et_search.getText().toString();

        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {

            @Override
            public void run() {
                ManagementNET managementNET = new ManagementNET(mContext);
                beanList = managementNET.refreshManagementGroup(sysConfig, managementID, search);
                // Posts to myHandler so that _showData runs on the UI thread after beanList has
                // been replaced.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    public void _showData(){
        // Rows are rebuilt from scratch on every load, so the old ones are removed first to avoid
        // duplicates.
        l_content.removeAllViews();
        tv_search.setText(search);
        tv_num.setText(beanList.size() + "");
        // With no query, an empty result shows l_kong instead of the list; with a query, the
        // search header and list show even when nothing matches. Example: search "" with 0 groups
        // shows l_kong, while search "ab" with 0 groups shows l_search, an empty list and tv_num
        // "0".
        if(BaseUtil.isSpace(search)){
            l_search.setVisibility(View.GONE);
            if(BaseUtil.isSpace(beanList)){
                scrollView.setVisibility(View.GONE);
                l_kong.setVisibility(View.VISIBLE);
            }else{
                scrollView.setVisibility(View.VISIBLE);
                l_kong.setVisibility(View.GONE);
            }
        }else{
            l_search.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            l_kong.setVisibility(View.GONE);
        }


        // Counts rows from 0 and is passed to each item together with its bean.
        int index = 0;
        for (UsrManagementGroupVo bean : beanList) {

            ManagementGroupListItem managementGroupListItem = new ManagementGroupListItem(mContext,
                    index, bean, false, new ManagementGroupListItem.ItemClick() {

                @Override
                public void itemSubmit(String _groupCode, final String _groupName, String _groupLock) {
                    // Saved before either dialog opens, because getVerify and goNext read this
                    // field rather than a parameter.
                    groupCode = _groupCode;
                    // A lock value of "0" leads to a yes/no confirmation with no code; any other
                    // value opens the invitation-code dialog. equals is called on _groupLock, so
                    // it must not be null.
                    if(_groupLock.equals("0")) {
                        new DialogDoubleRight(mContext,
                                new DialogDoubleRight.DoubleDialogClick() {

                                    @Override
                                    public void dialogSubmit() {
                                        // Reset so that a code typed earlier for a different group
                                        // is not sent with this join.
                                        invitationcode = "";
                                        _addGroup();
                                    }

                                    @Override
                                    public void dialogCancel() {

                                    }
                                }, "您是否确定加入" + _groupName + "小组？", "取消", "确定").show();
                    }else{
                        new DialogAddGroup(mContext, new DialogAddGroup.DialogClick() {
                            @Override
                            public void dialogSubmit(String _invitationCode) {
                                invitationcode = _invitationCode;
                                _addGroup();
                            }

                            @Override
                            public void dialogCancel() {

                            }
                        }).show();
                    }
                }
            });

            l_content.addView(managementGroupListItem);
            index++;
        }

    }

    /**
     * The wait dialog shown here is dismissed by the handler on both outcomes, 1000000 and
     * 9000000.
     */
    public void _addGroup() {
        showWaitDialog("提交数据...", false, null);
        // getVerify runs on a new worker thread for each join, off the UI thread.
        new Thread(getVerify).start();
    }

    /**
     * This Thread object is only ever used as a Runnable, wrapped in a new Thread for each join.
     * It is never started itself.
     */
    Runnable getVerify = new Thread(new Runnable() {

        @Override
        public void run() {

            ManagementNET managementNET = new ManagementNET(mContext);
            // Both values are read from fields when the thread runs, so they match the row and
            // dialog the user last submitted.
            boolean ret = managementNET.addGroup(sysConfig, groupCode, invitationcode);
            if (ret) {
                // After a successful join, the group is refreshed before 1000000 is posted, so
                // that refresh has finished by the time goNext opens ManagementGroupActivity.
                ManagementGroupNET managementGroupNET = new ManagementGroupNET(mContext);
                managementGroupNET.refreshManagementGroup(sysConfig, groupCode);
                myHandler.sendEmptyMessage(1000000);
            } else {
                // On failure only the wait dialog is closed and the list stays as it was.
                myHandler.sendEmptyMessage(9000000);
            }
        }
    });

    private void goNext() {
        // Passes the joined group's code as groupID, along with the topic id and start date, then
        // calls close() on this screen.
        Intent intent = new Intent(mContext, ManagementGroupActivity.class);
        intent.putExtra("groupID", groupCode);
        intent.putExtra("managementID", managementID);
        intent.putExtra("startDate", startDate);
        mContext.startActivity(intent);
        close();
    }

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where views can be updated. Codes: 1000001 means the
     * list loaded, 1000000 the join succeeded, 9000000 the join failed.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    dismissDialog();
                    _showData();
                    break;
                case 1000000:
                    dismissDialog();
                    goNext();
                    break;
                case 9000000:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

}
