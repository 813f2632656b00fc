/*
 * Shows a dialog with a content container and a cancel button that dismisses it. The constructor
 * stores the PavilionVo list and the PavilionClick listener, then runs initView. initView wires
 * the cancel button and removes every child view from l_content, so any rows that come from the
 * layout file are cleared.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.PavilionVo;

import java.util.List;

public class DialogPavilion extends Dialog {
    private LinearLayout l_content;
    private TextView tv_cancel;
    private final List<PavilionVo> uList;
    private final PavilionClick pavilionClick;
    Context mContext;

    public DialogPavilion(Context context, List<PavilionVo> ulist, PavilionClick serviceClick) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_pavilion);
        this.mContext = context;
        this.uList = ulist;
        this.pavilionClick = serviceClick;
        initView();
    }

    private void initView() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });

        l_content.removeAllViews();


    }

    /**
     * Reports a selection as start time, end time and price strings.
     */
    public interface PavilionClick {
        void dialogSubmit(String startTime, String endTime, String price);

    }


}
