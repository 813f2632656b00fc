/*
 * Shows a meal-by-meal food preview: four tabs select a channel from 1 to 4, and the list below
 * shows only the foods whose content flag equals that channel. The food data is a JSON string read
 * once from the custom config in the constructor and kept in foods. Each tab click updates
 * showchannel and calls reInit, which restyles the tabs, sets the calorie-advice line, clears the
 * list and rebuilds it from that JSON. Tapping the title opens the full food screen, but only
 * after a weight value has been saved.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.ui.programme.WeightFoodActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONObject;

/***
 * 饮食预览
 */

public class P001_FoodPerview extends LinearLayout {
    private final Context mContext;
    private SysConfig sysConfig;
    private final RelativeLayout r_title;
    private LinearLayout l_content;
    private TextView l_text1;
    private TextView l_text2;
    private TextView l_text3;
    private TextView l_text4;
    private TextView l_textmemo;
    /**
     * Raw JSON loaded in the constructor. Tab clicks always rebuild from this value.
     */
    private String foods;
    /**
     * Selected meal tab, from 1 to 4. It starts at 1, so the first build shows the foods for the
     * l_text1 tab.
     */
    private int showchannel = 1;
    public ImageLoader imageLoader;
    public DisplayImageOptions options;

    public P001_FoodPerview(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
        mContext = context;
        sysConfig = SysConfig.getConfig(context);
        LayoutInflater.from(context).inflate(R.layout.p001_food_list, this, true);
        r_title = (RelativeLayout) findViewById(R.id.r_title);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        l_text1 = (TextView) findViewById(R.id.l_text1);
        l_text2 = (TextView) findViewById(R.id.l_text2);
        l_text3 = (TextView) findViewById(R.id.l_text3);
        l_text4 = (TextView) findViewById(R.id.l_text4);
        l_textmemo = (TextView) findViewById(R.id.l_textmemo);

        // Each tab only changes showchannel and rebuilds, and the four listeners differ only in
        // the number they store.
        l_text1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showchannel = 1;
                reInit(foods);
            }
        });
        l_text2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showchannel = 2;
                reInit(foods);
            }
        });
        l_text3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showchannel = 3;
                reInit(foods);
            }
        });
        l_text4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showchannel = 4;
                reInit(foods);
            }
        });

        r_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SysConfig sysConfig = SysConfig.getConfig(mContext);
                String ModuleCodexx = sysConfig.getCustomConfig("config_weight_weight", "");
                // When isSpace holds for the saved weight, the title tap does nothing.
                if (BaseUtil.isSpace(ModuleCodexx)) {  ///判断体重是否空

                } else {
                    Intent intent = new Intent(mContext, WeightFoodActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // The listeners above are attached first, but this reInit call is what produces the first
        // list, for channel 1.
        foods = SysConfig.getConfig(mContext).getCustomConfig("weight_Foods_Content", "");
        LogUtil.e("foodjson", foods);
        reInit(foods);
    }

    /**
     * The argument is not stored. A caller passing another string rebuilds from it once, and the
     * next tab click rebuilds from the foods field again.
     */
    public void reInit(String foods) {
        // With blank input it returns before touching anything, so tab styles, the memo line, the
        // list and visibility stay as they were.
        if (BaseUtil.isSpace(foods)) {
            return;
        }

        // All four tabs are reset to the neutral style first, so exactly one is highlighted
        // afterwards whichever was selected before.
        l_text1.setTextColor(mContext.getResources().getColor(R.color.black_little));
        l_text2.setTextColor(mContext.getResources().getColor(R.color.black_little));
        l_text3.setTextColor(mContext.getResources().getColor(R.color.black_little));
        l_text4.setTextColor(mContext.getResources().getColor(R.color.black_little));
        l_text1.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        l_text2.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        l_text3.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        l_text4.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);

        if (showchannel == 1) {
            l_text1.setTextColor(mContext.getResources().getColor(R.color.text_green));
            l_text1.setBackgroundResource(R.drawable.border_18b681_all_18);
            // The memo joins the tab's own label, "建议不超过", that meal's configured calorie limit
            // and "千卡", and each limit defaults to "150" when its key is unset. For example, a
            // breakfast limit of 300 gives the label followed by "建议不超过300千卡".
            l_textmemo.setText("" + l_text1.getText() + "建议不超过" + sysConfig.getCustomConfig("config_weight_breakfast_cal", "150") + "千卡");
        }
        if (showchannel == 2) {
            l_text2.setTextColor(mContext.getResources().getColor(R.color.text_green));
            l_text2.setBackgroundResource(R.drawable.border_18b681_all_18);
            l_textmemo.setText("" + l_text2.getText() + "建议不超过" + sysConfig.getCustomConfig("config_weight_lunch_cal", "150") + "千卡");
        }
        if (showchannel == 3) {
            l_text3.setTextColor(mContext.getResources().getColor(R.color.text_green));
            l_text3.setBackgroundResource(R.drawable.border_18b681_all_18);
            l_textmemo.setText("" + l_text3.getText() + "建议不超过" + sysConfig.getCustomConfig("config_weight_dinner_cal", "150") + "千卡");
        }
        if (showchannel == 4) {
            l_text4.setTextColor(mContext.getResources().getColor(R.color.text_green));
            l_text4.setBackgroundResource(R.drawable.border_18b681_all_18);
            l_textmemo.setText("" + l_text4.getText() + "建议不超过" + sysConfig.getCustomConfig("config_weight_extrameal_cal", "150") + "千卡");
        }

        // Cleared before parsing, so a parse failure leaves the list empty rather than showing the
        // previous channel's foods.
        l_content.removeAllViews();
        try {
            LogUtil.e("foodjson", foods);
            JSONObject result = new JSONObject(foods);
            LogUtil.e("foodjson", result.toString());
            List<WeightContentVo> FoodLists = JSONToListUtil.getJSONWeightContentVo(result);
            // Visibility is set only after the list is parsed. If the JSON fails, the view keeps
            // whatever visibility it had.
            this.setVisibility(View.VISIBLE);
            for (WeightContentVo vo : FoodLists) {
                // The flag is compared as a string, so "1" matches channel 1. Any exception while
                // parsing or building is logged, and items added before it stay on screen.
                if (vo.getContentFlag().equals("" + showchannel)) {
                    String RecommendT = vo.getContentRecommend();
                    // Each match gets a new P001_FoodItem, and items are added in list order.
                    l_content.addView(new P001_FoodItem(mContext, vo));
                }
            }

        } catch (Exception e) {
            LogUtil.e("foodjson", "food list build failed: " + e);
        }


    }
}
