/*
 * Builds a list of plan rows. reInit fetches the skin plan list through DataSkinNET and groups it
 * into S002_PlanItem rows of three, which it adds to l_content. The constructor inflates the
 * layout and calls reInit directly, so the fetch runs on the thread that creates this view.
 * Calling reInit again clears the rows and rebuilds them.
 */
package com.torvinia.health.ui.skin.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.net.DataSkinNET;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class S002_PlanPreview extends LinearLayout {
    private final Context mContext;
    private LinearLayout l_content;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04).showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
            .cacheOnDisc(true).build();

    private SysConfig sysConfig;

    public S002_PlanPreview(Context context) {
        super(context);
        this.mContext = context;
        sysConfig = SysConfig.getConfig(mContext);
        LayoutInflater.from(context).inflate(R.layout.s002_plan_preview, this, true);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        reInit();
    }

    public void reInit() {
        // Clearing first means a rebuild replaces the rows instead of appending duplicates.
        l_content.removeAllViews();

        // Any exception stops the rebuild and is logged. Rows added before it remain, and
        // visibility is left unchanged if the fetch itself fails.
        try {
            List<NewsVo> skincList = new DataSkinNET(mContext).getSkinPlanList(sysConfig);
            LogUtil.e("skincList.size", skincList.size());
            setVisibility(VISIBLE);
            NewsVo vo1, vo2, vo3;
            int index = 0;
            // Each pass takes up to three items, taking the second and third only if they exist.
            // For example, 7 items give rows (0,1,2), (3,4,5) and (6,null,null), and the last row
            // shows one card.
            while (index < skincList.size()) {
                vo1 = skincList.get(index);
                vo2 = null;
                vo3 = null;
                index++;
                LogUtil.e("skinindex", index);
                if (index < skincList.size()) {
                    vo2 = skincList.get(index);
                    index++;
                }

                LogUtil.e("skinindex", index);

                if (index < skincList.size()) {
                    vo3 = skincList.get(index);
                    index++;
                }

                LogUtil.e("skinindex", index);
                LogUtil.e("skinvo1", vo1);
                LogUtil.e("skinvo2", vo2);
                LogUtil.e("skinvo3", vo3);
                LogUtil.e("skinindex", index);

                // vo1 always comes from a position inside the list, so every row has a first item.
                // A null vo2 or vo3 is hidden by S002_PlanItem.
                l_content.addView(new S002_PlanItem(mContext, vo1, vo2, vo3));
            }


        } catch (Exception e) {
            Log.e("S002_PlanPreview", "reInit failed", e);
        }
    }


}
