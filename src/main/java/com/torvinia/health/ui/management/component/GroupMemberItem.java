/*
 * Builds one row of a group member list showing name, score and avatar, plus an expel button that
 * is hidden on the leader's own row. Tapping the button opens a confirmation dialog. Only
 * confirming passes the member ID to the ItemClick callback supplied by the row's creator.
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
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GroupMemberItem extends LinearLayout {
    protected Context       mContext;
    protected TextView      tv_title;
    protected TextView      tv_score;
    protected ImageView     tv_touxiang;
    private TextView        tv_expel;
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

    private String memberID;
    private String name;

    /**
     * Inflates the layout only. No data, callback or context field is set, so mContext and
     * itemClick stay null.
     */
    public GroupMemberItem(Context context) {
        super(context, null);
        init();
    }

    /**
     * The fields the expel listener reads (mContext, itemClick, memberID, name) are all set here,
     * before the row can be tapped. The score is shown with a fixed suffix appended.
     */
    public GroupMemberItem(Context mContext, String name,String photourl,String score,String memberID,String leaderID,ItemClick mitemClick) {
        super(mContext, null);
        this.mContext = mContext;
        init();
        this.itemClick = mitemClick;
        this.memberID = memberID;
        this.name = name;
        tv_title.setText(name);
        tv_score.setText(score+"分");
        if(!BaseUtil.isSpace(photourl)){
            imageLoader.displayImage(photourl, tv_touxiang, optionsPhoto);
        }


        // leaderID must be non-null. INVISIBLE rather than GONE keeps the button's space in the
        // layout.
        if(leaderID.equals(memberID)){
            tv_expel.setVisibility(View.INVISIBLE);
        }else{
            tv_expel.setVisibility(View.VISIBLE);
        }
    }
    private ItemClick itemClick;
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.management_group_member_item, this, true);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_score = (TextView) findViewById(R.id.tv_score);
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        tv_expel = (TextView) findViewById(R.id.tv_expel);
        // The dialog text embeds name. itemSubmit runs only from dialogSubmit, and cancelling does
        // nothing.
        tv_expel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogDoubleRight(mContext, new DialogDoubleRight.DoubleDialogClick() {
                    @Override
                    public void dialogSubmit() {
                        itemClick.itemSubmit(memberID);
                    }

                    @Override
                    public void dialogCancel() {

                    }
                }, "您是否确定将"+name+"踢出小组？", "取消", "确定").show();
            }
        });
    }

    /**
     * Implemented by the row's creator to act on a confirmed expel of memberID.
     */
    public interface ItemClick{
        void itemSubmit(String memberID);
    }
}
