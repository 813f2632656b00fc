/*
 * Builds one tappable card for a health management programme: it inflates management_item, loads
 * the programme picture into a rounded image, and shows the check label unless the programme's
 * checked flag is "0". All behaviour hangs off the image click. The click reads the bound
 * ManagementVo's management ID, records an access-tracking code and opens the screen for that
 * programme. For ID "1" it also reads the saved weight config to choose between a test screen and
 * a home screen. For ID "4" it uses the group ID to choose between a single-programme info screen
 * and a group screen. The bean is captured at construction and read again on every click.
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
import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.ui.intestine.IntestineHomeActivity;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.ui.skin.SkinHomeActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 项目介绍item
 */
public class ManagementItem extends LinearLayout {
    /**
     * Kept for the click listener, which starts every activity from it. No FLAG_ACTIVITY_NEW_TASK
     * is added, so it should be an Activity context.
     */
    private Context mContext;
    /**
     * Supplies the picture URL, checked flag and routing IDs, and is fixed for the life of the
     * view.
     */
    private ManagementVo bean;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    private RoundedImageView img_management;
    private TextView tv_check;

    public String yicanjia;

    public ManagementItem(Context context, ManagementVo bean, String yicanjia) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        // Built per item. While loading, one drawable shows; an empty URI or a failed load both
        // show the other. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and results
        // are cached in memory and on disk so rebuilt cards reuse them.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();

        this.bean = bean;
        this.yicanjia = yicanjia;
        // bean must be assigned before init, because init reads its picture and flag immediately.
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_item, this, true);
        img_management = (RoundedImageView) findViewById(R.id.img_management);
        tv_check = (TextView) findViewById(R.id.tv_check);
        // The load is asynchronous, so the loading drawable stays until the image arrives.
        imageLoader.displayImage(bean.getManagementPic(), img_management,options);

        // Only the exact string "0" hides the label and any other value shows it. getIsChecked
        // must not return null, since equals is called on it.
        if(bean.getIsChecked().equals("0")){
            tv_check.setVisibility(View.GONE);
        }else {
            tv_check.setVisibility(View.VISIBLE);
        }


        img_management.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The four ID checks are separate ifs, but an ID can equal only one of "1" to "4",
                // so at most one branch runs. Any other ID makes the tap do nothing.
                if(bean.getManagementID().equals("1")){
                    SysConfig sysConfig = SysConfig.getConfig(mContext);
                    String ModuleCodexx = sysConfig.getCustomConfig("config_weight_weight", "");
                    // The saved weight config decides the route. When isSpace holds for it, the
                    // weight test screen opens; otherwise the weight home screen opens. Both paths
                    // record the same tracking code first.
                    if (BaseUtil.isSpace(ModuleCodexx)) {  ///判断体重是否空
                        //这里进入测试页，
                        AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightTestActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        //这里进入管理首页
                        AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA_TZGL");
                        Intent intent = new Intent(mContext, WeightHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                if(bean.getManagementID().equals("2")){
                    AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA_CDGL");
                    Intent intent = new Intent(mContext, IntestineHomeActivity.class);
                    mContext.startActivity(intent);
                }
                if(bean.getManagementID().equals("3")){
                    AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA_PFGL");
                    Intent intent = new Intent(mContext, SkinHomeActivity.class);
                    mContext.startActivity(intent);
                }
                if(bean.getManagementID().equals("4")){
                    AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA");
                    // Group ID "0" opens the info screen with the programme content passed as
                    // extras, and any other group ID opens the group screen with only the group
                    // ID. In both cases the extra named managementID carries getManagementInfoID,
                    // not getManagementID.
                    if(bean.getGroupID().equals("0")){
                        Intent intent = new Intent(mContext, ManagementInfoActivity.class);
                        intent.putExtra("contentImg", bean.getContentImg());
                        intent.putExtra("contentDetail", bean.getContentDetail());
                        intent.putExtra("contentExplain", bean.getContentExplain());
                        intent.putExtra("contentRule", bean.getContentRule());
                        intent.putExtra("contentTitle", bean.getContentTitle());
                        intent.putExtra("startDate", bean.getStartDate());
                        intent.putExtra("endDate", bean.getEndDate());
                        intent.putExtra("managementID",bean.getManagementInfoID());
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, ManagementGroupActivity.class);
                        intent.putExtra("groupID",bean.getGroupID());
                        intent.putExtra("managementID",bean.getManagementInfoID());
                        mContext.startActivity(intent);
                    }
                }

            }
        });
    }

}
