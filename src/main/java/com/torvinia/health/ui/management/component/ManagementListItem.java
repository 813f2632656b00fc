package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * List row for one ManagementInfoVo. A tap on its content area opens a screen chosen from the
 * bean's IDs. The bean is fixed at construction, so showing different data needs a new item.
 */
public class ManagementListItem extends LinearLayout {

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    private RoundedImageView img_management;
    private RelativeLayout r_content;

    private TextView tv_contentTitle;
    private TextView tv_contentTime;
    private TextView tv_userCount;
    private Context mContext;
    private ManagementInfoVo bean;

    public ManagementListItem(Context context, ManagementInfoVo bean) {
        super(context);
        this.bean = bean;
        // Each item builds its own options. The loading placeholder shows while fetching, and
        // quesheng2 shows for an empty URI or a failed load. RGB_565 uses 2 bytes per pixel
        // instead of 4, so a 200x200 image takes 80,000 bytes rather than 160,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // init reads bean, so bean must be assigned before this call.
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_list_item, this, true);
        img_management = (RoundedImageView) findViewById(R.id.img_management);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        tv_contentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        tv_contentTime = (TextView) findViewById(R.id.tv_contentTime);
        tv_userCount = (TextView) findViewById(R.id.tv_userCount);

        imageLoader.displayImage(bean.getContentImg(), img_management, options);
        tv_userCount.setText(bean.getManagementUser());
        tv_contentTitle.setText(bean.getContentTitle());
        tv_contentTime.setText(bean.getStartDate().replace("-", ".") + "-" + bean.getEndDate().replace("-", "."));
        tv_contentTime.setText(BaseUtil.getTextFromHtml(bean.getContentExplain()));
        r_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every tap, before any routing.
                AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");

                // managementID "1" is checked first and always goes to the weight screens without
                // reading groupID. Otherwise groupID "0" opens the detail screen and any other
                // group opens the group screen. Each check calls equals on the getter result, so a
                // null ID throws on tap.
                if (bean.getManagementID().equals("1")) {

                    // The stored config_weight_weight value (read with "" as the default) decides
                    // between the test screen and the weight home screen. Both branches record the
                    // same tracking key.
                    if (BaseUtil.isSpace(SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", ""))) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightTestActivity.class);
                        // mContext is the constructor's context and no FLAG_ACTIVITY_NEW_TASK is
                        // added, so the item has to be built with an Activity context.
                        mContext.startActivity(intent);
                    } else {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightHomeActivity.class);
                        mContext.startActivity(intent);
                    }

                } else if (bean.getGroupID().equals("0")) {
                    Intent intent = new Intent(mContext, ManagementInfoActivity.class);
                    // These extra keys must match the names the receiving screen reads. Renaming
                    // one here means renaming it there too.
                    intent.putExtra("contentImg", bean.getContentImg());
                    intent.putExtra("contentDetail", bean.getContentDetail());
                    intent.putExtra("contentExplain", bean.getContentExplain());
                    intent.putExtra("contentRule", bean.getContentRule());
                    intent.putExtra("contentTitle", bean.getContentTitle());
                    intent.putExtra("startDate", bean.getStartDate());
                    intent.putExtra("endDate", bean.getEndDate());
                    intent.putExtra("contentMiniImg", bean.getContentMiniImg());
                    intent.putExtra("managementID", bean.getManagementID());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ManagementGroupActivity.class);
                    intent.putExtra("groupID", bean.getGroupID());
                    intent.putExtra("managementID", bean.getManagementID());
                    mContext.startActivity(intent);
                }
            }
        });

    }

}
