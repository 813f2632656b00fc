/*
 * Shows a list of system videos fetched with the fixed arguments 12 and false, and lets a top
 * image launch a mini program through the IWXAPI SDK. initView renders whatever getSysVideo
 * returns straight away, then starts a background refresh. When refreshSysVideo finishes,
 * myHandler re-renders through _showData and dismisses the wait dialog. pList1 is written both by
 * the refresh thread and by _showData.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ItemInformation;
import com.torvinia.health.util.BaseUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class XinShiWenYangActivity extends BaseActivity {
	private String TAG = "XinShiWenYangActivity";
	Context mContext;

	private LinearLayout l_content1;
	private LinearLayout l_content2;
	private ImageView imageTop;

	private List<SysVideoVo> thList1 = new ArrayList<SysVideoVo>();// 当前列表数据
	private List<SysVideoVo> pList1 = new ArrayList<SysVideoVo>();// 当前列表数据

	private String category;
	private String categoryID;
	private String contentID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.activ_xinshiwenyang);
		setToolBarLeftButton();
		setTitle("新时温阳");
		mContext = this;
		initView();
	}

	private void initView() {
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		imageTop=(ImageView)findViewById(R.id.imageTop);
		imageTop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                // The request is built field by field below and handed to sendReq, whose boolean
                // outcome is printed to standard output.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //小程序的原始 ID
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
                //正式版小程序
                req.miniprogramType = 0;
                Boolean ssss = api.sendReq(req);
                System.out.println("跳转新时温阳小程序"+ssss);
			}
		});

		// Rendering first means the list from getSysVideo appears before the refresh starts, and
		// it leaves pList1 set for the dialog check in _getData.
		_showData();
		_getData();

	}

	public void _showData() {
		VideoNET gNet1 = new VideoNET(mContext);
		pList1 = gNet1.getSysVideo(sysConfig, 12, false);

		l_content1.removeAllViews();
		// 列表模式
		thList1 = new ArrayList<SysVideoVo>();
		for (SysVideoVo itemVo : pList1) {
			ItemInformation gItem = new ItemInformation(mContext, itemVo.getContentImg(), itemVo.getContentTitle(),
					itemVo.getCategoryID(), itemVo.getVideoID(), itemVo.getContentUrl());
			l_content1.addView(gItem);
		}

	}

	public void _getData() {
		// The blocking dialog appears only when BaseUtil.isSpace is true for the list that
		// _showData just loaded.
		if (BaseUtil.isSpace(pList1)) {
			showWaitDialog("刷新中...", false, null);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoNET gNet1 = new VideoNET(mContext);
				// This assignment is overwritten when _showData reloads pList1 from getSysVideo on
				// the handler message.
				pList1 = gNet1.refreshSysVideo(sysConfig, 12, false);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

	}

	/**
	 * Created without a Looper, so it handles messages on the thread that built the activity,
	 * where view updates are allowed.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				_showData();
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
