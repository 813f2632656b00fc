/*
 * Renders one row of the friend step ranking: a rank badge, avatar, name, step count and a
 * progress bar scaled against a reference step count passed in by the caller. The full constructor
 * inflates the layout, stores rank and steps, picks the badge in setRank and fills the remaining
 * views. The one-argument constructor only inflates the layout.
 */
package com.torvinia.health.ui.step.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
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

public class Step_Friend_Item extends LinearLayout {

    protected TextView tv_title, tv_step, tv_time, tv_info;
    protected RelativeLayout l_month1;
    protected ProgressBar progressbar;
    private RelativeLayout r_layout;
    protected ImageView tv_touxiang;
    protected Context mContext;

    private ImageView im_info;

    private String rank;
    private String steps;
    private View tv_line;

    /**
     * Only inflates and binds views. It leaves rank, steps and mContext unset, so setRank must not
     * be called on an item built this way.
     */
    public Step_Friend_Item(Context context) {
        super(context, null);
        init();
    }

    public Step_Friend_Item(Context context, String rank, String title, float topRankSteps, String friendPhotoUrl, String steps) {
        super(context, null);
        this.mContext = context;
        init();
        // rank and steps are assigned before setRank because setRank reads both.
        this.steps = steps;
        this.rank = rank;
        setRank();
        tv_step.setText("" + steps);
        // With a blank URL, no load is started, and the avatar keeps the layout's own image.
        if(!BaseUtil.isSpace(friendPhotoUrl)){
            imageLoader.displayImage(friendPhotoUrl,
                    tv_touxiang, optionsPhoto);
        }
        tv_title.setText(title);
        // The maximum is the reference steps times 1000, but progress uses a row's own steps times
        // 900. A row matching the reference fills 90% of the bar. For example, a reference of
        // 10000 gives a maximum of 10,000,000, and a friend with 5000 steps gets 4,500,000, which
        // is 45%.
        progressbar.setMax((int)(topRankSteps*1000f));
        progressbar.setProgress((int) (DoNumberUtil.floatNullDowith(steps) * 900f));
        // The divider is hidden only for the row ranked "1". Rank matching is by exact string, so
        // "01" would not count as first.
        if(rank.equals("1")){
            tv_line.setVisibility(GONE);
        }else{
            tv_line.setVisibility(VISIBLE);
        }
    }

    /**
     * Ranks "1" to "3" get medal images whatever their steps are. Any other rank shows its number
     * as text, unless steps is blank or "0", in which case no badge shows. For example, rank "4"
     * with "1200" steps shows "4", but with "0" steps shows nothing.
     */
    private void setRank() {
        if (rank.equals("1")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.xing_icon_diyi);
        } else if (rank.equals("2")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.xing_icon_dier);
        } else if (rank.equals("3")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setImageResource(R.mipmap.xing_icon_disan);
        } else if (BaseUtil.isSpace(steps) || steps.equals("0")) {
            tv_info.setVisibility(GONE);
            im_info.setVisibility(GONE);
        } else {
            tv_info.setVisibility(VISIBLE);
            im_info.setVisibility(GONE);
            tv_info.setText(rank);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.step_friend_item, this,
                true);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_time = (TextView) findViewById(R.id.tv_time);
        l_month1 = (RelativeLayout) findViewById(R.id.l_month1);
        progressbar = (ProgressBar) findViewById(R.id.progress);
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        im_info = (ImageView) findViewById(R.id.im_info);
        tv_line = findViewById(R.id.tv_line);
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same default avatar stands in while loading, for an empty URI and on failure. Loaded
     * images are cached in memory and on disk.
     */
    public DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.touxiang_weishangchuan)
            .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.touxiang_weishangchuan).cacheInMemory(true)
            .cacheOnDisc(true).build();
}
