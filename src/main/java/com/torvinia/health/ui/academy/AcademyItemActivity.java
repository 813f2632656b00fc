/*
 * Shows academy categories as horizontally scrolling tabs, with the selected category's items
 * listed below. Drawing reads data synchronously through AcademyNET's get methods on the main
 * thread. The refresh methods run on worker threads and then post a Handler message that makes the
 * screen read the data again. initView draws whatever is available first and then refreshes
 * categories. Message 1000001 redraws the tabs, which draws and refreshes the items, and 10000003
 * redraws the items. categoryPicked keeps the user's tab choice across these redraws.
 */
package com.torvinia.health.ui.academy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyCategoryVo;
import com.torvinia.health.entity.common.SysAcademyItemVo;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.academy.component.AcademyItem;
import com.torvinia.health.ui.front.component.NewsChannelItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AcademyItemActivity extends BaseActivity {

    /**
     * Replaced by the first category's ID on the first draw that finds categories, unless a tab
     * has been picked.
     */
    private String categoryID = "9";
    private boolean categoryPicked = false;
    private HorizontalScrollView h_menu;
    private LinearLayout h_content;
    private LinearLayout l_content;

    private List<SysAcademyItemVo> beanList = new ArrayList<SysAcademyItemVo>();
    private List<SysAcademyCategoryVo> channelList = new ArrayList<SysAcademyCategoryVo>();
    /**
     * Tab views in the same order as channelList. show() uses the tab index to look them up.
     */
    private List<NewsChannelItem> itemlist = new ArrayList<NewsChannelItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.academy_item_list);
        setTitle("涨知识学院");
        setToolBarLeftButton();
        initView();
    }

    private void initView() {
        h_content = (LinearLayout) findViewById(R.id.h_content);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        h_menu = (HorizontalScrollView) findViewById(R.id.h_menu);
        // Draws the available data at once, then starts a category refresh that redraws when it
        // finishes.
        _showData();
        _getData();
    }

    /**
     * 1000001 follows a category refresh and 10000003 follows an item refresh. Both redraw the
     * screen and close the wait dialog.
     */
    private final Handler myHandler = new Handler() {   //定义Handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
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

    /**
     * Categories are read again with getSysAcademyCategory instead of using the list the refresh
     * thread stored. A refresh only shows up through that call. The first category is selected
     * until the user picks a tab.
     */
    public void _showData() {

        h_content.removeAllViews();
        AcademyNET net=new AcademyNET(mContext);
        channelList = net.getSysAcademyCategory(sysConfig);
        // When there are no categories, no tabs are built and the item list is left as it was.
        if(BaseUtil.isSpace(channelList))return;

        itemlist = new ArrayList<NewsChannelItem>();
        for (int i = 0; i < channelList.size(); i++) {
            SysAcademyCategoryVo bean=channelList.get(i);
            // A tab click stores its category, redraws items from the available data, starts an
            // item refresh and centres the tab.
            NewsChannelItem iv =new NewsChannelItem(mContext,i,bean.getCategory(),bean.getCategoryID()+"", new NewsChannelItem.ItemClick() {
                @Override
                public void itemSubmit(String categoryID, int itemlistindex) {
                    AcademyItemActivity.this.categoryID=categoryID;
                    categoryPicked = true;
                    _showItemData();
                    _getItemData();
                    show(itemlistindex);
                }
            });
            h_content.addView(iv);
            itemlist.add(iv);
        }
        //初始化
        if(!categoryPicked) categoryID=channelList.get(0).getCategoryID()+"";
        // Every tab redraw, including the one after each category refresh, also redraws the items
        // and starts another item refresh.
        _showItemData();
        _getItemData();

    }

    /**
     * Centres the tab under the screen midpoint. For example, a tab at x 400 and 200 wide on a
     * 1080-wide screen gives scrollX 500 and a target of -40, which HorizontalScrollView clamps to
     * 0.
     */
    public void show(int itemlistindex)
    {
        LogUtil.e("itemlist.size()"+itemlist.size());
        LogUtil.e("itemlistindex"+itemlistindex);
        if(itemlistindex<itemlist.size())
        {
            NewsChannelItem iv=itemlist.get(itemlistindex);
            int screenWidth=sysConfig.getScreenWidth();
            int scrollX=((int)iv.getX())+(iv.getWidth()/2);
            h_menu.scrollTo(scrollX-screenWidth/2,0);
        }
    }


    public void _showItemData() {

        //处理设置颜色
        for (NewsChannelItem ip : itemlist) {
            // Each tab gets the selected ID through setLine.
            ip.setLine(categoryID);
        }
        AcademyNET net=new AcademyNET(mContext);
        // Items are read again for categoryID here. _getItemData's thread only refreshes them.
        beanList = net.getSysAcademyItemList(sysConfig,categoryID);

        //画面创建
        l_content.removeAllViews();
        // Hidden before the empty check, so no items leaves the list hidden.
        l_content.setVisibility(View.GONE);
        if (BaseUtil.isSpace(beanList)) return;
        l_content.setVisibility(View.VISIBLE);

        for (int i = 0; i < beanList.size(); i++) {
            SysAcademyItemVo bean=beanList.get(i);
            AcademyItem iv =new AcademyItem(mContext,bean);
            l_content.addView(iv);

        }

    }
    public void _getData() {

        // The wait dialog is shown only when no categories are held yet. The worker thread then
        // replaces channelList before posting 1000001.
        if(BaseUtil.isSpace(channelList))
        {
            showWaitDialog("刷新中...", false, null);//显示加载条
        }
        new Thread(new Runnable() {
            public void run() {
                AcademyNET net=new AcademyNET(mContext);
                channelList = net.refreshSysAcademyCategory(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    };

    public void _getItemData() {

        // The dialog is shown only when no items are held. The refresh result is not kept; the
        // 10000003 redraw reads the items again for categoryID.
        if(BaseUtil.isSpace(beanList))
        {
            showWaitDialog("刷新中...", false, null);//显示加载条
        }
        new Thread(new Runnable() {
            public void run() {
                AcademyNET net=new AcademyNET(mContext);
                net.refreshSysAcademyItemList(sysConfig, categoryID);
                myHandler.sendEmptyMessage(10000003);
            }
        }).start();
    };


    @Override
    public void onResume() {
        super.onResume();
    }

}
