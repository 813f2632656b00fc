/*
 * Hosts the friend area as tabs: a header of title and underline pairs above fl_content, which
 * holds a child fragment for the chosen tab. changeFragment resets the title colors and
 * underlines, records an access-tracking key, highlights the chosen tab and swaps the child
 * fragment. The old fragment is removed synchronously before the new one is added. Tab 1 opens as
 * soon as the activity is created, so _initView must find the header views first. Clicks on the
 * titles go through one shared listener.
 */
package com.torvinia.health.ui.friend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

public class FriendHomeFragment extends BaseFragment {

    private SysConfig sysConfig;
    private Context mContext;

    /** title 第一个 */
    private TextView tv_title1;
    /** title 第一个 底部 */
    private TextView tv_line1;

    /** title 第二个 */
    private TextView tv_title2;
    /** title 第二个 底部 */
    private TextView tv_line2;

    /** title 第三个 */
    private TextView tv_title3;
    /** title 第三个 底部 */
    private TextView tv_line3;



    // 第一步：初始化一个 LayoutInflater对象
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.friendhome, container, false);
        return v;
    }

    // 第二步：初始化数据，视图或者是网络操作
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        sysConfig = SysConfig.getConfig(mContext);
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));

        _initView();

        // Must come after _initView, because changeFragment colors the header views found there.
        changeFragment(1);

    }

    private void _initView() {
        tv_title1 = (TextView)getActivity().findViewById(R.id.tv_title1);
        tv_line1 = (TextView)getActivity().findViewById(R.id.tv_line1);

        tv_title2 = (TextView)getActivity().findViewById(R.id.tv_title2);
        tv_line2 = (TextView)getActivity().findViewById(R.id.tv_line2);

        tv_title3 = (TextView)getActivity().findViewById(R.id.tv_title3);
        tv_line3 = (TextView)getActivity().findViewById(R.id.tv_line3);

        tv_title1.setOnClickListener(listener);
        tv_title2.setOnClickListener(listener);

    }

    /**
     * Tab 1 shows FriendFragment and tab 2 shows FriendtestFragment. Values other than 1 to 3 fall
     * back to FriendFragment.
     */
    private void changeFragment(int tab) {
        BaseFragment f = null;
        // Clears the previous highlight first, so the old tab's color and underline do not remain
        // after the switch.
        _init(tab);
        switch (tab) {
        // 家人
        case 1:
            // Each tab records its own access-tracking key before its child fragment is created.
            AppInfoUtil.saveAccessTracking(mContext, "FRIEND_HOME");
            f = new FriendFragment();
            tv_title1.setTextColor(getActivity().getResources().getColor(R.color.black_high));
            tv_line1.setVisibility(View.VISIBLE);
            break;
        case 2:
            AppInfoUtil.saveAccessTracking(mContext, "TEST_USER");
            f = new FriendtestFragment();
            tv_title2.setTextColor(getActivity().getResources().getColor(R.color.black_high));
            tv_line2.setVisibility(View.VISIBLE);
            break;
        case 3:
            break;
        default:
            // The fallback highlights the title with text_green, where case 1 uses black_high.
            f = new FriendFragment();
            tv_title1.setTextColor(getActivity().getResources().getColor(R.color.text_green));
            tv_line1.setVisibility(View.VISIBLE);
            break;
        }
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        // the shown tab leaves first: each tab looks its views up by id in the whole activity
        Fragment shown = fm.findFragmentById(R.id.fl_content);
        if (shown != null) {
            FragmentTransaction leave = fm.beginTransaction();
            leave.remove(shown);
            // commitNow runs the removal at once, so the old tab's views are gone before the next
            // transaction runs.
            leave.commitNow();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, f);
        // commit is asynchronous: the new tab appears on a later main-thread pass, not when this
        // method returns.
        ft.commit();
    }

    /**
     * 初始化字体颜色、底部颜色，黑色、无色
     */
    private void _init(int tab) {
        tv_title1.setTextColor(getActivity().getResources().getColor(R.color.black_light));
        tv_title2.setTextColor(getActivity().getResources().getColor(R.color.black_light));
        tv_title3.setTextColor(getActivity().getResources().getColor(R.color.black_light));

        tv_line1.setVisibility(View.GONE);
        tv_line2.setVisibility(View.GONE);
        tv_line2.setVisibility(View.GONE);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each clicked title id to its tab number; any other id opens tab 1.
            switch (v.getId()) {
            // tab 一
            case R.id.tv_title1:
                changeFragment(1);
                break;
            // tab 二
            case R.id.tv_title2:
                changeFragment(2);
                break;
            // tab 三
            case R.id.tv_title3:
                changeFragment(3);
                break;
            // 默认的情况
            default:
                changeFragment(1);
                break;
            }
        }
    };

    // 其他页面返回此页面时调用
    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking, which onPause ends with onPageEnd.
        MobclickAgent.onPageStart("FriendHomeFragment"); // 统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendHomeFragment"); // 保证 onPageEnd
        // 在onPause
        // 之前调用,因为
        // onPause
        // 中会保存信息
        MobclickAgent.onPause(getActivity());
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
