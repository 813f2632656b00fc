/*
 * Renders one row of a weight-loss ranking: an avatar, a name, the weight change, a progress bar
 * and a rank marker. The one-argument constructor only inflates the layout and binds the views.
 * The full constructor stores the rank and weight change, calls setRank, fills the texts and the
 * bar, and rounds the top corners of the rank "1" row. Ranks "1" to "3" get a medal image. Any
 * other rank shows its number as text, unless the weight change is blank or "0".
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class WeightRankItem extends LinearLayout {
    protected Context mContext;
    private String rank;
    protected TextView tv_title;
    protected TextView tv_step;


    protected TextView tv_time;
    protected RelativeLayout l_month1;
    protected ImageView tv_touxiang;
    protected TextView tv_info;
    protected ProgressBar progressbar;
    private String reduceWeight;
    private RelativeLayout r_layout;
    private ImageView im_info;
    public DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.touxiang_weishangchuan) // resource or drawable
            .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan) // resource or drawable
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.touxiang_weishangchuan) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true).build();
    public ImageLoader imageLoader = ImageLoader.getInstance();


    public WeightRankItem(Context context) {
        // init relies on getContext() because mContext is still unset at this point.
        super(context, null);
        init();
    }

    /**
     * rank and weightType must be non-null, because equals is called on both.
     */
    public WeightRankItem(Context context, String rank, String title, float contentRatio, String photo, String weightChange, String weightType) {
        this(context);
        this.mContext = context;
        // reduceWeight must be set before setRank runs, since setRank reads it for ranks other
        // than 1 to 3.
        this.reduceWeight = weightChange;
        this.rank = rank;
        setRank();
        // The text is a minus sign, the change and "kg" whatever weightType is, so "2.5" becomes
        // "-2.5kg".
        if(weightType.equals("1")){
            tv_step.setText("-" + weightChange + "kg");
        }else {
            tv_step.setText("-" + weightChange + "kg");
        }
        // The avatar is loaded only when photo is not blank according to BaseUtil.isSpace.
        // Otherwise the layout's default image stays.
        if(!BaseUtil.isSpace(photo)){
                imageLoader.displayImage(photo, tv_touxiang, optionsPhoto);
        }

        tv_title.setText(title);
        // The bar's maximum is contentRatio×1000, and its progress is the change parsed to float
        // by DoNumberUtil.floatNullDowith, ×900. Both are truncated to int. For example, a ratio
        // of 5.0 gives a maximum of 5000, and "2.5" gives 2250, which fills the bar to 45%.
        progressbar.setMax((int) (contentRatio * 1000));
        progressbar.setProgress((int) (DoNumberUtil.floatNullDowith(weightChange) * 900));
        // Only the top-ranked row gets the background with white top corners.
        if (rank.equals("1")) {
            r_layout.setBackgroundResource(R.drawable.draw_corner_white_top);
        }
    }

    /**
     * Exactly one of the medal image or the rank text is shown, or neither for an unranked row.
     * Ranks are compared as strings.
     */
    private void setRank() {
        if (rank.equals("1")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.xuyuanpaiming_icon_jinpai);
        } else if (rank.equals("2")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.zuyuanpaiming_icon_yinpai);
        } else if (rank.equals("3")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.zuyuanpaiming_icon_tongpai);
        } else {
            // For rank "7", the text "7" is shown unless reduceWeight is blank or exactly "0". A
            // value such as "0.0" does not match "0", so its rank is still shown.
            if (BaseUtil.isSpace(reduceWeight) || reduceWeight.equals("0")) {
                tv_info.setVisibility(GONE);
            } else {
                tv_info.setVisibility(VISIBLE);
                tv_info.setText(rank);
            }
            im_info.setVisibility(GONE);
        }

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pro_weight_rank_item, this, true);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_time = (TextView) findViewById(R.id.tv_time);
        l_month1 = (RelativeLayout) findViewById(R.id.l_month1);
        progressbar = (ProgressBar) findViewById(R.id.progress);
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        im_info = (ImageView) findViewById(R.id.im_info);
    }

}
