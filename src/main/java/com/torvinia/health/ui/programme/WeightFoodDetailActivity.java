/*
 * Shows one food's details: the image and name come from intent extras at once, and each resume
 * fetches the full detail on a worker thread. That thread stores the result in the shared food
 * field, then posts message 1000001 so the main-thread handler calls _reInitData, which fills the
 * text, the gram and percent values and the pie chart. The repeat button opens a DialogRule, and
 * its submitted value is saved on another worker thread, which posts success or failure codes to
 * the same handler. _initView must run first, because foodCode and showchannel, which both network
 * calls use, are read there.
 */
package com.torvinia.health.ui.programme;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentDetailVo;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogRule;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.RoundImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物详情Activity
 */
public class WeightFoodDetailActivity extends BaseActivity {

    private RoundImage dish_img;
    private TextView dish_name,food_content,tv_unit,tv_tanshui,tv_danbaizhi
            ,tv_zhifang,tv_tanshuipre,tv_danbaizhipre,tv_zhifangpre,tv_repeat;
    private PieChart food_chart;
    private LinearLayout l_content;

    /**
     * foodCode is the key for both the detail fetch and the save; foodImg and foodName are only
     * displayed.
     */
    private String foodCode,foodImg,foodName;
    /**
     * showchannel is overwritten from the intent extras in _initView; value holds the last rule
     * submitted from the dialog so the save thread can read it.
     */
    private String showchannel="",value="";

