/*
 * A bottom sheet for picking a number on a RulerView: each ruler change posts a message to the
 * handler, which writes the value, floored at start/10, and the unit into the labels. In target
 * mode the handler also shows a tip when the value falls below 90% of the stored first weight.
 * Confirming hands the displayed text to FloatNumberClick.numberSubmit and closes the dialog;
 * cancelling only closes it.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogFloatNumber extends Dialog {


    private LinearLayout l_dialog;
    private TextView tv_cancel;
    private TextView tv_sure;

    Context mContext;
    private final FloatNumberClick numberClick;
    private final int start;
    private final String unit;
    TextView tv_values;
    TextView tv_unit;
    TextView tv_tips;
    RulerView rv_view;
    public interface FloatNumberClick{
        public void numberSubmit(String number);
        public void numberChange(String number);
    }
    boolean istarget;
    /**
     * initView must run before setTips and the ruler setup, because both use the views it looks
     * up; setTips(false) starts with the tip hidden. The labels are written only by the handler,
     * not here.
     */
    public DialogFloatNumber(Context context, int start, int end, int currentValue, String unit,boolean istarget, FloatNumberClick numberClick){
        super(context, R.style.dialogbottom);
        this.setContentView(R.layout.dialog_fload_number);
        this.mContext=context;
        this.numberClick=numberClick;
        this.unit=unit;
        this.start=start;
        this.istarget=istarget;
        initView();
        setTips(false);
        rv_view.initViewParam(start, end,10,10);
        rv_view.setValue(currentValue);
    }

    private void initView() {
        l_dialog=(LinearLayout) findViewById(R.id.l_dialog);
        rv_view=(RulerView) findViewById(R.id.rv_view);
        tv_values=(TextView) findViewById(R.id.tv_values);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_sure=(TextView)findViewById(R.id.tv_sure);
        tv_unit=(TextView)findViewById(R.id.tv_unit);
        tv_tips =(TextView)findViewById(R.id.tv_tips);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) l_dialog.getLayoutParams();
        p.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_dialog.setLayoutParams(p);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A displayed "0" is not submitted and the dialog stays open.
                if(tv_values.getText().equals("0")){
                    return;
                }
                numberClick.numberSubmit(tv_values.getText().toString());
                dismiss();
            }
        });
        rv_view.setValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Label updates go through the handler instead of being made here; an empty
                // Message is enough because handleMessage reads the ruler directly.
                handler.sendMessage(new Message());
            }
        });

    }
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // start/10 is integer division, so start = 305 gives a floor of 30 and any ruler value
            // below it is shown as 30.
            if(rv_view.getValue()<(start/10)){
                tv_values.setText(start/10+"");
            }else{
                tv_values.setText(rv_view.getValue()+"");
            }
            tv_unit.setText(unit);
            if(istarget){
                String s = tv_values.getText()+"";
                String f = SysConfig.getConfig(mContext).getCustomConfig("firstweight","");
                // Both texts become floats through DoNumberUtil.floatNullDowith; with a stored
                // first weight of 60 the threshold is 54, so a target of 50 shows the tip and 55
                // hides it.
                if(DoNumberUtil.floatNullDowith(s)<DoNumberUtil.floatNullDowith(f)*0.9f){
                    setTips(true);
                }else{
                    setTips(false);
                }
            }
        }
    };

    /**
     * Shared Universal Image Loader instance plus display options that decode in RGB_565 with
     * exact scaling.
     */
    public ImageLoader imageLoader=ImageLoader.getInstance();
    public DisplayImageOptions options=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2) // 设置图片Uri为空或是错误的时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .build(); // 构建完成

    /**
     * Switches the tip between VISIBLE and GONE, so a hidden tip takes no layout space.
     */
    public void setTips(boolean isShow){
        if(isShow){
            tv_tips.setVisibility(View.VISIBLE);
        }else{
            tv_tips.setVisibility(View.GONE);
        }
    }
}
