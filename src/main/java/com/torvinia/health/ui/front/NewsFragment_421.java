/*
 * Shows news by channel: a horizontal strip of channel tabs, a banner for the first article of the
 * selected channel, and a list of the rest below it. Channels and articles are drawn from local
 * data first. Worker threads then refresh them and post messages 1000001 and 10000003, which
 * redraw and dismiss the wait dialog. Tapping a tab stores its id in categoryID, sets tabSelected,
 * redraws and fetches the items, and scrolls the strip to center that tab. These two fields
 * persist across tab rebuilds, so the user's choice survives a channel refresh.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.IdNameVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.front.component.NewsChannelItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Fragment showing news grouped by channel.
 */
public class NewsFragment_421 extends BaseFragment {

	Context mContext;
	private RoundedImageView img_top;
	private TextView tv_title, tv_explain, tv_date, tv_yuedu;

	private LinearLayout h_content;
	private LinearLayout l_content;
	private LinearLayout layout_banner;
	private HorizontalScrollView h_menu;

	private String categoryID = "9"; //栏目代码
	/**
	 * Stays false until a tab is tapped. While it is false, every rebuild resets categoryID to the
	 * channel at index 1.
	 */
	private boolean tabSelected = false;
	private SysConfig sysConfig;
	
	private List<ContentVo> beanList = new ArrayList<ContentVo>();
	private List<IdNameVo> channelList = new ArrayList<IdNameVo>();
	/**
	 * Tabs start at channel index 1, so a tab's position here is its channel index minus 1.
	 */
	private List<NewsChannelItem> itemlist = new ArrayList<NewsChannelItem>();
	
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		if(container == null){
			return null;
		}
		
		return inflater.inflate(R.layout.newslist, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	//保存全局参数

		super.onActivityCreated(savedInstanceState);
		
		this.mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		
		initView();
	}
	
	private void initView(){
		
		tv_date = (TextView) getActivity().findViewById(R.id.tv_date);
		tv_explain = (TextView) getActivity().findViewById(R.id.tv_explain);
		tv_yuedu = (TextView) getActivity().findViewById(R.id.tv_yuedu);
		
		h_content = (LinearLayout) getActivity().findViewById(R.id.h_content);
		l_content = (LinearLayout) getActivity().findViewById(R.id.l_content);
		layout_banner = (LinearLayout) getActivity().findViewById(R.id.layout_banner);
		h_menu = (android.widget.HorizontalScrollView) getActivity().findViewById(R.id.h_menu);

		img_top = (RoundedImageView) getActivity().findViewById(R.id.img_top);
		tv_title = (TextView) getActivity().findViewById(R.id.tv_title);
		
		// 顶部图片按 320x150 的比例随屏幕宽度缩放
		int screenwidth = sysConfig.getScreenWidth();
		// Example: a 1080 px screen gives 150 * (1080 / 320) = 506.25, stored as 506.
		int imgwidth = 320;
		int imgheight = 150;
		int newimgheight = (int) ((float) imgheight * (screenwidth / (float) imgwidth));
		LinearLayout.LayoutParams img_top_l = (LinearLayout.LayoutParams) img_top.getLayoutParams();
		img_top_l.height = newimgheight;
		img_top.setLayoutParams(img_top_l);
		
		_showData();
		_getData();
		
	}
	
	/**
	 * 显示栏目列表，并默认选中第二个栏目
	 */
	public void _showData(){		
		// Clearing first keeps repeated rebuilds from stacking tabs.
		h_content.removeAllViews();//去除所有固有控件
		DataContentNET data = new DataContentNET(mContext);	
		channelList = data.getContentChannelList(sysConfig);
		
		// With no channels it returns before choosing a category or loading items.
		if( BaseUtil.isSpace( channelList ) ){
			return;
		}
		itemlist = new ArrayList<NewsChannelItem>();
		boolean keep = false;
		
		// Starting at 1 means the channel at index 0 never gets a tab.
		for(int i=1;i<channelList.size();i++){
			IdNameVo vo = channelList.get(i);
			// keep is set only if the user has picked a tab and that id is still in the new list.
			if(tabSelected && categoryID.equals(vo.getId()+"")){
				keep = true;
			}
			// The tab's channel index comes back as itemLineIndex, and show(itemLineIndex - 1)
			// turns it into the tab's position in itemlist.
			final NewsChannelItem item = new NewsChannelItem(mContext,i,vo.getName(),vo.getId()+"",new NewsChannelItem.ItemClick() {
				@Override
				public void itemSubmit( String id,int itemLineIndex ) {
					categoryID = id;
					tabSelected = true;
					_showItemData();
					_getItemData();
					show(itemLineIndex-1);
				}
			});
			h_content.addView(item);
			itemlist.add(item);
			
		}
		// Keeps the tab the user chose if it is still listed; otherwise selects the channel at
		// index 1, or index 0 when only one channel exists.
		if(!keep){
			categoryID = channelList.get(channelList.size() > 1 ? 1 : 0).getId()+"";
		}
		_showItemData();
		_getItemData();
	}
	

