/*
 * Shows intestine knowledge articles grouped by category, with a horizontal strip of category tabs
 * above an article list. _initView reads the starting categoryID from the intent, builds one
 * I002_KnowledgeCategory tab per category from the JSON stored under
 * Intestine_Knowledge_Category_Content, and calls _getData. _getData marks the selected tab, shows
 * a wait dialog and refreshes that category's articles on a worker thread, which posts
 * DATA_RESULT. myHandler then runs _showData to fill l_content and dismisses the dialog. Tapping a
 * tab sets categoryID, repeats _getData and scrolls the strip so that the tab is centred.
 */
package com.torvinia.health.ui.intestine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.KnowledgeCategory;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.intestine.component.I002_KnowledgeCategory;
import com.torvinia.health.ui.intestine.component.KnowledgeNewsItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 肠道知识
 * 
 */
@SuppressLint("HandlerLeak")
public class IntestineKnowledgelistActivity extends BaseActivity {

	/**
	 * Assigned in onCreate before _initView runs; _initView, _getData and _showData all read them.
	 */
	private Context mContext;
	private SysConfig sysConfig;

	private HorizontalScrollView h_menu;
	private LinearLayout h_content;
	private LinearLayout l_content;

	private List<NewsVo> cList;
	/*
	 * 分类
	 */
	List<KnowledgeCategory> categoryList;

	/**
	 * Tabs in display order, so an index passed to show matches a position here; the list is
	 * replaced in _initView.
	 */
	List<I002_KnowledgeCategory> itemlist = new ArrayList<I002_KnowledgeCategory>(); 
	/*
	 * 分类编号
	 */
	private String categoryID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.intestine_knowledge_list);

		setTitle("肠道健康专题");
		setToolBarLeftButton();
		hideTopLine();

		mContext = this;
		sysConfig = SysConfig.getConfig(this);

		_initView();

	}

	/**
	 * 初始化数据
	 */
	private void _initView() {
		Bundle bundle = getIntent().getExtras();
		categoryID = bundle.getString("categoryID");
		LogUtil.e("categoryID=", categoryID);
		h_menu = (HorizontalScrollView) findViewById(R.id.h_menu);
		h_content = (LinearLayout) findViewById(R.id.h_content);
		l_content = (LinearLayout) findViewById(R.id.l_content);


		try {
			String jsonValue = SysConfig.getConfig(mContext).getCustomConfig(
					"Intestine_Knowledge_Category_Content", "");
			categoryList = JSONToListUtil.getJSONKnowledgeCategory(new JSONObject(
					jsonValue));

			// A blank incoming categoryID falls back to the ID of the first stored category.
			if (BaseUtil.isSpace(categoryID)) {
				categoryID = categoryList.get(0).getCategoryID();
			}

			h_content.removeAllViews();
			I002_KnowledgeCategory line = null;
			itemlist = new ArrayList<I002_KnowledgeCategory>();
			for (int i = 0; i < categoryList.size(); i++) {
				KnowledgeCategory item = categoryList.get(i);

				// Each tab gets its list index i, which comes back through itemSubmit so that show
				// can find and centre it.
				I002_KnowledgeCategory view = new I002_KnowledgeCategory(
						mContext, i, item.getCategory(), item.getCategoryID(),
						new I002_KnowledgeCategory.ItemClick() {

							@Override
							public void itemSubmit(String entity, int index) {
								categoryID = entity;
								_getData();
								show(index);
							}
						});
				h_content.addView(view);

				itemlist.add(view);
				// 记录选中的分类
				if (item.getCategoryID().equals(categoryID)) {
					line = view;
				}
			}

			if (line != null) {
				line.setFocusable(true);
				line.setFocusableInTouchMode(true);
				line.requestFocus();
			}
		} catch (JSONException e) {
			// A JSONException stops the tab building, but _getData below still runs with the
			// current categoryID.
			e.printStackTrace();
		}

		_getData();

		b_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

	}

	/*
	 * 显示位置
	 */
	public void show(int itemlistindex) {
		LogUtil.e("itemlist.size()" + itemlist.size());
		LogUtil.e("itemlistindex" + itemlistindex);
		// Indices outside itemlist are ignored.
		if (itemlistindex < itemlist.size()) {
			I002_KnowledgeCategory item = itemlist.get(itemlistindex);
			// 获取屏幕宽度
			int width = sysConfig.getScreenWidth();

			int center = (int) item.getX() + item.getWidth() / 2;

			// This is the scroll offset that centres the tab: with x 600, width 200 and a 1080
			// screen, center is 700 and to is 700 - 540 = 160.
			int to = center - width / 2;
			h_menu.scrollTo(to, 0);
		}
	}

	/**
	 * 重新加载数据
	 */
	public void _showData() {
		h_menu.setVisibility(View.VISIBLE);

		l_content.removeAllViews();
		DataIntestineNET net = new DataIntestineNET(mContext);
		List<NewsVo> ng = net.getIntestineKnowledgeList(sysConfig, categoryID);
		cList = ng;
		// A blank list leaves l_content empty and returns early; cList still receives it.
		if (BaseUtil.isSpace(ng)) {
			return;
		}
		try {
			l_content.removeAllViews();

			for (int i = 0; i < ng.size(); i++) {
				NewsVo item = ng.get(i);
				// Each article row gets its position i along with its title, subtitle,
				// explanation, count, image, ID and date.
				l_content.addView(new KnowledgeNewsItem(mContext, i,
						item.getContentTitle(), item.getContentSubTitle(), item
								.getContentExplain(), item.getContentCount(),
						item.getContentImg(), item.getContentID(), item
								.getContentDate()));
			}
		} catch (Exception e) {
		}
	}

	public void _getData() {

		/*
		 * 选中状态
		 */
		for (I002_KnowledgeCategory item : itemlist) {
			// Every tab receives the current categoryID before the fetch, so the selection marking
			// updates before the wait dialog appears.
			item.setLine(categoryID);
		}

		/*
		 * 刷新文章内容
		 */
		showWaitDialog("刷新中...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {
				DataIntestineNET net = new DataIntestineNET(mContext);
				// The thread uses categoryID as it stands when it runs, and _showData later reads
				// the list for the same field.
				net.refreshIntestineKnowledgeList(sysConfig, categoryID);

				myHandler.sendEmptyMessage(DATA_RESULT);
			}
		}).start();
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		if(imageLoader!=null){
			// Image loading is stopped before super.onDestroy, and only when an imageLoader
			// exists.
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

	private final static int DATA_RESULT = 1000001;
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_RESULT:
				_showData();
				dismissDialog();
				break;
			}
		}
	};

}
