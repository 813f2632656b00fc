/*
 * Lets the user pick an amount of one WeightContentVo item on a RulerView and hands that amount
 * back through RuleClick. The constructor inflates the layout, binds the views, starts the ruler
 * at the item's contentExUnit, and shows the item's title and image. Each ruler change posts an
 * empty message to the Handler, which rereads the ruler and refreshes the amount, unit and
 * kilocalorie texts. The sure button then reports the content ID together with the amount text
 * shown on screen.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogRule  extends Dialog {

    Context mContext;
    RulerView rv_view;
    TextView tv_values ,tv_unit;
    private TextView tv_cancel ,tv_sure;
    private TextView tv_name ,tv_content;
    private ImageView img_left;
    private LinearLayout l_dialog;
    private final RuleClick ruleClick;
    WeightContentVo bean;
    int showFlag;
    //刷新数据接口
    public interface RuleClick {
        /**
         * Receives the item's content ID as an int and the picked amount exactly as it is shown in
         * tv_values.
         */
        void ruleSubmit(int contentID,String values);
    }

    /**
     * Bound to the looper of the thread that builds the dialog, so ruler changes reach the views
     * on that thread. The messages carry no data; the ruler itself is the only source of the
     * value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The int cast drops the fraction, so a ruler value of 12.7 is shown as 12.
            tv_values.setText( (int) rv_view.getValue()+"");
            tv_unit.setText( bean.getContentUnit());
            // Kilocalories = value × contentCal / contentExUnit, cut to an int. For example, 200 ×
            // 50 / 100 gives 100. If the divisor comes out 0, 0 kilocalories are shown.
            tv_content.setText((int) rv_view.getValue()+bean.getContentUnit() + "   "+ (DoNumberUtil.floatNullDowith(bean.getContentExUnit()) == 0 ? 0 : (int)(rv_view.getValue() * DoNumberUtil.floatNullDowith(bean.getContentCal() )/DoNumberUtil.floatNullDowith(bean.getContentExUnit()) )) +"千卡" );
        }
    };
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
            .cacheOnDisc(true).build();

    /**
     * setContentView must run before initView, because findViewById searches the inflated layout,
     * and rv_view can only be used after initView. The ruler starts at contentExUnit read as an
     * int: a contentExUnit of 100 starts it at 100.
     */
    public DialogRule(Context context,WeightContentVo bean, int min,int max,int itemValue, int showFlag,RuleClick ruleClick) {
        super(context, R.style.dialogbottom);
        setContentView(R.layout.dialog_rule);
        mContext = context;
        this.ruleClick = ruleClick;
        this.bean = bean;
        this.showFlag = showFlag;
        initView();
        int value = DoNumberUtil.intNullDowith(bean.getContentExUnit());
        rv_view.initViewParam(min, max, 10, 1.0f);
        rv_view.setValue(value);

        tv_name.setText(bean.getContentTitle());
        imageLoader.displayImage(bean.getContentImg(), img_left, options);

    }


    private void initView() {
        l_dialog = (LinearLayout) findViewById(R.id.l_dialog);
        rv_view = (RulerView) findViewById(R.id.rv_view);
        tv_values =  (TextView) findViewById(R.id.tv_values);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_name = (TextView) findViewById(R.id.tv_name);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_content = (TextView) findViewById(R.id.tv_content);
        LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams) l_dialog.getLayoutParams();
        // Stretches the root layout to the screen width that SysConfig reports.
        lp.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_dialog.setLayoutParams(lp);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A match with "0" returns early, so neither the callback nor dismiss runs.
                if (tv_values.getText().equals("0")){
                    return ;
                }
                // Sends the displayed text rather than the ruler's float, so the caller gets the
                // truncated integer string.
                ruleClick.ruleSubmit(DoNumberUtil.intNullDowith( bean.getContentID()),tv_values.getText().toString());
                dismiss();
            }
        });

        rv_view.setValueChangeListener(new RulerView.OnValueChangeListener(){
            @Override
            public void onValueChange(float value) {
             // Each change queues a fresh empty Message; the texts are redrawn later in
             // handleMessage, not inside this callback.
             handler.sendMessage(new Message());
            }
        });
    }
}
