/*
 * Shows one summary tile on the test home page for a TestShowVo. The constructor reads SysConfig,
 * then init inflates the layout and sets the click handler, then showData sizes the picture, picks
 * an image by item number, and fills name, value, date and unit. The value's colour comes from the
 * value flag. changeData swaps in a new TestShowVo and reruns showData, so the same view can be
 * refreshed in place. The click handler reads the bean field at tap time, so after changeData it
 * opens the detail screen for the new data.
 */
package com.torvinia.health.ui.test.component;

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
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.test.T3_TestDetailActivity;
import com.torvinia.health.ui.test.T3_TestDetailXYActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class TestHomeItem extends LinearLayout {
    private Context mContext;
    private TestShowVo bean;
    private LinearLayout l_test, l_date;
    private ImageView im_test, im_add;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            /*
             * 设置图片Uri为空的时候显示的图片
			 */
            .showImageForEmptyUri(R.mipmap.quesheng2)
            /*
             * 图片解码器类型，一般我们选择RGB_565就行了，
			 * 这样比ARGB_8888类型的图片节约一倍的内存。
			 * RGB_565不带透明度，对于不用透明度的图片显示就够了
			 */
            .bitmapConfig(Bitmap.Config.RGB_565)
            /*
             * imageScaleType：设置图片缩放方式
			 * EXACTLY :图像将完全按比例缩小的目标大小
			 * EXACTLY_STRETCHED:图片会缩放到目标大小完全
			 * IN_SAMPLE_INT:图像将被二次采样的整数倍
			 * IN_SAMPLE_POWER_OF_2:图片将降低2倍，直到下一减少步骤，使图像更小的目标大小
			 * NONE:图片不会调整
			 */
            .imageScaleType(ImageScaleType.EXACTLY)
            /*
             * 设置图片加载失败时显示的图片
			 */
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)// 设置下载的图片是否缓存在磁盘中
            .build(); // 创建配置过得DisplayImageOption对象
    private TextView tv_test;
    private TextView tv_value;
    private TextView tv_date;
    private TextView tv_unit;
    private SysConfig sysConfig;

    public TestHomeItem(Context context, TestShowVo test) {
        super(context);
        this.mContext = context;
        this.bean = test;
        // sysConfig has to be set before showData runs, because showData reads the screen width
        // from it.
        sysConfig = SysConfig.getConfig(context);
        init();
        showData();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.test_home_item, this, true);
        l_test = (LinearLayout) findViewById(R.id.l_test);
        l_date = (LinearLayout) findViewById(R.id.l_date);
        im_test = (ImageView) findViewById(R.id.im_test);
        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_date = (TextView) findViewById(R.id.tv_date);
        im_add = (ImageView) findViewById(R.id.im_add);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        l_test.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(mContext);
                // Item "0001" opens T3_TestDetailXYActivity and every other item opens
                // T3_TestDetailActivity. Both receive the current bean under the extra key "tsVo".
                if (bean.getTestItemNo().equals("0001")) {
                    Intent intent = new Intent(mContext, T3_TestDetailXYActivity.class);
                    intent.putExtra("tsVo", bean);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, T3_TestDetailActivity.class);
                    intent.putExtra("tsVo", bean);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    private void showData() {

        int screenWidth = sysConfig.getScreenWidth();
        int height, width;
        // The picture is 40% of the screen width with a 1080:720 shape, so a 1080-pixel screen
        // gives 432 by 288. The casts require im_test to sit in a RelativeLayout and l_test in a
        // LinearLayout; otherwise a ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im_test.getLayoutParams();
        params.width = width = (int) ((float) screenWidth * 0.4f);
        height = (int) ((float) screenWidth * 0.4f * 720.0f / 1080.0f);
        params.height = height;
        im_test.setLayoutParams(params);

        LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) l_test.getLayoutParams();
        // l_test takes the same width as the picture.
        pa.width = width;
        l_test.setLayoutParams(pa);

        // Only five item numbers choose a picture. Any other number leaves the image the view
        // already shows, which after changeData may be the previous item's.
        if (bean.getTestItemNo().equals("0001")) {
            im_test.setImageResource(R.drawable.torvinia_test_xueya);
        }

        if (bean.getTestItemNo().equals("0601")) {
            im_test.setImageResource(R.drawable.torvinia_test_xuetang);
        }
        if (bean.getTestItemNo().equals("0501")) {
            im_test.setImageResource(R.drawable.torvinia_test_danguchun);
        }
        if (bean.getTestItemNo().equals("0502")) {
            im_test.setImageResource(R.drawable.torvinia_test_ganyousanzhi);
        }
        if (bean.getTestItemNo().equals("0403")) {
            im_test.setImageResource(R.drawable.torvinia_test_niaosuan);
        }

        tv_test.setText(bean.getTestName());
        // A blank value, or the placeholder text "尚无数据", shows a dash and hides the date row. Any
        // other value is shown together with its date.
        if (!BaseUtil.isSpace(bean.getTestValue()) && !bean.getTestValue().equals("尚无数据")) {
            String value = bean.getTestValue();
            if (bean.getTestItemNo().equals("0403")) {
                // For item "0403", a trailing ".0" is stripped, so "420.0" shows as "420".
                if (value.endsWith(".0")) {
                    value = value.substring(0, value.length() - 2);
                }
            }
            tv_value.setText(value);
            tv_date.setText(bean.getTestDate());
            l_date.setVisibility(VISIBLE);
        } else {
            tv_value.setText("——");
            l_date.setVisibility(GONE);
        }
        // The unit is set in both branches, even when the value shows only a dash.
        tv_unit.setText(bean.getTestUnit());
        // Flags -1, 2 and 3 colour the value green, 4 and 5 red, and anything else blue. A blank
        // flag sets no colour, so the colour from an earlier showData call remains.
        if (!BaseUtil.isSpace(bean.getTestValueFlag())) {
            String c = bean.getTestValueFlag();
            if (c.equals("-1") || c.equals("2") || c.equals("3")) {
                tv_value.setTextColor(getResources().getColor(R.color.text_green));
            } else if (c.equals("4") || c.equals("5")) {
                tv_value.setTextColor(getResources().getColor(R.color.red_text_little));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.button_blue));
            }
        }
    }

    /**
     * 改变首页内容
     */
    public void changeData(TestShowVo bean) {
        // Only showData runs again here: the layout is not inflated a second time, and the click
        // handler set in init stays attached.
        this.bean = bean;
        showData();
    }
}
