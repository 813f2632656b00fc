/*
 * Shows the product list, grouped by channel and category. On start, channels are built from the
 * JSON cached under "Product_channel_content"; if that is blank, they are first fetched on a
 * background thread and message 1000001 builds them. Building them selects the first channel, and
 * check highlights the selected tab and loads its products on a background thread, which ends in
 * message 10000004. _showData then lays out a header per category and rows of up to three
 * products. Tapping a channel tab sets showchannel and runs check again.
 */
package com.torvinia.health.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.IdNameVo;
import com.torvinia.health.entity.common.ProductVo;
import com.torvinia.health.net.DataProductNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.product.component.ProductCategoryItem;
import com.torvinia.health.ui.product.component.ProductChannelItem;
import com.torvinia.health.ui.product.component.ProductItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class ProductFragment extends BaseFragment  {
	private Context mContext;
	private LinearLayout l_channel,l_content;
	
	private SysConfig sysConfig;
	/**
	 * pList holds the latest product list and is replaced on each load; thList buffers the current
	 * row and is reset after each row is added.
	 */
	private List<ProductVo> pList=new ArrayList<ProductVo>(),thList=new ArrayList<ProductVo>();
	private final List<ProductChannelItem> itemList=new ArrayList<ProductChannelItem>();
	/**
	 * The selected channel id as a string, passed to DataProductNET.init; it stays "" until a
	 * first channel is built.
	 */
	private String showchannel="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
            return null;
        }
		View v = inflater.inflate(R.layout.productlist,container , false);
		return v;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext=getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		// Logs only whether a token exists, masking its value.
		LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
		_initView();
		_getChannelData();
	}

	/** 布局初始化 */ 
	private void _initView() {
		// Looked up in the activity's hierarchy, not through the fragment's own view.
		l_channel=(LinearLayout) getActivity().findViewById(R.id.l_channel);
		l_content=(LinearLayout) getActivity().findViewById(R.id.l_content);
	}

	public void _showChannel(){
		l_channel.removeAllViews();
		// After initChannel, channels are taken from this same config key.
		String productChannelContent=sysConfig.getCustomConfig("Product_channel_content", "");
		if(!BaseUtil.isSpace(productChannelContent)){
			try {
				List<IdNameVo> rqList=JSONToListUtil.getJSONIdName(new JSONObject(productChannelContent));
				if(!BaseUtil.isSpace(rqList)){
					for(int i=0;i<rqList.size();i++){
						IdNameVo po=rqList.get(i);
						System.out.println("vo.getId()="+po.getId());
						// The first channel is selected by default.
						if(i==0){
							showchannel=""+po.getId();
						}
						ProductChannelItem item=new ProductChannelItem(mContext,po.getName(),""+po.getId(),new ProductChannelItem.ChannelClick(){
							@Override
							public void channelSubmit(String channelId) {
								showchannel=channelId;
								check();
							}
						});
						l_channel.addView(item);
						itemList.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		check();
	}
	
	/**
	 * Each tab compares its own id with showchannel to set its state, then the products reload.
	 */
	public void check(){
		for(ProductChannelItem item:itemList){
			item.check(showchannel);
		}
		_getData();
	}
	
	/**
	 * Assumes pList keeps products of one category adjacent. Example: categories A,A,A,A,B give
	 * header A, a row of three, then a row of one when B arrives, then header B and a row of one.
	 */
	public void _showData(){
		l_content.removeAllViews();
		String category="";
		for(ProductVo po:pList){
			if(category.equals(po.getCategory())){
				thList.add(po);
			}else{
				if(!BaseUtil.isSpace(thList)){
					ProductItem item=new ProductItem(mContext, thList);
					l_content.addView(item);
					thList=new ArrayList<ProductVo>();
				}
				BaseUtil.isSpace(category);
				category=po.getCategory();
				ProductCategoryItem catItem=new ProductCategoryItem(mContext, category);
				l_content.addView(catItem);
				thList.add(po);
			}
			// Rows hold at most three products.
			if(thList.size()==3){
				ProductItem item=new ProductItem(mContext, thList);
				l_content.addView(item);
				thList=new ArrayList<ProductVo>();
			}
		}
		// Adds the last partial row, if any.
		if(!BaseUtil.isSpace(thList)){
			ProductItem item=new ProductItem(mContext, thList);
			l_content.addView(item);
			thList=new ArrayList<ProductVo>();
		}
	}
	
	/**
	 * 获取数据
	 */
	public void _getData(){
		showWaitDialog(getActivity(),"刷新中...",false,null);
		new Thread(new Runnable(){
			@Override
			public void run() {
				DataProductNET stdNET=new DataProductNET(mContext);
				// pList is written on this thread and read by _showData only after the message
				// reaches the main thread.
				pList=stdNET.init(sysConfig,showchannel);
				myHandler.sendEmptyMessage(10000004);
			}
		}).start();
	}
	
	public void _getChannelData(){
		String productChannelContent=sysConfig.getCustomConfig("Product_channel_content", "");
		// With cached channels the tabs are built at once, without a network call.
		if(!BaseUtil.isSpace(productChannelContent)){
			_showChannel();
		}else{
			showWaitDialog(getActivity(),"刷新中...",false,null);
			new Thread(new Runnable(){
				@Override
				public void run() {
					DataProductNET stdNET=new DataProductNET(mContext);
					stdNET.initChannel(sysConfig);
					myHandler.sendEmptyMessage(1000001);
				}
			}).start();
		}
	}
	 
	private final Handler myHandler = new Handler(){// 创建Handler对象
		/** 基于父类的消息处理对象 */
		@Override
		public void handleMessage(Message msg) {
			// 10000004 follows a product load and 1000001 follows a channel load; each dismisses
			// the wait dialog.
			switch (msg.what) {
			case 10000004:
				_showData();
				dismissDialog();
				break;
			case 1000001:
				_showChannel();
				dismissDialog();
				break;
		}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page and the resume to Umeng analytics.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		LogUtil.e("home","资源回收");
		// imageLoader is inherited; stopping it halts pending loads for this screen.
		if(imageLoader!=null){
			imageLoader.stop();
		}
		LogUtil.e("home","资源回收完毕");
		super.onDestroy();
	}
	 
}
