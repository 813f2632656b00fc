/*
 * Lets the user pick a whole number on a RulerView between start and end and returns it as text
 * through NumberClick. Every ruler change posts an empty message to the Handler, which rewrites
 * tv_values from the ruler's current value and sets the unit label. The confirm button then sends
 * whatever tv_values shows. The constructor configures the ruler only after initView, because
 * initView is what assigns rv_view.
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
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RulerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogNumber extends Dialog {
    private LinearLayout l_dialog;
    RulerView rv_view;
    TextView tv_values;
    private TextView tv_cancel;
    private TextView tv_sure;
    TextView tv_unit;
    private final String unit;
    private final NumberClick numberClick;
    WeightContentVo bean;
    Context mContext;
    private final int start;
    int showFlag;
    /**
     * Bound to the looper of the thread that builds the dialog, so the text updates run there
     * whichever thread the ruler reports from.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Values below start are shown as start; other values are truncated to int, so 72.8
            // shows "72" and, with start 30, 29.5 shows "30".
            if (rv_view.getValue() < start) {
                tv_values.setText("" + start);
            } else {
                tv_values.setText("" + (int) rv_view.getValue());
            }
            tv_unit.setText(unit);

        }
    };

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public DialogNumber(Context context, int start, int end, int current, String unit, NumberClick numberClick) {
        super(context, R.style.dialogbottom);
        setContentView(R.layout.dialog_number);
        this.mContext = context;
        this.numberClick = numberClick;
        this.unit = unit;
        this.start = start;
        initView();
        rv_view.initViewParam(start, end, 10, 1.0F);
        rv_view.setValue(current);
    }

    private void initView() {
        l_dialog = (LinearLayout) findViewById(R.id.l_dialog);
        rv_view = (RulerView) findViewById(R.id.rv_view);
        tv_values = (TextView) findViewById(R.id.tv_values);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_unit = (TextView) findViewById(R.id.tv_unit);

        // The cast assumes l_dialog's parent in the layout is a LinearLayout; setting its width to
        // the screen width makes the sheet span the display.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) l_dialog.getLayoutParams();
        linearParams.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_dialog.setLayoutParams(linearParams);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A displayed "0" is treated as no value, so confirm does nothing and the dialog
                // stays open.
                if (tv_values.getText().equals("0")) {
                    return;
                }
                // The submitted value is the displayed text, already clamped and truncated by the
                // Handler, not a fresh read of the ruler.
                numberClick.numberSubmit(tv_values.getText().toString());
                dismiss();
            }
        });


        rv_view.setValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The value argument is ignored; the Handler reads the ruler itself when the
                // message is handled.
                handler.sendMessage(new Message());
            }
        });

    }

    public interface NumberClick {
        void numberSubmit(String weight);

    }


}
