/*
 * Shows the user's messages in two tabs, one-to-one and care, inside one LinearLayout that is
 * cleared and refilled each time a tab is chosen. onActivityCreated builds the message logic
 * object and config, then init binds the views, wires the tab clicks and opens tab one. Tab one
 * first runs MessageNET.init on a worker thread and hands back to the main thread through
 * myHandler, which calls _showData. Tab two calls _showData2 directly. Both display methods read
 * the user's messages through bllUsrMessage, split them on category 1, and show each tab's red dot
 * when that side has an unread message.
 */
package com.torvinia.health.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrMessage;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.net.MessageNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.message.component.MessageItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {

	private String TAG = "MessageFragment";

	/**
	 * Replaced on every display call with a fresh read, so it only holds the messages from the
	 * last redraw.
	 */
	List<UsrMessage> mList = new ArrayList<UsrMessage>();

	private Context mContext;

	private SysConfig sysConfig;

	private LinearLayout l_content;// 内容

	private TextView tv_title_m1;// 1对1消息
	private TextView tv_line_m1;
	private TextView tv_title_m2;// 关怀消息
	private TextView tv_line_m2;
	private ImageView img_dian_m1;
	private ImageView img_dian_m2;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so
	 * handleMessage runs there; code 1000001 comes from _getData's worker, and the list is drawn
	 * before the wait dialog closes.
	 */
	private final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:// 刷新消息
				_showData();
				dismissDialog();
				break;
			}
		}
	};

	private BLLUsrMessage bllUsrMessage = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container no view is inflated and null is returned.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.message, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext, bllUsrMessage and sysConfig must be set before init, because the click
		// handlers and the worker thread all use them.
		mContext = getActivity();
		this.bllUsrMessage = new BLLUsrMessage(mContext);
		sysConfig = SysConfig.getConfig(mContext);
		// Logs only whether a token exists, never its value.
		LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));

		this.init();

	}

	private void init() {// 初始化数据

		// Views are looked up through the activity, which works because by onActivityCreated the
		// fragment's inflated layout is already attached.
		l_content = (LinearLayout) getActivity().findViewById(R.id.l_content);
		tv_title_m1 = (TextView) getActivity().findViewById(R.id.tv_title_m1);
		tv_line_m1 = (TextView) getActivity().findViewById(R.id.tv_line_m1);
		tv_title_m2 = (TextView) getActivity().findViewById(R.id.tv_title_m2);
		tv_line_m2 = (TextView) getActivity().findViewById(R.id.tv_line_m2);

		img_dian_m1 = (ImageView) getActivity().findViewById(R.id.img_dian_m1);
		img_dian_m2 = (ImageView) getActivity().findViewById(R.id.img_dian_m2);

		// Both dots start hidden; only _showData and _showData2 make them visible.
		img_dian_m1.setVisibility(View.GONE);
		img_dian_m2.setVisibility(View.GONE);

		LogUtil.e("tv_title_m1", tv_title_m1);
		LogUtil.e("tv_title_m2", tv_title_m2);

		tv_title_m1.setOnClickListener(new View.OnClickListener() {// 1对1消息

					@Override
					public void onClick(View v) {
						LogUtil.e("tv_title_m1", tv_title_m1);
						// Every tab click first resets both tabs, then loads data, then highlights
						// the chosen tab; calling _init after the highlight would wipe it.
						_init(1);
						_getData();
						tv_title_m1.setTextColor(getResources().getColor(
								R.color.green_normal));
						tv_line_m1.setVisibility(View.VISIBLE);
					}
				});

		tv_title_m2.setOnClickListener(new View.OnClickListener() {// 关怀消息

					@Override
					public void onClick(View v) {
						LogUtil.e("tv_title_m2", tv_title_m2);
						_init(2);
						_showData2();
						tv_title_m2.setTextColor(getResources().getColor(
								R.color.green_normal));
						tv_line_m2.setVisibility(View.VISIBLE);
					}
				});

		_init(1);
		_getData();// 默认显示1的数据
		tv_title_m1.setTextColor(getResources().getColor(R.color.green_normal));
		tv_line_m1.setVisibility(View.VISIBLE);

	}

	@Override
	public void onResume() {
		// 友盟统计
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
	}

	@Override
	public void onPause() {
		// 友盟统计
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName()); // 统计页面
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * The index argument is not read: both tabs always go back to the unselected colour with their
	 * underline hidden.
	 */
	private void _init(int index) {
		tv_title_m1.setTextColor(getResources().getColor(R.color.black_light));
		tv_title_m2.setTextColor(getResources().getColor(R.color.black_light));
		tv_line_m1.setVisibility(View.GONE);
		tv_line_m2.setVisibility(View.GONE);
	}

	/**
	 * 获取数据
	 */
	public void _getData() {
		// Not cancelable; only the handler closes it once the worker has posted.
		showWaitDialog(getActivity(), "刷新中...", false, null);

		new Thread(new Runnable() {
			@Override
			public void run() {

				MessageNET net = new MessageNET(mContext);
				net.init(sysConfig);

				// The result of init is not checked, so the list is redrawn whenever init returns.
				myHandler.sendEmptyMessage(1000001);

			}
		}).start();

	}

	public void _showData() {
		// Clearing first keeps repeated tab clicks from stacking duplicate items.
		l_content.removeAllViews();

		mList = bllUsrMessage.getUsrMessage(sysConfig.getUserID_());// 获取所有消息

		LogUtil.e(TAG, "mList=" + mList);
		LogUtil.e(TAG, "mList=" + mList.size());

		boolean m1_flag = false;// 1对1消息
		boolean m2_flag = false;// 关怀消息

		for (UsrMessage um : mList) {
			LogUtil.e(TAG, "UsrMessageID=" + um.getId());
			// Category 1 belongs to the care tab; every other category is listed here as
			// one-to-one.
			if (um.getCategory() == 1) {
				continue;
			}
			if (um.getShowFalg().equals("0")) {// 未读
				m1_flag = true;
			}
			// The child count before the add gives each item its 0-based position in the list.
			MessageItem item = new MessageItem(mContext, l_content.getChildCount(), um, bllUsrMessage);
			l_content.addView(item);
		}

		// This pass only sets the care dot. Only the first message of each run of equal LinkIDs is
		// checked, so for LinkIDs 5,5,7 only the first 5 and the 7 decide unread. Because
		// last_linkid starts at 0, a leading care message with LinkID 0 is skipped.
		int last_linkid = 0;
		for (UsrMessage um : mList) {
			if (um.getCategory() == 1) {
				if (um.getLinkID() != last_linkid) {
					last_linkid = um.getLinkID();
					if (um.getShowFalg().equals("0")) {// 未读
						m2_flag = true;
					}
				}
			}
		}

		if (m1_flag) {
			img_dian_m1.setVisibility(View.VISIBLE);
		} else {
			img_dian_m1.setVisibility(View.GONE);
		}
		if (m2_flag) {
			img_dian_m2.setVisibility(View.VISIBLE);
		} else {
			img_dian_m2.setVisibility(View.GONE);
		}

	}

	/**
	 * 关怀消息
	 */
	public void _showData2() {
		l_content.removeAllViews();

		boolean m1_flag = false;// 1对1消息
		boolean m2_flag = false;// 关怀消息

		mList = bllUsrMessage.getUsrMessage(sysConfig.getUserID_());// 获取所有消息

		// This pass adds no items; it only computes the one-to-one dot so both dots stay correct
		// while the care tab is shown.
		for (UsrMessage um : mList) {
			LogUtil.e(TAG, "UsrMessageID=" + um.getId());
			if (um.getCategory() == 1) {
				continue;
			}
			if (um.getShowFalg().equals("0")) {// 未读
				m1_flag = true;// 1对1
			}
		}

		int last_linkid = 0;
		for (UsrMessage um : mList) {
			if (um.getCategory() == 1) {// 关怀消息
				// Comparing only with the previous LinkID means LinkIDs 3,3,8,3 produce three
				// items (3, 8, 3): repeats that are not adjacent are listed again.
				if (um.getLinkID() != last_linkid) {
					last_linkid = um.getLinkID();
					if (um.getShowFalg().equals("0")) {// 未读
						m2_flag = true;
					}
					MessageItem item = new MessageItem(mContext, l_content.getChildCount(), um, bllUsrMessage);
					l_content.addView(item);
				}
			}
		}

		// 红点
		if (m1_flag) {
			// 1对1消息有未读消息
			img_dian_m1.setVisibility(View.VISIBLE);
		} else {
			img_dian_m1.setVisibility(View.GONE);
		}
		if (m2_flag) {
			// 关怀消息有未读消息
			img_dian_m2.setVisibility(View.VISIBLE);
		} else {
			img_dian_m2.setVisibility(View.GONE);
		}

	}

}
