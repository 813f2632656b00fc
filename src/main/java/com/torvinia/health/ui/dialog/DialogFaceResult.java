/*
 * Two linked wheel pickers at the bottom of the screen: the first lists each FaceResultVo's result
 * text obtained from VideoWuzangNET, and the second lists the key-value entries of the first
 * wheel's current row. index1 and index2 track the two selections, and changing the first wheel
 * rebuilds the second and resets it to its first entry. Confirming passes the key of the chosen
 * second-wheel entry to DialogClick, and either button closes the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.FaceResultVo;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.VideoWuzangNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能体检单选
 */
public class DialogFaceResult extends Dialog {
    private LinearLayout l_top;
    private TextView tv_cancel;
    private TextView tv_ok;
    private com.contrarywind.view.WheelView options1;
    private com.contrarywind.view.WheelView options2;

    private int index1=0;
    private int index2=0;
    List<FaceResultVo> uList;
    Context mContext;

    private DialogClick dialogClick;

    public interface DialogClick{
        public void dialogSubmit(String key);
    }

    public DialogFaceResult(Context context,DialogClick dialogClick) {
        super(context, R.style.dialogbottom);
        this.setContentView(R.layout.dialog_face_result);
        this.mContext=context;
        this.dialogClick=dialogClick;
        initView();
    }

    private void initView() {
        tv_ok=(TextView)findViewById(R.id.tv_ok);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        l_top=(LinearLayout)findViewById(R.id.l_top);
        options1=(com.contrarywind.view.WheelView)findViewById(R.id.options1);
        options2=(com.contrarywind.view.WheelView)findViewById(R.id.options2);

            // The top bar is stretched to the screen width read from SysConfig.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) l_top.getLayoutParams();
            p.width = SysConfig.getConfig(mContext).getScreenWidth();
            l_top.setLayoutParams(p);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goNext runs before dismiss, and the dialog closes whether or not goNext
                // submitted anything.
                goNext();
                dismiss();
            }
        });
        VideoWuzangNET net = new VideoWuzangNET(mContext);
        uList = net.getWuzangFaceResult(SysConfig.getConfig(mContext));

        List<String> list = new ArrayList<>();
        for(FaceResultVo vo:uList){
            list.add(vo.getResult());
        }
        // 选项1
        options1.setCyclic(false);
        options2.setCyclic(false);
        options1.setAdapter(new ArrayWheelAdapter<String>(list));
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only a real change rebuilds the second wheel, so a repeated report of the
                // current row keeps the second-wheel choice.
                if(index != index1){
                    index1 = index;
                    setOptions();
                }
            }
        });

        // Fills the second wheel for the starting first-wheel row 0; with an empty result list the
        // loop matches no row and the second wheel gets no adapter.
        setOptions();
    }

    /**
     * Rebuilds the second wheel from row index1, e.g. index1 = 2 loads the values of
     * uList.get(2).getResultList(), then resets index2 to 0 to match the wheel's reset position.
     */
    private void setOptions(){
        for(int i=0;i<uList.size();i++){
            if(index1==i){
                List<String> list = new ArrayList<>();
                for(KeyValueVo vo: uList.get(i).getResultList()){
                    list.add(vo.getValue());
                }
                options2.setAdapter(new ArrayWheelAdapter<String>(list));
                options2.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        index2 = index;
                    }
                });
                options2.setCurrentItem(0);
                index2 = 0;
            }
        }
    }

    private void goNext(){
        // Row 0 of the first wheel counts as no selection: a toast is shown and the callback is
        // skipped, though the click handler still dismisses.
        if (index1 == 0) {
            BaseUtil.showToast(mContext, "请选择智能健康镜结果");
            return;
        }
        String key = "";
        try{
            // If this lookup throws, for example on an empty sub-list, the exception is swallowed
            // and key keeps its initial value when submitted.
            key = uList.get(index1).getResultList().get(index2).getKey();
        }catch (Exception e){}
        dialogClick.dialogSubmit(key);
    }
}
