/*
 * Renders one food entry as a card sized from the screen width. The image is 28% of the screen
 * width wide and 27% of it high, its background image matches that size, and the outer container
 * takes the same width. The title and a calorie line are filled from the WeightContentVo, and the
 * picture loads asynchronously. Tapping the card opens the food detail screen, but only once a
 * weight value has been saved in config; otherwise the tap is ignored.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.ui.programme.WeightFoodDetailActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/***
 * 食物item
 */

public class P001_FoodItem extends LinearLayout {
    public ImageLoader imageLoader;
    public DisplayImageOptions options;
    /**
     * Used by the click listener to read config and start the detail activity.
     */
    private final Context mContext;
    private SysConfig sysConfig;
    private WeightContentVo vo;
    private ImageView im_food;
    private TextView tv_food;
    private TextView tv_memo;
    private ImageView im_bg;
    private LinearLayout l_food;

    public P001_FoodItem(final Context context, WeightContentVo vo) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        // Loading, empty-URI and failed loads all show the same placeholder drawable.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi01)
                .showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi01)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.torvinia_sypic_nowifi01)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        mContext = context;
        sysConfig = SysConfig.getConfig(context);
        this.vo = vo;

        LayoutInflater.from(context).inflate(R.layout.p001_food_item, this, true);
        l_food = (LinearLayout) findViewById(R.id.l_food);
        im_food = (ImageView) findViewById(R.id.im_food);
        im_bg = (ImageView) findViewById(R.id.im_bg);
        tv_food = (TextView) findViewById(R.id.tv_food);
        tv_memo = (TextView) findViewById(R.id.tv_memo);

        // Example: with a 1080-pixel screen width, width = (int)(1080 × 0.28) = (int)302.4 = 302
        // and height = (int)(1080 × 0.27) = (int)291.6 = 291. The cast truncates rather than
        // rounds.
        int WidthScreen = sysConfig.getScreenWidth();

        LogUtil.e("im_food.getLayoutParams()=" + im_food.getLayoutParams());
        // The cast assumes im_food sits directly in a RelativeLayout in p001_food_item, or it
        // throws ClassCastException. The same holds for im_bg below, while l_food must sit in a
        // LinearLayout.
        RelativeLayout.LayoutParams lpb = (RelativeLayout.LayoutParams) im_food.getLayoutParams();   //取控件im_food当前的布局参数
        LogUtil.e("lpb12=" + lpb);
        LogUtil.e("lpb.width=" + lpb.width);
        lpb.width = (int) ((float) WidthScreen * 0.28f);// 控件的宽设为屏幕宽的28%
        lpb.height = (int) ((float) WidthScreen * 0.27f);// 控件的高设为屏幕宽的27%
        // Saved so the background image and the container reuse the computed size.
        int width = lpb.width;
        int height = lpb.height;
        // Changes to lpb take effect only once setLayoutParams is called, which requests a new
        // layout.
        im_food.setLayoutParams(lpb);    //使设置好的布局参数应用到控件im_food上
        LogUtil.e("lpb.width=" + lpb.width);
        LogUtil.e("lpb.height=" + lpb.height);


        RelativeLayout.LayoutParams lpbb = (RelativeLayout.LayoutParams) im_bg.getLayoutParams();   //取控件im_bg当前的布局参数
        LogUtil.e("lpbb.width=" + lpbb.width);
        lpbb.width = width;// 与im_food同宽
        lpbb.height = height;// 与im_food同高
        im_bg.setLayoutParams(lpbb);    //使设置好的布局参数应用到控件im_bg上
        LogUtil.e("lpbb.width=" + lpbb.width);

        LinearLayout.LayoutParams lpbbb = (LinearLayout.LayoutParams) l_food.getLayoutParams();   //取控件l_food当前的布局参数
        LogUtil.e("lpbbb.width=" + lpbbb.width);
        // Only the width is changed, so the container's height still comes from the layout.
        lpbbb.width = width;
        l_food.setLayoutParams(lpbbb);    //使设置好的布局参数应用到控件l_food上
        LogUtil.e("lpbbb.width=" + lpbbb.width);


        imageLoader.displayImage(this.vo.getContentImg(), im_food, options);
        tv_food.setText(this.vo.getContentTitle());
        // Example: a calorie value of 120 and memo "100g" show as "120千卡/100g". Null values print
        // as "null" through string concatenation.
        tv_memo.setText(this.vo.getContentCal() + "千卡/" + this.vo.getContentMemo());

        l_food.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SysConfig sysConfig = SysConfig.getConfig(mContext);
                String ModuleCodexx = sysConfig.getCustomConfig("config_weight_weight", "");
                // When isSpace holds for the saved weight, the tap does nothing.
                if (BaseUtil.isSpace(ModuleCodexx)) {  ///判断体重是否空
                } else {
                    Intent intent = new Intent(mContext, WeightFoodDetailActivity.class);   ///食物详情
                    intent.putExtra("foodCode",P001_FoodItem.this.vo.getContentID());
                    intent.putExtra("foodImg",P001_FoodItem.this.vo.getContentImg());
                    intent.putExtra("foodName",P001_FoodItem.this.vo.getContentTitle());
                    // The content flag is sent under the key showchannel. It is the same value
                    // P001_FoodPerview compares with its selected meal channel.
                    intent.putExtra("showchannel",P001_FoodItem.this.vo.getContentFlag());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
