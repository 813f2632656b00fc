/*
 * Builds one row of a group ranking: a medal or rank number, avatar, name, score, and a like count
 * with a like button. The full constructor fills the row through setRank and stores the group and
 * member IDs. The like listener set up in init sends those IDs to ManagementGroupNET on a worker
 * thread. Liking only goes one way, and the row updates its count and icon at once without waiting
 * for the server.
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
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GroupMemberRankItem extends LinearLayout {
    protected Context       mContext;
    protected TextView      tv_title;
    private ImageView       im_info;
    protected TextView      tv_info;
    protected TextView      tv_step;
    private TextView        tv_praise;
    private ImageView       im_praise;
    protected ImageView     tv_touxiang;
    private View tv_line;
    private RelativeLayout  r_layout;
    public DisplayImageOptions  optionsPhoto    = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang_weishangchuan)
                .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.touxiang_weishangchuan)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    public ImageLoader          imageLoader     = ImageLoader.getInstance();

    /**
     * Like state: "0" means not liked, and any other value means liked. The listener changes it
     * only from "0" to "1".
     */
    private String  isPraise;
    private String  rank;
    private String  steps;
    private String  groupID;
    private String  memberID;

    public GroupMemberRankItem(Context context) {
        super(context, null);
        init();
    }

    /**
     * Delegates to the one-argument constructor so the views exist before any is set. rank and
     * steps must be assigned before setRank reads them, and rank and mispraise must be non-null.
     */
    public GroupMemberRankItem(Context mContext,String rank,String name, float score,String photourl,String step,String praise,String mispraise,String groupID,String memberID) {
        this(mContext);
        this.mContext = mContext;
        this.steps = step;
        this.rank = rank;
        this.isPraise = mispraise;
        this.groupID = groupID;
        this.memberID = memberID;
        setRank();
        tv_step.setText(step+"分");
        tv_praise.setText(praise);
        // Any value other than "0" shows the liked icon. This matches the listener, which ignores
        // taps unless isPraise is "0".
        if(mispraise.equals("0")){
            im_praise.setImageResource(R.drawable.jtjkb_zan01);
        }else{
            im_praise.setImageResource(R.drawable.jtjkb_zan02);
        }

        if(!BaseUtil.isSpace(photourl)){
            imageLoader.displayImage(photourl, tv_touxiang, optionsPhoto);
        }
        tv_title.setText(name);
        // The first-ranked row hides its line view; every other rank shows it.
        if(rank.equals("1")){
            tv_line.setVisibility(View.GONE);
        }else{
            tv_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ranks "1" to "3" show a medal image and hide the text. Any other rank shows its number as
     * text only when steps is non-blank and not "0"; otherwise neither is shown. For example, rank
     * "7" with steps "12" shows the text 7, while rank "7" with steps "0" shows nothing.
     */
    private void setRank() {
        if (rank.equals("1")) {
            im_info.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_rank_gold));
        } else if (rank.equals("2")) {
            im_info.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_rank_silver));
        } else if (rank.equals("3")) {
            im_info.setVisibility(View.VISIBLE);
            tv_info.setVisibility(View.GONE);
            im_info.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_rank_bronze));
        } else {
            if(BaseUtil.isSpace(steps)||steps.equals("0")){
                tv_info.setVisibility(View.GONE);
                im_info.setVisibility(View.GONE);
            }else{
                tv_info.setVisibility(View.VISIBLE);
                im_info.setVisibility(View.GONE);
                tv_info.setText(rank);
            }

        }
    }
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.management_group_member_rank_item, this, true);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_step = (TextView) findViewById(R.id.tv_step);
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        im_info = (ImageView) findViewById(R.id.im_info);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        im_praise = (ImageView) findViewById(R.id.im_praise);
        tv_line = findViewById(R.id.tv_line);
        // On the first tap of an unliked row, the state, count and icon change locally before the
        // request is sent. The count text is parsed by DoNumberUtil.intNullDowith, and 1 is added
        // as an int before the string append, so "4" becomes "5". The request runs on a new thread
        // and its result is not read. Later taps do nothing.
        im_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPraise.equals("0")){
                    isPraise = "1";
                    tv_praise.setText(DoNumberUtil.intNullDowith(tv_praise.getText().toString().trim())+1+"");
                    im_praise.setImageResource(R.drawable.jtjkb_zan02);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new ManagementGroupNET(mContext).sendPraise(SysConfig.getConfig(mContext),groupID,memberID);
                        }
                    }).start();
                }
            }
        });
    }

}
