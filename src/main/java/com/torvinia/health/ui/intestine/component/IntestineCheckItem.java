/*
 * A list row for one daily check task described by an IntestineCheck. It shows the task's image,
 * title, content and a type label, plus an action button. The button's text and style depend on
 * whether the result is "1" and whether the diary date is today. Tapping it opens one of three
 * activities chosen by checkType, passing the date, type and the row's current checkResult as
 * extras. checkResult is the only state that changes after construction. change rewrites it
 * together with the button styling. The index only decides whether the divider is shown.
 */
package com.torvinia.health.ui.intestine.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineCheck;
import com.torvinia.health.ui.intestine.IntestineContentActivity;
import com.torvinia.health.ui.intestine.IntestinePhotographActivity;
import com.torvinia.health.ui.intestine.IntestineShareActivity;
import com.torvinia.health.util.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 提交检测详情
 */

public class IntestineCheckItem extends LinearLayout {
    private Context mContext;
    private RoundedImageView img_left;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_check;
    private TextView tv_score;
    private ImageView im_complete;
    private View tv_line;
    private RelativeLayout r_content;

    private IntestineCheck vo;
    /**
     * Copy of vo's result that change can overwrite. The click handler reads this field rather
     * than vo, so it is the value the opened screen receives.
     */
    private String checkResult;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows a placeholder while loading and a fallback for an empty URI or a failed load. Images
     * decode as RGB_565 (two bytes per pixel, no alpha), scale exactly to the view, and are cached
     * in memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true).build();

    public IntestineCheckItem(Context context, int index, Activity activity, IntestineCheck vo) {
        super(context);
        mContext = context;
        this.vo = vo;
        this.checkResult = vo.getCheckResult();
        init(context);
        // Result "1" is the completed state: a green outlined button, the completion badge shown
        // and the task image hidden. Any other value, including an empty string, gets the pending
        // styling. A null result or diary date would throw here.
        if (this.vo.getCheckResult().equals("1")) {
            tv_check.setText("去查看");
            im_complete.setVisibility(View.VISIBLE);
            img_left.setVisibility(View.GONE);
            tv_check.setTextColor(mContext.getResources().getColor(R.color.text_green));
            tv_check.setBackgroundResource(R.drawable.border_18b681_all_8);
        } else {
            // A pending task reads 去完成 only on its own diary date; on any other day it reads 去查看,
            // like a completed one. The match needs getDiaryDate to be in the same string form as
            // DateUtil.getToday.
            if (vo.getDiaryDate().equals(DateUtil.getToday())) {
                tv_check.setText("去完成");
            } else {
                tv_check.setText("去查看");
            }

            im_complete.setVisibility(View.GONE);
            img_left.setVisibility(View.VISIBLE);
            tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_check.setBackgroundResource(R.drawable.bg_18b681_all_8);
        }

        // Types "1" and "2" share the check-in label and "3" gets the photo label. Every other
        // value, not only "4", gets the share label.
        if (this.vo.getCheckType().equals("1") || this.vo.getCheckType().equals("2")) {
            tv_score.setText("打卡");
        } else if (this.vo.getCheckType().equals("3")) {
            tv_score.setText("拍照");
        } else {
            tv_score.setText("分享");
        }


        // The image is loaded even when img_left is hidden for a completed task. change only
        // toggles visibility, so the image shows once the row returns to pending styling.
        imageLoader.displayImage(this.vo.getImage(), img_left, options);
        tv_title.setText(this.vo.getTitle());
        tv_content.setText(this.vo.getContent());


        tv_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For types 1 to 4 exactly one branch below matches; any other type leaves the tap
                // with no effect. All three screens get diaryDate, checkType and checkResult. The
                // content and photo screens also get linkID, the photo screen also gets the task
                // text, and the share screen gets the image URL.
                if (IntestineCheckItem.this.vo.getCheckType().equals("1") || IntestineCheckItem.this.vo.getCheckType().equals("2")) {
                    Intent intent = new Intent(mContext, IntestineContentActivity.class);
                    intent.putExtra("linkID", IntestineCheckItem.this.vo.getLinkID());
                    intent.putExtra("diaryDate", IntestineCheckItem.this.vo.getDiaryDate());
                    intent.putExtra("checkType", IntestineCheckItem.this.vo.getCheckType());
                    intent.putExtra("checkResult", IntestineCheckItem.this.checkResult);
                    mContext.startActivity(intent);
                }
                if (IntestineCheckItem.this.vo.getCheckType().equals("3")) {
                    Intent intent = new Intent(mContext, IntestinePhotographActivity.class);
                    intent.putExtra("linkID", IntestineCheckItem.this.vo.getLinkID());
                    intent.putExtra("content", IntestineCheckItem.this.vo.getContent());
                    intent.putExtra("diaryDate", IntestineCheckItem.this.vo.getDiaryDate());
                    intent.putExtra("checkType", IntestineCheckItem.this.vo.getCheckType());
                    intent.putExtra("checkResult", IntestineCheckItem.this.checkResult);
                    mContext.startActivity(intent);
                }
                if (IntestineCheckItem.this.vo.getCheckType().equals("4")) {
                    Intent intent = new Intent(mContext, IntestineShareActivity.class);
                    intent.putExtra("image", IntestineCheckItem.this.vo.getImage());
                    intent.putExtra("diaryDate", IntestineCheckItem.this.vo.getDiaryDate());
                    intent.putExtra("checkType", IntestineCheckItem.this.vo.getCheckType());
                    intent.putExtra("checkResult", IntestineCheckItem.this.checkResult);
                    mContext.startActivity(intent);
                }


            }
        });


        // The first row, index 0, hides its divider line; every later row shows it.
        if (index == 0) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Must mirror the styling at the top of the constructor. The views and the stored
     * checkResult change, so later clicks send the new value.
     */
    public void change(String checkResult) {
        this.checkResult = checkResult;
        if (checkResult.equals("1")) {
            tv_check.setText("去查看");
            im_complete.setVisibility(View.VISIBLE);
            img_left.setVisibility(View.GONE);
            tv_check.setTextColor(mContext.getResources().getColor(R.color.text_green));
            tv_check.setBackgroundResource(R.drawable.border_18b681_all_8);
        } else {
            // Here the result comes from the argument, but the diary-date test still uses vo,
            // which never changes after construction.
            if (vo.getDiaryDate().equals(DateUtil.getToday())) {
                tv_check.setText("去完成");
            } else {
                tv_check.setText("去查看");
            }
            im_complete.setVisibility(View.GONE);
            img_left.setVisibility(View.VISIBLE);
            tv_check.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_check.setBackgroundResource(R.drawable.bg_18b681_all_8);
        }
    }


    private void init(Context context) {
        this.mContext = context;
        // Inflating with attachToRoot true makes the layout this row's child. The lookups below,
        // and the constructor's view updates, depend on it running first.
        LayoutInflater.from(context).inflate(R.layout.intestine_check_item, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_score = (TextView) findViewById(R.id.tv_score);

        img_left = (RoundedImageView) findViewById(R.id.img_left);
        im_complete = (ImageView) findViewById(R.id.im_complete);
        tv_line = findViewById(R.id.tv_line);


    }
}