	public void show(int itemlistindex){
		LogUtil.e("itemlist.size()"+itemlist.size());
		LogUtil.e("itemlistindex"+itemlistindex);
		// Example: a tab at x 600 with width 120 on a 720 screen gives cx 660 and nx 300, so the
		// strip scrolls to 300.
		if(itemlistindex<itemlist.size()){
			NewsChannelItem item = itemlist.get(itemlistindex);
			int screenwidth = sysConfig.getScreenWidth();

			int itemx = (int) item.getX();
			int width = item.getWidth();

			int cx = itemx + width/2;
			int nx = cx - screenwidth/2;
			h_menu.scrollTo(nx, 0);
		}
	}
	
	public void _showItemData() {
		// Every tab receives the current categoryID before its items load.
		for (NewsChannelItem v : itemlist) {
			v.setLine(categoryID);
		}
		DataContentNET data = new DataContentNET(mContext);	
		beanList = data.getchannelnews(sysConfig,categoryID);
		l_content.removeAllViews();//去除所有固有控件
		// Banner and list are both hidden before the empty check, so a channel without articles
		// shows neither.
		layout_banner.setVisibility(View.GONE);
		l_content.setVisibility(View.GONE);//下方的新闻模块隐藏

		if(BaseUtil.isSpace(beanList)){
			return;
		}
		//顶部首页显示---------
		imageLoader.displayImage(beanList.get(0).getContentImg(), img_top, options);
		tv_title.setText(beanList.get(0).getContentTitle());
		tv_date.setText(beanList.get(0).getContentDate());
		tv_explain.setText(beanList.get(0).getContentExplain());
		tv_yuedu.setText("阅读量：" + beanList.get(0).getContentCount() + "");
		//获取的第一条数据，显示完毕
		img_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//展示资讯详情的web页
				Intent it = new Intent(mContext, CommonWebViewShareActivity.class);
				it.putExtra("newstitle", "资讯详情");//标题栏的名称
				it.putExtra("webtitle", beanList.get(0).getContentTitle());//分享显示的标题
				it.putExtra("websubtitle", beanList.get(0).getContentSubTitle());//分享显示的副标题
				it.putExtra("weblink", "http://www.portal.example/xsd/content/showcontentnew.jspx?contentID=" + beanList.get(0).getContentID());//资讯详情的网址
				mContext.startActivity(it);
			}
		});
		layout_banner.setVisibility(View.VISIBLE);
		
		int newsIndex = 0;//从新闻模块开始布局，从0开始标记新闻项的id
		l_content.setVisibility(View.VISIBLE);		
		for(int i =1;i<beanList.size();i++){			
			ContentVo vo = beanList.get(i);
			l_content.addView( new A1_HomeNewsItem(mContext,
			        newsIndex,
					vo.getContentTitle(),
					vo.getContentSubTitle(),
					vo.getContentExplain(),
					vo.getContentCount(),
					vo.getContentImg(),
					vo.getContentID(),
					vo.getContentDate()
					) );
			
			newsIndex ++;
			
		}
		
	}


	public void _getData(){		
		// The blocking dialog appears only when there is nothing local to show.
		if(BaseUtil.isSpace( channelList )){
			showWaitDialog(getActivity(),"刷新中...", false, null);
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET data = new DataContentNET(mContext);
				channelList = data.refreshContentChannelList(sysConfig);
				myHandler.sendEmptyMessage(1000001);																		
			}
		}).start();
		
	}

	public void _getItemData(){		
		if(BaseUtil.isSpace( beanList )){
			showWaitDialog(getActivity(),"刷新中...", false, null);
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET data = new DataContentNET(mContext);
				// The categoryID used is the one current when the thread runs, which may be a
				// later tap than the one that started it.
				beanList = data.refreshchannelnews(sysConfig,categoryID);
				myHandler.sendEmptyMessage(10000003);																		
			}
		}).start();
		
	}

	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				// Rebuilding the tabs keeps the chosen category if still listed and starts another
				// item fetch.
				_showData();
				dismissDialog();
				break;
			case 10000003:
				_showItemData();
				dismissDialog();
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	
}
