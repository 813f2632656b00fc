/*
 * Shows one advertising entry picked by the numeric "id" extra. onCreate sets the layout and
 * builds the advertising lookup object, then initView does the rest in order: it scales the header
 * to the screen width, binds the views, loads the entry and fills the banner, the optional texts
 * and three image strips. Each picture field holds several image URLs joined by "@". Every
 * non-empty piece becomes its own ImageView, added to the matching strip. When the entry cannot be
 * found, every view keeps what the layout file gives it.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLEprTopAdvertising;
import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class E004_AdvertisingActivity extends BaseActivity
{

    Context                 mContext;

    private RelativeLayout e004_head_view;

    private ImageView img_a1_banner;

    private TextView e004_title;
    private TextView e004_subtitle;
    private RelativeLayout l_weblink;
    private TextView tv_name;
    private TextView e004_text1;
    private LinearLayout l_image1;
    private TextView e004_text2;
    private LinearLayout l_image2;
    private TextView e004_text3;
    private LinearLayout l_image3;

    private TextView e4_title;
    private TextView tv_back;

    /**
     * Entry key; stays 0 when the intent carries no extras, and 0 is then passed to the lookup as
     * is.
     */
    private long id;

    /**
     * Created in onCreate before initView runs, because initView reads the entry through it.
     */
    private BLLEprTopAdvertising bllEprTopAdvertising = null;

    // 图片展示定义
    public DisplayImageOptions options        = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.page_moren)
                                                         .showImageForEmptyUri(R.drawable.page_moren)
                                                         .bitmapConfig(Bitmap.Config.RGB_565)
                                                         .imageScaleType(ImageScaleType.NONE)
                                                         .showImageOnFail(R.drawable.page_moren)
                                                         .cacheInMemory(true)
                                                         .cacheOnDisc(true)
                                                         .build();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.e004_advertising);
        mContext = this;
        setToolBarLeftButton();
        // Must come before initView, which uses this object straight away to load the entry.
        this.bllEprTopAdvertising = new BLLEprTopAdvertising(mContext);
        initView();
    }

    /**
     * @Description: 初始化页面
     */
    private void initView()
    {
        // 返回按钮
        setToolBarLeftButton();

        e004_head_view = (RelativeLayout)findViewById(R.id.e004_head_view);
        // The cast assumes the header's parent is a LinearLayout; with any other parent this line
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)e004_head_view.getLayoutParams();//取控件e004_head_view当前的布局参数
        // Keeps a 720:450 ratio to the screen width, e.g. a 1080 px wide screen gives 1080 / 720 *
        // 450 = 675 px.
        layoutParams.height = (int)(sysConfig.getScreenWidth() / 720.0f * 450);// 控件高度按屏宽以720:450等比缩放
        e004_head_view.setLayoutParams(layoutParams); // 使设置好的布局参数应用到控件e004_head_view

        img_a1_banner = (ImageView)findViewById(R.id.img_a1_banner);
        e004_title = (TextView)findViewById(R.id.e004_title);
        e004_subtitle = (TextView)findViewById(R.id.e004_subtitle);
        l_weblink = (RelativeLayout)findViewById(R.id.l_weblink);
        tv_name = (TextView)findViewById(R.id.tv_name);
        e004_text1 = (TextView)findViewById(R.id.e004_text1);
        l_image1 = (LinearLayout)findViewById(R.id.l_image1);
        e004_text2 = (TextView)findViewById(R.id.e004_text2);
        l_image2 = (LinearLayout)findViewById(R.id.l_image2);
        e004_text3 = (TextView)findViewById(R.id.e004_text3);
        l_image3 = (LinearLayout)findViewById(R.id.l_image3);

        tv_back = (TextView)findViewById(R.id.tv_back);
        e4_title = (TextView)findViewById(R.id.e4_title);
        tv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        if (this.getIntent().getExtras() != null)
        {
            // Bundle.getLong returns 0 when the "id" key is missing, so a missing key and an
            // explicit 0 behave the same.
            this.id = this.getIntent().getExtras().getLong("id");
        }

        // A null result skips all filling below, so the title, banner and strips stay as the
        // layout defines them.
        EprTopAdvertising topAdvertising = bllEprTopAdvertising.getEprTopAdvertising(id);
        if (topAdvertising != null)
        {
            setTitle(topAdvertising.getTitle());
            // MainText1 is passed as the banner image URI; the options show page_moren while
            // loading, on an empty URI and on failure.
            imageLoader.displayImage(topAdvertising.getMainText1(), img_a1_banner, options);

            if (!BaseUtil.isSpace(topAdvertising.getText1Pic()))
            {
                l_image1.setVisibility(View.VISIBLE);
                String[] s = topAdvertising.getText1Pic().split("@");
                for (int i = 0; i < s.length; i++)
                {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                    imageLoader.displayImage(s[i], imageView, options);
                    // Views are only appended, never cleared, which works because initView runs
                    // once, from onCreate.
                    l_image1.addView(imageView);
                }
            }
            else
            {
                l_image1.setVisibility(View.GONE);
            }

            // Blank text hides the view with GONE, so it takes no space and the strips close up
            // around it.
            if (!BaseUtil.isSpace(topAdvertising.getMainText2()))
            {
                e004_text2.setVisibility(View.VISIBLE);
                e004_text2.setText(topAdvertising.getMainText2());
            }
            else
            {
                e004_text2.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(topAdvertising.getText2Pic()))
            {
                l_image2.setVisibility(View.VISIBLE);
                // Same "@" splitting as the first strip, here for the images that belong with the
                // second text.
                String[] s = topAdvertising.getText2Pic().split("@");
                for (int i = 0; i < s.length; i++)
                {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                    imageLoader.displayImage(s[i], imageView, options);
                    l_image2.addView(imageView);
                }
            }
            else
            {
                l_image2.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(topAdvertising.getMainText3()))
            {
                e004_text3.setVisibility(View.VISIBLE);
                e004_text3.setText(topAdvertising.getMainText3());
            }
            else
            {
                e004_text3.setVisibility(View.GONE);
            }

            if (!BaseUtil.isSpace(topAdvertising.getText3Pic()))
            {
                l_image3.setVisibility(View.VISIBLE);
                // Same "@" splitting again, for the third strip; one ImageView is added per piece.
                String[] s = topAdvertising.getText3Pic().split("@");
                for (int i = 0; i < s.length; i++)
                {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setAdjustViewBounds(true); // 设置ImageView宽高比例为自适应
                    imageLoader.displayImage(s[i], imageView, options);
                    l_image3.addView(imageView);
                }
            }
            else
            {
                l_image3.setVisibility(View.GONE);
            }
        }

    }
}
