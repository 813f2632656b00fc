/*
 * Builds a news screen from locally held content and then refreshes it from the network. There are
 * two sections: a news list in l_content, and a panel with three fixed slots. Each section is
 * drawn from local data first. A worker thread then fetches fresh data and sends a message to
 * myHandler, which redraws that section on the main thread by reading the data again through
 * DataContentNET. Tapping search opens a search screen with the query text, and tapping "change a
 * round" fetches the panel again. Views are looked up on the host activity, so onActivityCreated
 * must run before anything else here.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;
import com.torvinia.health.colorMode.ColorMode;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.ItemPeopleAllSee1;
import com.torvinia.health.ui.NewsSearchArtActivity;
import com.torvinia.health.ui.NewsVideoItem;
import com.torvinia.health.ui.front.component.NewsChannelItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

	Context mContext;
	private TextView tv_search; // 搜索按钮
	private SearchView sv_search; // 搜索框

	private LinearLayout l_content; // 正文栏

	/**
	 * Only refreshPeopleAllSee receives this category; the news list does not use it.
	 */
	private String categoryID = "9";// 栏目代码
	/**
	 * pageNum, pageSize and isAll go unchanged to refreshNewsAll, so every refresh asks for page 1
	 * with 5 rows; pageNum is static and so shared by all instances.
	 */
	int pageSize = 5;// 每页显示的行数
	static int pageNum = 1;// 页码
	int isAll = 0;// 是否加载全部
	private SysConfig sysConfig;// 全局变量配置
		
	private LinearLayout ll_people_all_see_container;//人人潮所有模块父容器
	private ConstraintLayout ll_pepole_all_see_item_1; //生活都潮人item1
	private ConstraintLayout ll_pepole_all_see_item_2; //生活都潮人item2 
	private ConstraintLayout ll_pepole_all_see_item_3; //生活都潮人item3 
	private LinearLayout ll_change_a_round; //换一换
	private LinearLayout ll_people_all_see; //生活都潮人栏
	private ImageView  iv_refresh; //换一换
	
	
	/**
	 * Replaced as a whole, both by the worker thread and by _showItemData, rather than changed in
	 * place.
	 */
	private List<ContentVo> beanList = new ArrayList<ContentVo>();
	private List<NewsChannelItem> itemlist = new ArrayList<NewsChannelItem>();
	private List<ItemPeopleAllSeeVo> peopleAllSeeList = new ArrayList<ItemPeopleAllSeeVo>();//生活都潮人信息集合
	
	private ScrollView sv;
		
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		// With no parent container the fragment gets no view; otherwise attachToRoot is false and
		// the fragment manager attaches the view.
		if(container == null){
			return null;
		}
		
		return inflater.inflate(R.layout.newslist, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	//保存全局参数
			 
		super.onActivityCreated(savedInstanceState);
		
		// The activity serves as the context for item views, DataContentNET and the worker
		// threads.
		this.mContext = getActivity();				
		sysConfig = SysConfig.getConfig(mContext);
		
		// initView must come after sysConfig is set, because setColorMode and the data loaders
		// read it.
		initView();
	}
	
	private void initView(){
		
		sv = ( ScrollView )getActivity().findViewById( R.id.sv );
		
		l_content = (LinearLayout)  getActivity().findViewById(R.id.l_content);
		
		//搜索栏
		tv_search = (TextView) getActivity().findViewById(R.id.tv_search);
		sv_search = ( SearchView ) getActivity().findViewById( R.id.sv_search );
		ll_people_all_see_container = ( LinearLayout )getActivity().findViewById( R.id.ll_people_all_see_container );
		ll_change_a_round = ( LinearLayout )getActivity().findViewById( R.id.ll_change_a_round );	
		iv_refresh = ( ImageView )getActivity().findViewById( R.id.iv_refresh );	
		//生活都潮人栏
		ll_people_all_see = ( LinearLayout )getActivity().findViewById( R.id.ll_people_all_see );
		ll_pepole_all_see_item_1 = ( ConstraintLayout )getActivity().findViewById( R.id.ll_pepole_all_see_item_1 );
		ll_pepole_all_see_item_2 = ( ConstraintLayout )getActivity().findViewById( R.id.ll_pepole_all_see_item_2 );
		ll_pepole_all_see_item_3 = ( ConstraintLayout )getActivity().findViewById( R.id.ll_pepole_all_see_item_3 );


		// One listener serves both views and tells them apart by view id.
		tv_search.setOnClickListener( listener );
		ll_change_a_round.setOnClickListener( listener );//换一换
		
		simulateLongTask();
		setColorMode();//设置页面随色彩模式而更新
	}
	
	/**
	 * 根据彩色模式，设置页面背景色、字体颜色、换一换等图片颜色
	 */
	private void setColorMode(){
		
		// Each ColorMode holds three values, read back by getVariables in this order: text color,
		// container background drawable, refresh icon.
		ColorMode o = new ColorMode( getResources().getColor( R.color.black ), R.drawable.bg_shape_orange, R.mipmap.icon_change_a_round );
		ColorMode g = new ColorMode( getResources().getColor( R.color.orange2 ), R.drawable.bg_shape_green, R.mipmap.icon_change_a_round_green );
		String style = sysConfig.getCustomConfig( "colorMode", "" );
		ColorMode vo = null;
		
		// Any value other than "GREEN", including the empty default, falls back to the orange
		// scheme.
		switch( style ){		
			case "ORANGE":
				vo = o;
				break;
				
			case "GREEN":
				vo = g;
				break;
				
			default:
				vo = o;
				break;
		}
		
		tv_search.setTextColor( vo.getVariables()[0] );
		ll_people_all_see_container.setBackgroundResource( vo.getVariables()[1] );
		iv_refresh.setImageResource( vo.getVariables()[2] );
	}
	
	/**
	 * Local data is drawn before each fetch starts, so the screen has content while the network
	 * calls run.
	 */
	public void simulateLongTask(){
		// 显示案例列表
		_showItemData();
		// 获取网络数据案例信息
		_getItemData();
		
		//显示生活都潮人
		showPeopleAllSeeData();
		//获取网络数据生活都潮人
		getPeopleAllSeeData();
	}
	
	/**
	 * Computes the scroll offset that centers the given tab; for example x 300 and width 200 on a
	 * 1080 screen give cx 400 and nx -140.
	 */
	public void show( int itemlistindex ){	
		if( itemlistindex < itemlist.size() ){
			NewsChannelItem item = itemlist.get( itemlistindex );
			int screenWidth = sysConfig.getScreenWidth();
			int itemx = (int) item.getX();
			int width = item.getWidth();
			int cx = itemx + width/2;
			int nx = cx - screenWidth/2;
		}
	}

	/**
	 * 显示本地缓存的新闻列表
	 */
	public void _showItemData(){
		
		// 用新闻管理数据显示新闻列表
		DataContentNET data = new DataContentNET(mContext);
		
		beanList = data.getNewsAll( sysConfig,"" );
		
		// Clearing first keeps the local draw and the post-network redraw from stacking duplicate
		// rows.
		l_content.removeAllViews();//清空所有固有控件
		
		// The list is hidden before the empty check, so an empty result leaves the section hidden
		// rather than showing old rows.
		l_content.setVisibility(View.GONE);//下方的新闻模块隐藏
		
		if( BaseUtil.isSpace( beanList ) ){
			return;
		}
		
		l_content.setVisibility(View.VISIBLE);//下方的新闻模块显示
		
		int newsIndex = 0;//从新闻模块开始布局，从0开始标记新闻项的id		
		for(int i = 0;i<beanList.size();i++){
			ContentVo vo = beanList.get(i);
			
			// A flag of 0 gives the standard item; any other value gives a video item.
			if(vo.getVideoFlag()==0){//如果不是视频项，创建模板1
				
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
			}else{
				//如果是视频新闻项，那么创建视频新闻模板
				l_content.addView( new NewsVideoItem(mContext, newsIndex, vo) );
			}
			// Every entry adds exactly one view, so newsIndex always equals i.
			newsIndex ++;
			
		}
		
		
	}
	
	/**
	 * 在子线程中,等待去访问网络数据
	 */
	public void _getItemData(){				
		// The network call runs off the main thread; the UI is changed only through myHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET data = new DataContentNET(mContext);
				// What is drawn afterwards comes from getNewsAll in _showItemData, not from this
				// list.
				beanList = data.refreshNewsAll(sysConfig,pageNum,pageSize,isAll);
				myHandler.sendEmptyMessage(10000003);																		
			}
		}).start();
		
	}
		
	/**
	 * 网络数据返回后，刷新新闻列表或生活都潮人数据
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			
			// The no-argument Handler binds to the Looper of the thread that creates the fragment,
			// so handleMessage runs there. Each code is sent by one fetch method and redraws its
			// section.
			switch (msg.what) {
			
				case 10000003:							
					_showItemData( );
					break;
				
				case 10000011:						
					showPeopleAllSeeData( );
					break;
					
				// Unknown message codes are ignored.
				default:
					
					break;
			}
		
		}
	};
	
	
	
	/**
	 * 刷新生活都潮人数据
	 */
	public void getPeopleAllSeeData(){				
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET data = new DataContentNET(mContext);
				peopleAllSeeList= data.refreshPeopleAllSee(sysConfig,categoryID);
				myHandler.sendEmptyMessage(10000011);																		
			}
		}).start();
		
	}
	
	/**
	 * 展示生活都潮人
	 * 由于生活都潮人，需要拆分成三个固定item，因此特殊做处理
	 */
	public void showPeopleAllSeeData(){
		
		// All three slots are cleared first, so a refresh replaces the cards instead of adding to
		// them.
		ll_pepole_all_see_item_1.removeAllViews();
		ll_pepole_all_see_item_2.removeAllViews();
		ll_pepole_all_see_item_3.removeAllViews();
		
		
		DataContentNET data = new DataContentNET(mContext);
		// The panel is drawn from getPeopleAllSee, which is read again here rather than taken from
		// the list the worker thread assigned.
		List<ItemPeopleAllSeeVo> list = data.getPeopleAllSee(sysConfig);
		peopleAllSeeList = list;
		ll_people_all_see.setVisibility(View.GONE);//生活都潮人栏隐藏
		if( BaseUtil.isSpace( list ) ){
			return;
		}
		ll_people_all_see.setVisibility(View.VISIBLE);//生活都潮人栏显示
		
		// Only entries 0 to 2 are placed, one per slot. A list of 5 gives three cards, and a list
		// of 2 leaves the third slot empty.
		for(int i=0;i<list.size();i++){
			ItemPeopleAllSeeVo vo = list.get(i);	
					
			//TODO 如果想根据系统的配置显示不同的模板 ，需要修改下面的代码
			if(i==0){
				ll_pepole_all_see_item_1.addView(new ItemPeopleAllSee1(mContext,
						vo.getCategory(),
						vo.getContent(),
						vo.getContentCount(),
						vo.getContentDate(),
						vo.getContentExplain(),
						vo.getContentID(),
						vo.getContentImg(),
						vo.getContentSubTitle(),
						vo.getContentTitle(),
						vo.getIsShow(),
						vo.getLinkFlag(),
						vo.getSortNo()));
			}
			if(i==1){
				ll_pepole_all_see_item_2.addView(new ItemPeopleAllSee1(mContext,
						vo.getCategory(),
						vo.getContent(),
						vo.getContentCount(),
						vo.getContentDate(),
						vo.getContentExplain(),
						vo.getContentID(),
						vo.getContentImg(),
						vo.getContentSubTitle(),
						vo.getContentTitle(),
						vo.getIsShow(),
						vo.getLinkFlag(),
						vo.getSortNo()));
			}
			if(i==2){
				ll_pepole_all_see_item_3.addView(new ItemPeopleAllSee1(mContext,
						vo.getCategory(),
						vo.getContent(),
						vo.getContentCount(),
						vo.getContentDate(),
						vo.getContentExplain(),
						vo.getContentID(),
						vo.getContentImg(),
						vo.getContentSubTitle(),
						vo.getContentTitle(),
						vo.getIsShow(),
						vo.getLinkFlag(),
						vo.getSortNo()));
			}
		}		
		
	}
	
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both checks run, but the ids differ, so at most one action fires per click.
			if (v.getId() == R.id.tv_search) {
				search();
			}
			if(v.getId() == R.id.ll_change_a_round ){
				// Fetches again in the background; the panel is redrawn when message 10000011
				// arrives.
				getPeopleAllSeeData();
			}
		}
	};
	
	/**
	 * 查询，通过搜索控件的文字进行查询
	 */	
	public void search() {
		// The query is passed as it is, even when empty.
		String search = sv_search.getQuery().toString();
		Intent intent = new Intent(mContext,
				NewsSearchArtActivity.class);
		intent.putExtra("keyword", search);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	
}
