/*
 * Shows a picture whose address comes from the custom config key
 * config_intestine_question_picture, and one tap on it joins the plan. The tap starts a worker
 * thread that calls add and then getNewIntestine. myHandler then opens IntestineHomeActivity on
 * the main thread and closes this screen, whatever those calls returned. The toolbar back button
 * goes to the same home screen.
 */
package com.torvinia.health.ui.intestine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class IntestineQuestionActivity extends BaseActivity {

    TextView tv_ok;
    RelativeLayout layout_bottom;
    ImageView img_xuzhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.intestine_question);
        setTitle("肠道健康解决方案");


        hideTopLine();
        setToolBarLeftButton();
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        img_xuzhi = (ImageView) findViewById(R.id.img_xuzhi);
        String config_intestine_question_picture = sysConfig.getCustomConfig("config_intestine_question_picture", "");
        // options1 is already set here even though it is declared below, because field
        // initializers run when the activity is constructed, before onCreate. An empty config
        // value shows the quesheng2 placeholder set by showImageForEmptyUri.
        imageLoader.displayImage(config_intestine_question_picture, img_xuzhi, options1);


        img_xuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog("加入计划,请稍后...", false, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataIntestineNET dataIntestineNET = new DataIntestineNET(mContext);
                        //添加肠道功能记录
                        dataIntestineNET.add(sysConfig);
                        dataIntestineNET.getNewIntestine(sysConfig);
                        myHandler.sendEmptyMessage(1000000);
                    }
                }).start();
            }
        });

    }

    public DisplayImageOptions options1 = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.quesheng2)// 设置图片Uri为空或是错误的时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
            .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
            .showImageOnFail(R.mipmap.quesheng2)// 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
            .build();

    //消息处理集中营
    private final Handler myHandler = new Handler() {
        // Runs on the main thread, because the Handler is created with the activity. 1000000 is
        // the only code sent, and other codes are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000:
                    _shownext();
                    dismissDialog();
                    break;
            }
        }
    };


    @Override
    public void leftButtonClick() {
        Intent intent = new Intent(mContext, IntestineHomeActivity.class);
        mContext.startActivity(intent);
        close();
    }

    private void _shownext() {
        Intent intent = new Intent(mContext, IntestineHomeActivity.class);
        startActivity(intent);
        close();
    }
}
