/*
 * Shows the user's friend list. On each resume it first draws the list from
 * FriendNET.getFriendList, then refreshes from the network on a worker thread and redraws through
 * a handler. Each draw rebuilds l_content with one FriendUserItem per user, tagged "1". The
 * refresh flag keeps the empty-state panel hidden until a network refresh has finished. Views are
 * looked up through the hosting activity, so onActivityCreated must run before onResume draws
 * anything.
 */
package com.torvinia.health.ui.friend;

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
import com.torvinia.health.net.FriendNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.friend.component.FriendUserItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends BaseFragment {

    /**
     * Set to true by the worker in _getData once a refresh has finished and never reset here;
     * _showData shows the empty panel only after that.
     */
    private boolean refresh = false;

    private SysConfig sysConfig;
    private Context mContext;

    private LinearLayout l_content, l_kong;
    private Button bt_gonext;
    private RelativeLayout r_newfriend;

    // 第一步：初始化一个 LayoutInflater对象
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without a parent container the fragment is not being placed in a layout, so no view is
        // inflated.
        if (container == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.friendlist, container, false);
        return v;
    }

    // 第二步：初始化数据，视图或者是网络操作
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        sysConfig = SysConfig.getConfig(mContext);
        // The token itself is not logged: the line prints "***" when a token exists and nothing
        // otherwise.
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));

        _initView();
    }

    private void _initView() {
        // Lookups go through the activity rather than the inflated view, so these ids must be
        // unique across the whole activity layout.
        l_content = (LinearLayout)getActivity().findViewById(R.id.l_content);
        r_newfriend = (RelativeLayout)getActivity().findViewById(R.id.r_newfriend);

        l_kong = (LinearLayout)getActivity().findViewById(R.id.l_kong);
        bt_gonext = (Button)getActivity().findViewById(R.id.bt_gonext);

        // Both panels start hidden until _showData decides which one applies.
        l_kong.setVisibility(View.GONE);
        r_newfriend.setVisibility(View.GONE);

        // The new-friend row and the empty-state button both open the same add-friend screen.
        r_newfriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent one = new Intent(mContext, FriendNewActivity.class);
                mContext.startActivity(one);
            }
        });

        bt_gonext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent one = new Intent(mContext, FriendNewActivity.class);
                mContext.startActivity(one);
            }
        });
    }

    // 第三步：更新界面
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FriendFragment"); // 统计页面
        MobclickAgent.onResume(getActivity());
        // The stored list is drawn first so the screen is not blank, then _getData refreshes it
        // from the network.
        _showData();
        _getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendFragment"); // 保证 onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause
        // 中会保存信息
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Bound to the thread that creates the fragment; the worker in _getData sends 1000001 when the
     * refresh is done, and the list is then redrawn here.
     */
    private final Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1000001) {
                dismissDialog();
                _showData();
            }

        }
    };

    /**
     * Last loaded list, written both by _showData and by the worker thread in _getData.
     */
    List<UserVo> uList = new ArrayList<UserVo>();

    public void _getData() {

        // The wait dialog appears only while the current list is empty; with entries already drawn
        // the refresh runs without it.
        if (BaseUtil.isSpace(uList)) {
            showWaitDialog(getActivity(), "刷新中...", false, null);
        }
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                FriendNET net = new FriendNET(mContext);
                // The network call runs off the main thread; _showData later reloads uList through
                // getFriendList, overwriting this value.
                uList = net.refreshFriendList(sysConfig);
                refresh = true;
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    public void _showData() {

        FriendNET net = new FriendNET(mContext);
        uList = net.getFriendList(sysConfig);

        l_content.removeAllViews();

        // Empty before any refresh: the else branch shows the new-friend row and the loop adds
        // nothing. Empty after a refresh: the empty panel shows and the method returns early.
        if (BaseUtil.isSpace(uList) && refresh) {
            l_kong.setVisibility(View.VISIBLE);
            r_newfriend.setVisibility(View.GONE);
            return;
        } else {
            l_kong.setVisibility(View.GONE);
            r_newfriend.setVisibility(View.VISIBLE);
        }

        int i = 0;
        for (UserVo uVo : uList) {
            // i is the item's position in the list; "1" marks items built on this screen, while
            // the other screens pass "2" and "3".
            FriendUserItem friend = new FriendUserItem(mContext, i, uVo.getUserName(), uVo.getUserPhoto(),
                    uVo.getUserPhone(), uVo.getUserID(), uVo.getIsFriend(), "1");
            l_content.addView(friend);
            i++;
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // imageLoader is inherited from BaseFragment and is stopped only when one is present.
        if (imageLoader != null) {
            imageLoader.stop();
        }

        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
