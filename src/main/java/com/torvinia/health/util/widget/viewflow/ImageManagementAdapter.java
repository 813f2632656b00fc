/*
 * Supplies image cells for a view flow over a list of ManagementVo entries and makes scrolling
 * look endless. When the list is non-empty it reports Integer.MAX_VALUE items, and getView wraps
 * each position onto the list using the size captured in the constructor. getView reuses recycled
 * rows through a ViewHolder tag and loads the entry's picture with the ImageLoader and options it
 * was given. It also attaches a click listener that records an access-tracking event and starts an
 * activity chosen by the entry's management ID. The list's length must stay as it was at
 * construction while the adapter is in use.
 */
package com.torvinia.health.util.widget.viewflow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageManagementAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ManagementVo> beanList;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * Divisor that maps virtual positions onto beanList in getView; every constructor overwrites
     * it with its own list's size.
     */
    private static int imgSize = 1;
    public ImageManagementAdapter(Context mContext, List<ManagementVo> beanList, ImageLoader imageLoader, DisplayImageOptions options) {
        this.mContext = mContext;
        this.beanList = beanList;
        this.imageLoader = imageLoader;
        this.options = options;

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An empty list stores 0 here; getCount then reports no items, so getView never takes the modulo.
        imgSize = beanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the ManagementVo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag skips the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.viewflow_img_management_item, null);

            holder.l_img = (com.makeramen.roundedimageview.RoundedImageView) convertView
                    .findViewById(R.id.l_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Wraps the virtual position onto the real list: with 3 entries, position 7 gives 7 % 3 =
        // 1, the second entry.
        final int pos = position %imgSize;
        final ManagementVo bean = beanList.get(pos);
        imageLoader.displayImage(bean.getManagementPic(), holder.l_img, options);

        // The listener is replaced on every bind, so a recycled row acts on the bean it currently
        // shows, which the anonymous class captures.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The ID checks are separate ifs rather than else-ifs; an ID other than "1" to "4"
                // matches none of them, so the click starts nothing.
                if (bean.getManagementID().equals("1")) {
                    String config = SysConfig.getConfig(mContext).getCustomConfig("config_weight_weight", "");

                    // Which weight screen opens depends on BaseUtil.isSpace of the
                    // "config_weight_weight" custom config, read with an empty default; both
                    // branches record the same tracking key.
                    if(BaseUtil.isSpace(config)){
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        intent = new Intent(mContext,WeightTestActivity.class);
                        mContext.startActivity(intent);
                    }else {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
                        intent = new Intent(mContext,WeightHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                if(bean.getManagementID().equals("2")){
                    AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");
                    intent = new Intent(mContext, IntestineHomeActivity.class);
                    mContext.startActivity(intent);
                }
                if(bean.getManagementID().equals("3")){
                    AppInfoUtil.saveAccessTracking(mContext,"HOME_JKFA_PFGL");
                    intent = new Intent(mContext,SkinHomeActivity.class);
                    mContext.startActivity(intent);
                }
                if(bean.getManagementID().equals("4")){
                    AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");
                    LogUtil.e("bean.getManagementGroupID()", bean.getGroupID());
                    // Group "0" opens the single-item info screen with the content fields as
                    // extras; any other group ID opens the group screen with just the group and
                    // info IDs.
                    if(bean.getGroupID().equals("0")){
                        intent = new Intent(mContext, ManagementInfoActivity.class);
                        intent.putExtra("contentImg",bean.getContentImg());
                        intent.putExtra("contentDetail",bean.getContentDetail());
                        intent.putExtra("contentExplain",bean.getContentExplain());
                        intent.putExtra("contentRule",bean.getContentRule());
                        intent.putExtra("contentTitle",bean.getContentTitle());
                        intent.putExtra("startDate",bean.getStartDate());
                        intent.putExtra("endDate",bean.getEndDate());
                        intent.putExtra("managementID",bean.getManagementInfoID());
                        mContext.startActivity(intent);
                    }else {
                        intent = new Intent(mContext, ManagementGroupActivity.class);
                        intent.putExtra("groupID",bean.getGroupID());
                        intent.putExtra("managementID",bean.getManagementInfoID());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the flow keep scrolling in either direction through repeats of
        // the list; an empty list reports zero.
        return beanList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Holds the inflated image view so that recycled rows do not need to look it up again.
     */
    public final class ViewHolder {
        public RoundedImageView l_img;
    }
}
