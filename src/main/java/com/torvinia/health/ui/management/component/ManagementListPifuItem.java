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
 * Same data and routing as ManagementListItem, but with its own layout. The time view ends up
 * showing the participant count instead of dates.
 */
public class ManagementListPifuItem extends LinearLayout {

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    private RoundedImageView img_management;
    private RelativeLayout r_content;

    private TextView tv_contentTitle;
    private TextView tv_contentTime;
    private TextView tv_userCount;
    private Context mContext;
    private ManagementInfoVo bean;

    public ManagementListPifuItem(Context context, ManagementInfoVo bean) {
        super(context);
        this.bean = bean;
        // Loading placeholder while fetching, quesheng2 for an empty or failed URI. RGB_565 halves
        // bitmap memory compared with 4-byte pixels. Results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // bean must be set before init, which reads it straight away.
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_list_pifu_item, this, true);
        img_management = (RoundedImageView) findViewById(R.id.img_management);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        tv_contentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        tv_contentTime = (TextView) findViewById(R.id.tv_contentTime);
        tv_userCount = (TextView) findViewById(R.id.tv_userCount);

        imageLoader.displayImage(bean.getContentImg(), img_management, options);
        tv_userCount.setText(bean.getManagementUser());
        tv_contentTitle.setText(bean.getContentTitle());
        tv_contentTime.setText(bean.getStartDate().replace("-", ".") + "-" + bean.getEndDate().replace("-", "."));
        tv_contentTime.setText(bean.getContentExplain());
        // This is the last write to tv_contentTime, so it is what stays on screen. A null
        // getManagementUser shows as "null" followed by the suffix.
        tv_contentTime.setText(bean.getManagementUser() + "人已参加");
        r_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");

                // managementID "1" wins over any groupID. Otherwise groupID "0" goes to the detail
                // screen and any other value goes to the group screen. A null ID throws here on
                // tap.
                if (bean.getManagementID().equals("1")) {

                    // An empty stored config_weight_weight (default "") leads to the test screen,
                    // and any other value leads to the weight home screen.
                    if (BaseUtil.isSpace(SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", ""))) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightTestActivity.class);
                        // Needs an Activity context, because no new-task flag is set on the
                        // intent.
                        mContext.startActivity(intent);
                    } else {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightHomeActivity.class);
                        mContext.startActivity(intent);
                    }

                } else if (bean.getGroupID().equals("0")) {
                    Intent intent = new Intent(mContext, ManagementInfoActivity.class);
                    // Key names are shared with the receiving screen and must stay in step with
                    // it.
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
