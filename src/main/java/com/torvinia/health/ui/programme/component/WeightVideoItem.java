/*
 * Shows up to two video cards from a list of WeightContentVo in a fixed two-slot layout. Entries 0
 * and 1 fill the slots, and any later entries are ignored. Each filled card opens
 * WeightSportsDetailActivity with that entry's content ID as "videoID". With fewer than two
 * entries, the second slot becomes invisible but keeps its space.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.ui.programme.WeightSportsDetailActivity;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RoundTopImageminiView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 减肥计划视频模块
 */
public class WeightVideoItem extends LinearLayout {

    private Context mContext;
    private LinearLayout l_food1;
    private LinearLayout l_food2;
    /**
     * The constructor replaces this empty default, and the list passed in must be non-null because
     * init calls size on it.
     */
    private List<WeightContentVo> thList = new ArrayList<WeightContentVo>();
    private RoundTopImageminiView image_food1,image_food2;
    private TextView tv_food1,tv_food2,tv_memo1,tv_memo2;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true).build();




    public WeightVideoItem(Context context, List<WeightContentVo> thList) {
        super(context);
        // The list must be stored before init, because init reads it to fill the slots.
        this.thList=thList;
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.pro_weight_video_item, this, true);
        l_food1 = (LinearLayout) findViewById(R.id.l_food1);
        l_food2 = (LinearLayout) findViewById(R.id.l_food2);
        image_food1 = (RoundTopImageminiView) findViewById(R.id.img_food1);
        image_food2 = (RoundTopImageminiView) findViewById(R.id.img_food2);
        tv_food1 = (TextView) findViewById(R.id.tv_food1);
        tv_food2 = (TextView) findViewById(R.id.tv_food2);
        tv_memo1 = (TextView) findViewById(R.id.tv_memo1);
        tv_memo2 = (TextView) findViewById(R.id.tv_memo2);

        int width = SysConfig.getConfig(mContext).getScreenWidth();
        int height=116;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image_food1.getLayoutParams();
        // width×height is multiplied as int before the float division. For a width of 1080:
        // 1080×116 = 125280, ÷320 = 391.5, ÷1080 = 0.3625, ×720 = 261.
        lp.height = (int)(width * height / 320.0F / 1080.0F * 720.0F);
        image_food1.setLayoutParams(lp);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) image_food2.getLayoutParams();
        // The second image copies the first image's height so the two cards match.
        lp1.height = lp.height;
        image_food2.setLayoutParams(lp1);

        // With an empty list, the first slot keeps its layout defaults and gets no click handler,
        // and the second slot is hidden.
        if(thList.size()>0){
            // The entry is final so the click listener can capture it.
            final WeightContentVo c1 = thList.get(0);
            tv_food1.setText(c1.getContentTitle());
            // Calories and memo are joined with a fixed unit, so "120" and "M" give "120千卡/M".
            tv_memo1.setText(c1.getContentCal()+"千卡/"+c1.getContentMemo());
            imageLoader.displayImage(c1.getContentImg(), image_food1, options);
            l_food1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WeightSportsDetailActivity.class);
                    intent.putExtra("videoID", c1.getContentID());
                    mContext.startActivity(intent);
                }
            });
        }
        if(thList.size()>1){
            // The second slot is set to VISIBLE here because the else branch may hide it.
            l_food2.setVisibility(VISIBLE);
            final WeightContentVo c2 = thList.get(1);
            tv_food2.setText(c2.getContentTitle());
            tv_memo2.setText(c2.getContentCal()+"千卡/"+c2.getContentMemo());
            imageLoader.displayImage(c2.getContentImg(), image_food2, options);
            l_food2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WeightSportsDetailActivity.class);
                    intent.putExtra("videoID", c2.getContentID());
                    mContext.startActivity(intent);
                }
            });
            }else {
            // INVISIBLE keeps the empty slot's width, so a single card stays in the left half
            // instead of stretching.
            l_food2.setVisibility(INVISIBLE);
        }
    }

}
