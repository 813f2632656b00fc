/*
 * Shows the news list for one content channel: the first article fills a tap-through banner and
 * each later one becomes a list row. onCreate reads the channel from the launching intent, sizes
 * the banner and starts a refresh on a worker thread. That thread stores the fetched list in
 * beanList and posts message 10000003. The main-thread handler then redraws from DataContentNET
 * and closes the wait dialog.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewslistActivity extends BaseActivity{

    private TextView tv_date;
    private TextView tv_yuedu;
    private TextView tv_explain;
    private LinearLayout l_content;
    private LinearLayout layout_banner;
    private ImageView img_top;
    private TextView tv_title;
    Context mContext;

    /**
     * Default channel; initView replaces it with the intent's "showchannel" extra before any fetch
     * runs.
     */
    private String showchannel="9";

    private List<ContentVo> beanList = new ArrayList<ContentVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.news);
        setToolBarLeftButton();
        setTitle(R.string.infor_title);//设置ActionBar的标题
        mContext = NewslistActivity.this;
        initView();
    }

    private void initView(){
        LogUtil.e("newslist",getIntent().getExtras());
        LogUtil.e("newslistshowchannel",showchannel);
        // The launching intent must carry a "showchannel" extra, as PmFragment's does; every later
        // fetch and title choice reads this field.
        showchannel = getIntent().getExtras().getString("showchannel");
        LogUtil.e("newslistshowchannel",showchannel);

        tv_date =(TextView) findViewById(R.id.tv_date);
        tv_explain =(TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        l_content = (LinearLayout)findViewById(R.id.l_content);
        layout_banner = (LinearLayout)findViewById(R.id.layout_banner);
        img_top=(ImageView) findViewById(R.id.img_top);
        tv_title=(TextView) findViewById(R.id.tv_title);

        //设置宽高比例
        int width = sysConfig.getScreenWidth();
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)img_top.getLayoutParams();
        // Keeps the banner at a 320:150 ratio of the screen width. Float division avoids early
        // truncation, so a 1080-pixel screen gives 1080/320*150 = 506.25, cast to 506.
        layoutParams.height=(int)((float)width/320*150);
        img_top.setLayoutParams(layoutParams);

        // Channels 34 to 38 get fixed titles; any other channel keeps the string-resource title
        // set in onCreate.
        if(showchannel.equals("34")){
            this.setTitle("健康衣柜");
        }
        if(showchannel.equals("35")){
            this.setTitle("吃出健康");
        }
        if(showchannel.equals("36")){
            this.setTitle("生活妙招");
        }
        if(showchannel.equals("37")){
            this.setTitle("健康运动");
        }
        if(showchannel.equals("38")){
            this.setTitle("生活杂谈");
        }
        showChannel(1);
    }
    /** 初始化数据 */
    public void showChannel(final int channelType) {
        _getData();
    }

    public void _showData(){
        // Cleared first so a redraw never appends to the rows from the previous pass.
        l_content.removeAllViews();
        // Replaces the list the worker thread assigned with the one DataContentNET returns here
        // for this channel, so the screen draws from this call.
        beanList = new DataContentNET(mContext).getchannelnews(sysConfig,showchannel);

        // The banner starts hidden and is shown only when there is at least one article; an empty
        // list leaves both banner and rows empty.
        layout_banner.setVisibility(View.GONE);
        if(BaseUtil.isSpace(beanList)){
            return;
        }
        layout_banner.setVisibility(View.VISIBLE);
        imageLoader.displayImage(beanList.get(0).getContentImg(), img_top, options);
        String titlestr = beanList.get(0).getContentTitle();
        tv_title.setText(titlestr);
        tv_date.setText(beanList.get(0).getContentDate());
        tv_explain.setText(beanList.get(0).getContentExplain());
        tv_yuedu.setText("阅读量："+beanList.get(0).getContentCount());
        // Reads beanList.get(0) at tap time, so the page opened follows whatever list is current
        // then, not necessarily the one drawn.
        img_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CommonWebViewShareActivity.class);
                intent.putExtra("newstitle","资讯详情");
                intent.putExtra("webtitle",beanList.get(0).getContentTitle());
                intent.putExtra("websubtitle", beanList.get(0).getContentSubTitle());
                intent.putExtra("weblink", "http://www.newsportal.example/xsd/content/showcontentnew.jspx?contentID="+beanList.get(0).getContentID());
                mContext.startActivity(intent);
            }
        });

        // Rows start at index 1 because item 0 is already in the banner; type counts rows from 0,
        // so the second article gets type 0.
        int type=0;
        for(int i=1;i<beanList.size();i++){
            ContentVo ct = beanList.get(i);
            l_content.addView(new A1_HomeNewsItem(mContext,type,ct.getContentTitle(),ct.getContentSubTitle(),ct.getContentExplain(),ct.getContentCount(),ct.getContentImg(),ct.getContentID(),ct.getContentDate()));
            type++;
        }
    }

    public void _getData() {
        // Only a load with no articles on hand shows the wait dialog; refreshes with data already
        // on screen run without it.
        if(BaseUtil.isSpace(beanList)){
            showWaitDialog("刷新中...", false, null);
        }

        // The fetch runs off the main thread, and its result reaches the views only through
        // myHandler.
        new Thread(new Runnable() {
            public void run() {
                DataContentNET cNET = new DataContentNET(mContext);
                beanList = cNET.refreshchannelnews(sysConfig,showchannel);
                myHandler.sendEmptyMessage(10000003);
            }
        }).start();
    }
    /**
     * Built on the main thread with the default constructor, so it runs on the main looper and may
     * touch views.
     */
    private final Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 10000003) {
                _showData();
                dismissDialog();
            }
        }
    };

    protected void onResume() {
        super.onResume();
    }

}
