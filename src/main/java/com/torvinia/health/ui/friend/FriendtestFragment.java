/*
 * Shows the list of temporary users and opens FriendtestAddActivity to add one. Each onResume
 * calls _getData, which refreshes the list on a worker thread and posts 1000001. The handler then
 * runs _showData on the main thread, which reads the list again with getTempUserList and rebuilds
 * the rows in l_content. The refresh flag keeps the empty-state panel hidden until at least one
 * refresh has finished.
 */
package com.torvinia.health.ui.friend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.friend.component.FriendUserItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：其他成员页面，第一次进来的显示新建其他成员页面，有成员后显示成员列表
 */
public class FriendtestFragment extends BaseFragment {

    private SysConfig sysConfig;
    private LinearLayout l_content, l_kong;
    private RelativeLayout r_newfriend;
    private Button bt_gonext;
    /**
     * Becomes true once a worker refresh has finished; after that, an empty list shows the
     * empty-state panel.
     */
    private boolean refresh = false;
    private Context mContext;

    private List<UserVo> uList = new ArrayList<UserVo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is inflated and null is returned.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.friendtestlist, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        sysConfig = SysConfig.getConfig(mContext);
        // Logs only whether a token exists, with its value masked.
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
        _initView();
    }

    private void _initView() {
        l_content = (LinearLayout) getActivity().findViewById(R.id.l_content);
        r_newfriend = (RelativeLayout) getActivity().findViewById(
                R.id.r_newfriend);
        l_kong = (LinearLayout) getActivity().findViewById(R.id.l_kong);
        bt_gonext = (Button) getActivity().findViewById(R.id.bt_gonext);
        // Both panels stay hidden until the first load decides which one to show.
        l_kong.setVisibility(View.GONE);
        r_newfriend.setVisibility(View.GONE);
        r_newfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,
                        FriendtestAddActivity.class);
                mContext.startActivity(intent);
            }
        });
        bt_gonext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext,
                        FriendtestAddActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    // 获取数据
    public void _getData() {
        // The wait dialog appears only while no rows are held, so later resumes refresh without
        // it.
        if (BaseUtil.isSpace(uList)) {
            showWaitDialog(getActivity(), "刷新中...", false, null);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                TempUserNET mData = new TempUserNET(mContext);
                // The refreshed list is stored from the worker thread before the main thread is
                // signalled.
                uList = mData.refreshTempUserList(sysConfig);
                refresh = true;
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    // 显示数据
    public void _showData() {
        l_content.removeAllViews();
        TempUserNET mData = new TempUserNET(mContext);
        // _showData fetches the list again with getTempUserList on the main thread, replacing what
        // the worker stored.
        uList = mData.getTempUserList(sysConfig);
        // An empty list before any refresh goes to the else branch and shows the add row with no
        // items.
        if (BaseUtil.isSpace(uList) && refresh) {
            l_kong.setVisibility(View.VISIBLE);
            r_newfriend.setVisibility(View.GONE);
            return;
        } else {
            l_kong.setVisibility(View.GONE);
            r_newfriend.setVisibility(View.VISIBLE);
        }
        // i is each row's position, passed to FriendUserItem together with the fixed last argument
        // "4".
        int i = 0;
        for (UserVo uVo : uList) {
            FriendUserItem item = new FriendUserItem(mContext, i,
                    uVo.getUserName(), uVo.getUserPhoto(), uVo.getUserPhone(),
                    uVo.getUserID(), uVo.getIsFriend(), "4");
            l_content.addView(item);
            i += 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FriendtestFragment.this.getClass().getName()); //统计页面
        MobclickAgent.onResume(getActivity());
        // Reloads every time the page returns to the foreground, e.g. after coming back from the
        // add screen.
        _getData();
    }

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops the base class's imageLoader if it exists before the fragment is torn down.
        if (imageLoader != null) {
            imageLoader.stop();
        }

        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
            }
        }
    };
}
