/*
 * Shows one group in a list of management groups, with its name, member count and picture, and
 * reports a tap on the row to the caller. The constructor inflates the layout, fills it from a
 * UsrManagementGroupVo and hides the divider when the position is 0. The tap listener set up in
 * init reads the final bean and callback fields, which are assigned before init runs.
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
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ManagementGroupListItem extends LinearLayout {

    private Context mContext;
    private TextView tv_name;
    private TextView tv_content;
    private RoundedImageView img_group;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Group-picture options: loading and fallback drawables, RGB_565 decoding, exact scaling, and
     * memory and disk caching.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true)
            .build();
    private ImageView img_right;
    private RelativeLayout r_content;
    private final UsrManagementGroupVo bean;
    private final ItemClick itemClick;
    private View tv_line;

    /**
     * i is the row position, and only 0 hides the divider.
     */
    public ManagementGroupListItem(Context context, int i, UsrManagementGroupVo bean, boolean isExist, ItemClick itemClick) {
        super(context);
        this.bean = bean;
        this.itemClick = itemClick;
        init(context);
        tv_name.setText(bean.getGroupName());
        // The member value is joined to a text suffix, so its string form is shown as returned.
        tv_content.setText(bean.getMember() + "人已参加");
        imageLoader.displayImage(bean.getUserPicture(), img_group, options);
        if(i == 0){

            tv_line.setVisibility(GONE);
        }else{
            tv_line.setVisibility(VISIBLE);
        }
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_group_list_item, this, true);
        tv_name = (TextView) findViewById(R.id.tv_name);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        img_right = (ImageView) findViewById(R.id.img_right);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_group = (RoundedImageView) findViewById(R.id.img_group);
        tv_line = (View) findViewById(R.id.tv_line);
        // The whole content area is the tap target. The callback gets the group ID, name and
        // invitation-code value as the bean returns them at tap time.
        r_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemSubmit(bean.getGroupID(),bean.getGroupName(),bean.getHasInvitationCode());
            }
        });

    }

    /**
     * Parameters arrive in this order: group ID, group name, then the bean's invitation-code
     * value.
     */
    public interface ItemClick {

        void itemSubmit(String groupID, String groupName,String invitationCode);
    }
}
