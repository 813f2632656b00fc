/*
 * Shows a fixed guide of five step images, each loaded into its own image view from its own URL.
 * Nothing is clickable and no other data is loaded.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

/**
 * video
 */
public class EarsDocDownloadActivity extends BaseActivity {
    Context mContext;

    /**
     * One image view per guide step, filled in order 1 to 5.
     */
    private ImageView img_step_1,img_step_2,img_step_3,img_step_4,img_step_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videoerxue);
        setToolBarLeftButton();
        setTitle("资料下载");
        mContext = this;
        hideTopLine();

        initView();
    }

    private void initView() {

        img_step_1 = (ImageView) findViewById(R.id.img_step_1);
        img_step_2 = (ImageView) findViewById(R.id.img_step_2);
        img_step_3 = (ImageView) findViewById(R.id.img_step_3);
        img_step_4 = (ImageView) findViewById(R.id.img_step_4);
        img_step_5 = (ImageView) findViewById(R.id.img_step_5);

        // Each slot gets the image whose URL carries the same step number, using the base
        // activity's imageLoader and shared options.
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/downloadfile/android-1.png", img_step_1, options);
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/downloadfile/android-2.png", img_step_2, options);
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/downloadfile/android-3.png", img_step_3, options);
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/downloadfile/android-4.png", img_step_4, options);
        imageLoader.displayImage("https://www.health-cms.example/u/cms/www/downloadfile/android-5.png", img_step_5, options);


    }


}