    /**
     * Stays null until the first detail fetch completes; _reInitData skips the whole content
     * section while it is null.
     */
    private WeightContentDetailVo food;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_food_detail);
        setTitle("饮食推荐");
        setToolBarLeftButton();
        hideTopLine();
        _initView();
        // At this point food is still null, so this call only attaches the repeat-button listener;
        // the content is filled later, when the fetch from onResume posts 1000001.
        _reInitData();
    }

    // 初始化组件
    private void _initView() {
        dish_img= (RoundImage) findViewById(R.id.dish_img);
        dish_name=  (TextView) findViewById(R.id.dish_name);
        food_content=  (TextView) findViewById(R.id.food_content);
        tv_unit=  (TextView) findViewById(R.id.tv_unit);
        tv_tanshui=  (TextView) findViewById(R.id.tv_tanshui);
        tv_danbaizhi=  (TextView) findViewById(R.id.tv_danbaizhi);
        tv_zhifang=  (TextView) findViewById(R.id.tv_zhifang);
        tv_tanshuipre=  (TextView) findViewById(R.id.tv_tanshuipre);
        tv_danbaizhipre=  (TextView) findViewById(R.id.tv_danbaizhipre);
        tv_zhifangpre=  (TextView) findViewById(R.id.tv_zhifangpre);
        tv_repeat=  (TextView) findViewById(R.id.tv_repeat);
        food_chart=  (PieChart) findViewById(R.id.food_chart);
        l_content=  (LinearLayout) findViewById(R.id.l_content);

        foodCode=getIntent().getExtras().getString("foodCode");
        foodImg=getIntent().getExtras().getString("foodImg");
        foodName=getIntent().getExtras().getString("foodName");
        showchannel=getIntent().getExtras().getString("showchannel");

        imageLoader.displayImage(foodImg,dish_img,options);
        dish_name.setText(foodName);
    }

    // 刷新界面数据
    private void _reInitData() {

        if(food!=null){
            l_content.setVisibility(View.VISIBLE);
            food_content.setText(food.getContentDetail());

            // With ContentExUnit "100" and ContentUnit "克" the label reads "单位：每100克".
            tv_unit.setText("单位：每"+food.getContentExUnit()+food.getContentUnit());

            // Each gram value starts at 0 so that an unknown nutrient adds nothing to total or to
            // the chart.
            float tanshui=0;
            float danbaizhi=0;
            float zhifang=0;
            float total=0;
            // A blank value or "-" means unknown: the label shows "-" and the number stays 0; the
            // same test is repeated for protein and fat, and again for each percentage label.
            if(BaseUtil.isSpace(food.getTanshui())||food.getTanshui().equals("-")){
                tv_tanshui.setText("-");
            }else{
                tv_tanshui.setText(food.getTanshui()+"克");
                tanshui= DoNumberUtil.floatNullDowith(food.getTanshui());
            }

            if(BaseUtil.isSpace(food.getDanbaizhi())||food.getDanbaizhi().equals("-")){
                tv_danbaizhi.setText("-");
            }else{
                tv_danbaizhi.setText(food.getDanbaizhi()+"克");
                danbaizhi= DoNumberUtil.floatNullDowith(food.getDanbaizhi());
            }

            if(BaseUtil.isSpace(food.getZhifang())||food.getZhifang().equals("-")){
                tv_zhifang.setText("-");
            }else{
                tv_zhifang.setText(food.getZhifang()+"克");
                zhifang=DoNumberUtil.floatNullDowith(food.getZhifang());
            }

            // total is the denominator for every percentage below, so the percentages describe
            // shares of the three known macronutrients, not of the food's weight.
            total=tanshui+danbaizhi+zhifang;


            // Percent mode sizes slices by their share of the sum; entry labels, values and the
            // legend are all hidden because the text views carry the numbers, and the hole shows
            // the calorie text.
            food_chart.setUsePercentValues(true);
            food_chart.setDrawEntryLabels(false);
            food_chart.setCenterText(generateCenterSpannableText(food.getContentCal()));
            food_chart.setDrawHoleEnabled(true);
            food_chart.setHoleColor(Color.WHITE);
            food_chart.setTransparentCircleColor(Color.YELLOW);
            food_chart.setTransparentCircleAlpha(110);
            food_chart.setTransparentCircleRadius(61f);
            food_chart.setHoleRadius(66f);
            food_chart.setDrawCenterText(true);
            food_chart.getLegend().setEnabled(false);

            Description des=new Description();
            des.setText("");
            food_chart.setDescription(des);

            // Guards the division: tanshui 20, danbaizhi 5 and zhifang 5 give total 30, so "%.0f"
            // prints 20*100/30=66.67 as "67%" and 16.67 as "17%" twice; the rounded shares can add
            // up to 101 or 99.
            if(total>0.0) {
                if(BaseUtil.isSpace(food.getTanshui())||food.getTanshui().equals("-")){
                    tv_tanshuipre.setText("-");
                }else{
                    tv_tanshuipre.setText(String.format("%.0f",tanshui*100/total)+"%");
                }

                if(BaseUtil.isSpace(food.getDanbaizhi())||food.getDanbaizhi().equals("-")){
                    tv_danbaizhipre.setText("-");
                }else{
                    tv_danbaizhipre.setText(String.format("%.0f",danbaizhi*100/total)+"%");
                }

                if(BaseUtil.isSpace(food.getZhifang())||food.getZhifang().equals("-")){
                    tv_zhifangpre.setText("-");
                }else{
                    tv_zhifangpre.setText(String.format("%.0f",zhifang*100/total)+"%");
                }

                // The entry order (carbs, protein, fat) must match the color order added below, or
                // the slices get the wrong colors.
                List<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry(tanshui,""));
                entries.add(new PieEntry(danbaizhi,""));
                entries.add(new PieEntry(zhifang,""));

                PieDataSet pieDataSet=new PieDataSet(entries,"");
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(getResources().getColor(R.color.food_tanshui));
                colors.add(getResources().getColor(R.color.food_danbaizhi));
                colors.add(getResources().getColor(R.color.food_zhifang));
                pieDataSet.setColors(colors);

                PieData pieData=new PieData(pieDataSet);
                pieData.setDrawValues(false);
                food_chart.setData(pieData);
                // Forces a redraw with the new data set.
                food_chart.invalidate();

            }else{

                if(BaseUtil.isSpace(food.getTanshui())||food.getTanshui().equals("-")){
                    tv_tanshuipre.setText("-");
                }else{
                    tv_tanshuipre.setText("0%");
                }

                if(BaseUtil.isSpace(food.getDanbaizhi())||food.getDanbaizhi().equals("-")){
                    tv_danbaizhipre.setText("-");
                }else{
                    tv_danbaizhipre.setText("0%");
                }

                if(BaseUtil.isSpace(food.getZhifang())||food.getZhifang().equals("-")){
                    tv_zhifangpre.setText("-");
                }else{
                    tv_zhifangpre.setText("0%");
                }

                List<PieEntry> entries = new ArrayList<>();
                // A single gray slice of 100 keeps the ring drawn as a placeholder when there is
                // nothing to split.
                entries.add(new PieEntry(100,""));

                PieDataSet pieDataSet=new PieDataSet(entries,"");
                ArrayList<Integer> colors = new ArrayList<>();
                colors.add(getResources().getColor(R.color.bar_gray));
                pieDataSet.setColors(colors);

                PieData pieData=new PieData(pieDataSet);
                pieData.setDrawValues(false);
                food_chart.setData(pieData);
                food_chart.invalidate();
            }

        }

        // Runs on every refresh and replaces the previous listener, so at most one listener is
        // attached.
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 数据尚未加载时不处理
                if (food == null) {
                    return;
                }
                // DialogRule takes a WeightContentVo, so the detail's calorie, unit, title and
                // image fields are copied into a new one.
                WeightContentVo vo=new WeightContentVo();

                vo.setContentCal(food.getContentCal());
                vo.setContentExUnit(food.getContentExUnit());
                vo.setContentUnit(food.getContentUnit());
                vo.setContentTitle(food.getContentTitle());
                vo.setContentImg(food.getContentImg());

                DialogRule dialog = new DialogRule(mContext, vo,
                        1, 3000, 1, 1, new DialogRule.RuleClick() {
                    @Override
                    public void ruleSubmit(int alarm_ruletype, String alarm_rule) {
                        // Only alarm_rule is saved; alarm_ruletype is ignored here.
                        _saveFood(alarm_rule);
                    }
                });
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });
    }

    // 服务接口提交数据
    public void _saveFood(final String rule) {
        // Stored in a field so the worker thread reads the value chosen in the dialog.
        value=rule;
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightFoodNET net = new WeightFoodNET(mContext);
                // The network call runs off the main thread; its boolean result is turned into
                // message 1000000 or 1000002 for the handler.
                boolean flag = net.saveUserWeightFood(sysConfig,foodCode,value,showchannel);
                if (flag) {
                    myHandler.sendEmptyMessage(1000000);
                } else {
                    myHandler.sendEmptyMessage(1000002);
                }
            }
        }).start();
    }

    // 处理从服务接口返回的消息
    private final Handler myHandler = new Handler() {
        // Runs on the thread that created the handler, the main thread, so views can be touched
        // here. Code 1000000 means the save succeeded, 1000001 means a detail fetch finished and
        // triggers a re-render, and 1000002 means the save failed; each case closes the wait
        // dialog.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000:
                    BaseUtil.showToast(mContext,"记录成功");
                    dismissDialog();
                    break;
                case 1000001:
                    _reInitData();
                    dismissDialog();
                    break;
                case 1000002:
                    BaseUtil.showToast(mContext,"记录失败");
                    dismissDialog();
                    break;
            }
        }
    };

    private SpannableString generateCenterSpannableText(String str) {
        // Drops a decimal part made only of zeros: "120.0" becomes "120", while "120.50" is left
        // unchanged.
        str=str.replaceAll("\\.0+$","");
        // The text is the number, a newline, then the two-character unit, so the unit occupies the
        // last two positions.
        SpannableString s = new SpannableString(str+"\n千卡");
        // The number part, positions 0 to str.length(), is drawn 2.7 times larger.
        s.setSpan(new RelativeSizeSpan(2.7f), 0, str.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), str.length(), s.length() - 3, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), str.length(), s.length() - 3, 0);
        s.setSpan(new RelativeSizeSpan(.8f), str.length(), s.length() - 3, 0);
        // Covers the last two characters, the unit text.
        s.setSpan(new StyleSpan(Typeface.NORMAL), s.length() - 2, s.length(), 0);
        return s;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the details every time the screen
        // returns to the foreground.
        _getData();
    }
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightFoodNET net = new WeightFoodNET(mContext);
                // Written on the worker thread; the main thread reads it only after message
                // 1000001, which is posted after this assignment.
                food = net.refreshUserWeightFoodDetail(sysConfig,foodCode);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops the image loader when the screen is destroyed.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
