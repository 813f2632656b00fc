/*
 * Shows a list of news articles for one of three programmes, chosen by the "programmeFlag" extra
 * ("1" weight, "2" intestine, "3" skin). The first article becomes a top banner and the rest
 * become list items. A tap on a channel tab or its underline calls showChannel, which restyles the
 * tabs and calls _getData. _getData shows a wait dialog and refreshes the chosen programme's list
 * on a background thread, then posts message 10000003 to myHandler, which runs _showData on the
 * main thread and dismisses the dialog. The channel number only changes which tab is highlighted;
 * the data always depends on programmeFlag alone.
 */
package com.torvinia.health.ui.programme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

//体重_资讯列表
public class WeightNewslistActivity extends BaseActivity {

    private RoundedImageView img_top;

    private TextView tv_channel1;
    private TextView tv_channel2;
    private TextView tv_channel3;
    private TextView tv_date;
    private TextView tv_explain;
    private TextView tv_yuedu;

    private TextView tv_line1;
    private TextView tv_line2;
    private TextView tv_line3;
    private TextView tv_title;

    private LinearLayout l_content;
    private LinearLayout layout_banner;

    Context mContext;

    private List<NewsVo> cList;
    /**
     * Read once in onCreate and compared with equals in every load, so the extra must be present
     * or these calls throw.
     */
    private String programmeFlag;   //1：体重，2：肠道，3：皮肤

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * during activity construction, so _showData can touch views; the message code must match the
     * one sent in _getData.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //显示
            if (msg.what == 10000003) {
                //显示数据
                _showData();
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_newslist);
        setToolBarLeftButton();

        Bundle bundle = this.getIntent().getExtras();
        programmeFlag = bundle.getString("programmeFlag");
        // Defaults to the weight title and is overwritten only for flags "2" and "3".
        setTitle("体重相关知识");
        if (programmeFlag.equals("2")) {
            setTitle("肠道相关知识");
        }
        if (programmeFlag.equals("3")) {
            setTitle("皮肤相关知识");
        }
        mContext = this;
        initView();
    }

    @SuppressWarnings("ResourceType")
    private void initView() {
        tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
        tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
        tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);

        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        tv_line3 = (TextView) findViewById(R.id.tv_line3);

        l_content = (LinearLayout) findViewById(R.id.l_content);
        layout_banner = (LinearLayout) findViewById(R.id.layout_banner);

        img_top = (RoundedImageView) findViewById(R.id.img_top);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_channel1.setOnClickListener(listener);
        tv_channel2.setOnClickListener(listener);
        tv_channel3.setOnClickListener(listener);

        tv_line1.setOnClickListener(listener);
        tv_line2.setOnClickListener(listener);
        tv_line3.setOnClickListener(listener);

        // Selecting channel 1 here also starts the first data load, because showChannel always
        // ends in _getData.
        showChannel(1);
    }

    /**
     * Each tab and its underline map to the same channel, so tapping either one gives the same
     * result.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_channel1:
                    showChannel(1);
                    break;
                case R.id.tv_channel2:
                    showChannel(2);
                    break;
                case R.id.tv_channel3:
                    showChannel(3);
                    break;

                case R.id.tv_line1:
                    showChannel(1);
                    break;
                case R.id.tv_line2:
                    showChannel(2);
                    break;
                case R.id.tv_line3:
                    showChannel(3);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("ResourceType")
    public void showChannel(int channel) {
        // All three tabs are reset before one is highlighted, so at most one stays green; any
        // channel other than 1–3 leaves none highlighted but still reloads.
        tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));

        tv_line1.setVisibility(View.GONE);
        tv_line2.setVisibility(View.GONE);
        tv_line3.setVisibility(View.GONE);

        switch (channel) {
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
                tv_line1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
                tv_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
                tv_line3.setVisibility(View.VISIBLE);
                break;
        }

        // Every selection, including a repeat tap on the current tab, starts a full refresh with a
        // new wait dialog.
        _getData();
    }

    /**
     * Called from myHandler after the background refresh has returned, and reads the list for the
     * same programmeFlag that _getData refreshed.
     */
    public void _showData() {
        l_content.removeAllViews();

        if (programmeFlag.equals("1")) {
            cList = new DataContentNET(mContext).getWeightNewsList(sysConfig);
        }
        if (programmeFlag.equals("2")) {
            cList = new DataIntestineNET(mContext).getIntestineNewsList(sysConfig);
        }
        if (programmeFlag.equals("3")) {
            cList = new DataSkinNET(mContext).getSkinNewsList(sysConfig);
        }

        // On an empty result it returns after the list area has been cleared, so the banner keeps
        // whatever it showed before.
        if (BaseUtil.isSpace(cList)) {
            return;
        }

        try {
            // Element 0 feeds only the banner and the loop below starts at 1; for example, 5
            // articles give one banner and 4 list items with indexes 0 to 3.
            imageLoader.displayImage(cList.get(0).getContentImg(), img_top, options);//顶部图
            String title = cList.get(0).getContentTitle();
            tv_title.setText(title);

            tv_date.setText(cList.get(0).getContentDate());
            tv_explain.setText(cList.get(0).getContentExplain());
            tv_yuedu.setText("阅读量" + cList.get(0).getContentCount());

            // The listener reads the cList field when it is clicked, so it opens the first article
            // of the most recent load.
            img_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                    intent.putExtra("newstitle", "资讯详情");
                    // Only flags "2" and "3" add a topFlag extra; the weight programme sends none.
                    if (programmeFlag.equals("2")) {
                        intent.putExtra("topFlag", "2");
                    }
                    if (programmeFlag.equals("3")) {
                        intent.putExtra("topFlag", "3");
                    }
                    intent.putExtra("webtitle", cList.get(0).getContentTitle());
                    intent.putExtra("websubtitle", cList.get(0).getContentSubTitle());
                    // The detail page is addressed by the article's contentID appended to a fixed
                    // URL.
                    intent.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + cList.get(0).getContentID());
                    mContext.startActivity(intent);
                }
            });

            l_content.removeAllViews();

            // 第一条显示在顶部，其余加入列表
            int index = 0;
            for (int i = 1; i < cList.size(); i++) {
                NewsVo newsVo = cList.get(i);
                l_content.addView(new A1_HomeNewsItem(mContext, index, newsVo.getContentTitle(), newsVo.getContentSubTitle(), newsVo.getContentExplain(),
                        newsVo.getContentCount(), newsVo.getContentImg(), newsVo.getContentID(), newsVo.getContentDate()));

                index++;
            }
        } catch (Exception e) {
            // Any exception while filling views is only logged, and items added before the failure
            // stay on screen.
            Log.e("WeightNewslistActivity", "Failed to show news list", e);
        }
    }


    //获取数据
    public void _getData() {
        // The dialog stays up until myHandler dismisses it after _showData.
        showWaitDialog("刷新中...", false, null);

        // The refresh runs off the main thread so network work does not block the UI; the results
        // reach the views only through myHandler.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (programmeFlag.equals("1")) {
                    new DataContentNET(mContext).refreshWeightNewsList(sysConfig);
                }
                if (programmeFlag.equals("2")) {
                    new DataIntestineNET(mContext).refreshIntestineNewsList(sysConfig);
                }
                if (programmeFlag.equals("3")) {
                    new DataSkinNET(mContext).refreshSkinNewsList(sysConfig);
                }

                // Sent only after the refresh call has returned, so _showData reads the refreshed
                // list.
                myHandler.sendEmptyMessage(10000003);
            }
        });
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
