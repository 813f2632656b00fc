/*
 * Shows a notice picture whose URL is read from config, and moves on to the first-weight screen
 * when the user confirms. The picture loads into img_xuzhi through options1, which shows the same
 * placeholder for an empty URI or a failed load and caches results in memory and on disk.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class WeightTestActivity extends BaseActivity {
    TextView tv_ok;
    ImageView img_xuzhi;
    RelativeLayout layout_bottom;
    /**
     * Decodes as RGB_565, which drops alpha and uses fewer bytes per pixel than ARGB_8888.
     */
    public DisplayImageOptions options1 = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.quesheng2)
            //Resource stub image to display if the URI is empty.
            .bitmapConfig(Bitmap.Config.RGB_565)
            //忽略透明度
            .imageScaleType(ImageScaleType.EXACTLY)
            //设置缩放方式,指定为固定父结构的宽高，改成None就是图片原始的宽高
            .showImageOnFail(R.mipmap.quesheng2)
            // resource or drawable to display if loading fails,要显示的资源id
            .cacheInMemory(true)
            // 缓存至内存
            .cacheOnDisc(true)
            // 缓存至本地
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.pro_weight_test);
        this.setTitle("体重管理须知");
        this.setToolBarLeftButton();

        this.hideTopLine();
        this.tv_ok = (TextView) this.findViewById(R.id.tv_ok);
        this.img_xuzhi = (ImageView) this.findViewById(R.id.img_xuzhi);
        String picture = sysConfig.getCustomConfig(
                "config_weight_push_picture0", "");
        LogUtil.e("picture=" + picture);
        // An empty setting falls back to the placeholder in options1 rather than leaving the view
        // blank.
        imageLoader.displayImage(picture,img_xuzhi,options1);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                LogUtil.e("体重管理须知", "体重管理须知下一步");
                // Closing after the start takes this notice off the back stack, so Back from the
                // next screen does not return here.
                Intent intent = new Intent(mContext, WeightFirstActivity.class);
                startActivity(intent);
                close();
            }
        });
    }

}
