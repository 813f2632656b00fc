/*
 * Builds a video screen from two lists: categories, shown two per row in l_content2, and the items
 * of category "1", shown two per row in l_content1. Both are drawn from VideoFuyaNET's get
 * methods, refreshed on a worker thread, and redrawn when the main-thread handler receives
 * 1000001. Tapping a category stores its name and id and fetches that category's items in the
 * background. Message 1000002 then opens VideoDetailActivity on the first item.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoFuyaNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.VideoCategory_Item;
import com.torvinia.health.ui.video.component.VideoTwo_Item;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * video
 */
public class FuyaActivity extends BaseActivity {
    private String TAG = "FuyaActivity";
    Context mContext;

    private LinearLayout l_content1,l_content2;

    private ImageView imageTop;

    /**
     * thList and thList1 collect up to two entries for the row being built; pList and pList1 hold
     * the categories and the category "1" items.
     */
    private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();
    private List<SysVideoVo> pList = new ArrayList<SysVideoVo>();
    private List<ContentVo> thList1 = new ArrayList<ContentVo>();
    private List<ContentVo> pList1 = new ArrayList<ContentVo>();
    /**
     * Items of the category last tapped, filled by _getDetail's worker thread.
     */
    private List<ContentVo> contentList = new ArrayList<ContentVo>();
    /**
     * Set by the row click callback and by _goDetail; categoryID selects the list _getDetail
     * fetches, and category becomes the detail screen's title.
     */
    private String contentID;
    private String categoryID;
    private String category;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videofuya);
        setToolBarLeftButton();
        setTitle("负压理疗");
        mContext = this;

        initView();
    }

    private void initView() {
        l_content1 = (LinearLayout) findViewById(R.id.l_content1);
        l_content2 = (LinearLayout) findViewById(R.id.l_content2);

        imageTop = (ImageView) findViewById(R.id.imageTop);
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/syspic/fuyaliliaoqi_top_xiaochengxu.jpg",imageTop,options);

        // Draws cached data first, then starts the background refresh.
        _showData();
        _getData();
    }

    /**
     * Created on the main thread, so both messages are handled there; each case closes the wait
     * dialog after its work.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
                case 1000002:
                    _goDetail();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns without navigating when the tapped category has no items. Otherwise it opens the
     * detail screen for the first item, tagged FUYA, with the category name as title.
     */
    public  void _goDetail() {
        if (BaseUtil.isSpace(contentList)) {
            return;
        }
        //获取第一话
        contentID = contentList.get(0).getContentID();
        //进入详情页
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("title",category);
        intent.putExtra("contentFlag","FUYA");
        intent.putExtra("contentID",contentID);
        mContext.startActivity(intent);


    }

    /**
     * Rebuilds both containers from scratch, so calling it again after a refresh replaces earlier
     * rows.
     */
    public void _showData(){

        VideoFuyaNET videoFuyaNET = new VideoFuyaNET(mContext);
        pList = videoFuyaNET.getFuyaCategory(sysConfig);
        pList1 = videoFuyaNET.getFuyaList(sysConfig,"1");
        l_content1.removeAllViews();
        l_content2.removeAllViews();
        LogUtil.d(TAG,""+pList);

        thList = new ArrayList<SysVideoVo>();
        int index = 0;
        for (SysVideoVo sysVideoVo : pList) {
            // Category "1" is skipped here, since its items fill l_content1. index counts only
            // kept categories and is passed with each row, so it equals the count up to that row's
            // last entry. Example: ids 1, 2, 3, 4 give a row of 2 and 3 with index 2, then a
            // leftover row of 4 with index 3.
            if (sysVideoVo.getCategoryID().equals("1")) { continue; }
            index++;
            thList.add(sysVideoVo);
            LogUtil.d(TAG,"thList.size()="+thList.size());
            if (thList.size() == 2) {
                l_content2.addView(new VideoCategory_Item(mContext,index,thList,new VideoCategory_Item.VideoClick() {
                    @Override
                    public void videoSubmit(String videoName,String videoCode) {
                        //更新数据
                        categoryID=videoCode;
                        category=videoName;
                        // 获取视频列表
                        _getDetail();
                    }
                }));
                thList = new ArrayList<SysVideoVo>();
            }
        }
        // An odd count leaves one entry waiting, which gets a row of its own.
        if (thList.size()>0) {
            l_content2.addView(new VideoCategory_Item(mContext,index,thList,new VideoCategory_Item.VideoClick() {
                @Override
                public void videoSubmit(String videoName,String videoCode) {
                    //更新数据
                    categoryID=videoCode;
                    category=videoName;
                    // 获取视频列表
                    _getDetail();
                }
            }));
            thList = new ArrayList<SysVideoVo>();
        }
        thList1 = new ArrayList<ContentVo>();
        // Items are paired the same way; five items make rows of 2, 2 and 1.
        for (ContentVo contentList : pList1) {
            thList1.add(contentList);
            LogUtil.d(TAG,"thList.size()="+thList.size());
            if (thList1.size() == 2) {
                l_content1.addView(new VideoTwo_Item(mContext, thList1, "FUYA"));
                thList1 = new ArrayList<ContentVo>();
            }
        }
        if (thList1.size()>0) {
            l_content1.addView(new VideoTwo_Item(mContext, thList1, "FUYA"));
            thList1 = new ArrayList<ContentVo>();
        }

    }

    //视频分类
    public void _getData() {
        // The wait dialog shows only when BaseUtil.isSpace holds for the cached categories.
        if(BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...",false,null);
        }
        new Thread(new Runnable() {
            public void run() {
                VideoFuyaNET videoFuyaNET = new VideoFuyaNET(mContext);
                pList = videoFuyaNET.refreshFuyaCategory(sysConfig);
                pList1 = videoFuyaNET.refreshFuyaList(sysConfig,"1");
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    //某一分类下的视频
    public void _getDetail(){
        // Runs once per category tap; the worker thread writes contentList and signals 1000002
        // instead of touching views itself.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            public void run() {
                VideoFuyaNET videoFuyaNET = new VideoFuyaNET(mContext);
                contentList = videoFuyaNET.refreshFuyaList(sysConfig,categoryID);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
