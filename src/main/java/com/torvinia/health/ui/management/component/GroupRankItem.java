/*
 * Builds one row of a group ranking list by inflating a row layout into this LinearLayout and
 * filling it from constructor arguments. The full constructor looks up the child views first, then
 * stores the score and rank, because setRank reads both fields to choose between a medal image and
 * a text rank. The avatar loads asynchronously through the shared image loader singleton, with a
 * placeholder while loading, on failure and for an empty URI. The divider view is hidden for rank
 * "1" and shown for every other rank.
 */
package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GroupRankItem extends LinearLayout {

    protected TextView tv_info;
    protected ImageView tv_touxiang;
    protected TextView tv_title;
    protected TextView tv_step;
    protected Context mContext;
    private RelativeLayout r_layout;
    private ImageView im_info;
    private View tv_line;

    private String rank;
    private String steps;
    /**
     * Avatar options: one placeholder drawable stands in during loading, for an empty URI and on
     * failure; images honour EXIF orientation, decode as RGB_565, scale to the exact view size and
     * are cached in memory and on disk.
     */
    public DisplayImageOptions optionsPhoto = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.touxiang_weishangchuan)
            .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.touxiang_weishangchuan)
            .cacheInMemory(true).cacheOnDisc(true).build();
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Only inflates the row and binds the views; no rank, score, avatar or title is filled in.
     */
    public GroupRankItem(Context context) {
        super(context, null);
        init();
    }

    /**
     * rank must not be null, since it is compared with equals. init() runs once, in this
     * constructor.
     */
    public GroupRankItem(Context context, String rank, String txt,  float ratio, String img, String step) {
        super(context, null);
        mContext = context;
        init();
        // steps must be stored before setRank runs, because setRank hides the text rank when the
        // score is blank or "0".
        this.steps = step;
        this.rank = rank;
        setRank();
        // The score is shown even when setRank hides the rank label for a zero score.
        tv_step.setText(step + "分");
        // A blank URL skips the loader, so the avatar view keeps whatever the inflated layout
        // gives it.
        if (!BaseUtil.isSpace(img))
            imageLoader.displayImage(img, tv_touxiang, optionsPhoto);

        tv_title.setText(txt);
        // Exact string match: only "1" hides the divider, and any other string, numeric or not,
        // shows it.
        if (rank.equals("1"))
        {
            tv_line.setVisibility(View.GONE);
        }
        else
        {
            tv_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ranks "1" to "3" each show a different medal drawable in place of the text label. Any other
     * rank is shown as text only when the score is non-blank and not "0". For example, rank "7"
     * with steps "0" hides both views, so the row shows no rank at all, and "01" falls to the text
     * branch.
     */
    private void setRank() {

        if (rank.equals("1")) {
            im_info.setVisibility(VISIBLE);
            tv_info.setVisibility(GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.mipmap.xuyuanpaiming_icon_jinpai));
        } else if (rank.equals("2")) {
            im_info.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zuyuanpaiming_icon_yinpai));
        } else if (rank.equals("3")) {
            im_info.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.mipmap.zuyuanpaiming_icon_tongpai));
        } else {
            if (BaseUtil.isSpace(steps) || steps.equals("0")) {
                tv_info.setVisibility(View.GONE);
                im_info.setVisibility(View.GONE);
            }else {
                tv_info.setVisibility(View.VISIBLE);
                im_info.setVisibility(View.GONE);
                tv_info.setText(rank);
            }
        }
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * findViewById finds them; this must run before any view field is used.
     */
    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.management_group_rank_item, this, true);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_step = (TextView) findViewById(R.id.tv_step);
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        im_info = (ImageView) findViewById(R.id.im_info);
        tv_line = findViewById(R.id.tv_line);
    }

}
