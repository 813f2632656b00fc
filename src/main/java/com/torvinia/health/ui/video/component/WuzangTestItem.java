/*
 * Builds one question card as a LinearLayout: it inflates risk_test_item, titles it from the
 * QuestionVo and puts the first four option texts into option rows. Each row click goes through
 * checked, which resets all six indicators, marks the chosen row, takes the option id at that
 * row's position and passes it with the question id to the ActionClick callback. A saved answer is
 * replayed the same way during construction, so the callback can fire before the view is attached.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionOptionVo;
import com.torvinia.health.entity.common.QuestionVo;

public class WuzangTestItem extends LinearLayout {
    private Context mContext;
    private final QuestionVo qbean;
    private final int index;
    private final ActionClick actionClick;

    private TextView tv_title;

    private RelativeLayout r_item1;
    private RelativeLayout r_item2;
    private RelativeLayout r_item3;
    private RelativeLayout r_item4;
    private RelativeLayout r_item5;
    private RelativeLayout r_item6;

    private TextView tv_item1;
    private TextView tv_item2;
    private TextView tv_item3;
    private TextView tv_item4;
    private TextView tv_item5;
    private TextView tv_item6;

    private TextView tv_isSelect1;
    private TextView tv_isSelect2;
    private TextView tv_isSelect3;
    private TextView tv_isSelect4;
    private TextView tv_isSelect5;
    private TextView tv_isSelect6;

    /**
     * The question, number and callback are stored before init because init reads all three.
     */
    public WuzangTestItem(Context context,int index,QuestionVo qbean,ActionClick actionClick) {
        super(context);
        this.qbean = qbean;
        this.index = index;
        this.actionClick = actionClick;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot true makes this layout the parent of the inflated rows, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.risk_test_item, this,true);
        tv_title = findViewById(R.id.tv_title);

        r_item1 = findViewById(R.id.r_item1);
        r_item2 = findViewById(R.id.r_item2);
        r_item3 = findViewById(R.id.r_item3);
        r_item4 = findViewById(R.id.r_item4);
        r_item5 = findViewById(R.id.r_item5);
        r_item6 = findViewById(R.id.r_item6);

        tv_item1 = findViewById(R.id.tv_item1);
        tv_item2 = findViewById(R.id.tv_item2);
        tv_item3 = findViewById(R.id.tv_item3);
        tv_item4 = findViewById(R.id.tv_item4);
        tv_item5 = findViewById(R.id.tv_item5);
        tv_item6 = findViewById(R.id.tv_item6);

        tv_isSelect1 = findViewById(R.id.tv_isSelect1);
        tv_isSelect2 = findViewById(R.id.tv_isSelect2);
        tv_isSelect3 = findViewById(R.id.tv_isSelect3);
        tv_isSelect4 = findViewById(R.id.tv_isSelect4);
        tv_isSelect5 = findViewById(R.id.tv_isSelect5);
        tv_isSelect6 = findViewById(R.id.tv_isSelect6);

        // With index 3 the title reads "Q3." followed by the question text.
        tv_title.setText("Q"+index+"."+qbean.getqTitle());

        // i counts options from 1; only the first four options get a row filled and made VISIBLE,
        // and later options are not shown.
        int i = 0;
        for (QuestionOptionVo vo : qbean.getOpList()){
            i++;
            if(i == 1){
                tv_item1.setText(vo.getqOption());
                r_item1.setVisibility(VISIBLE);
            }
            if(i == 2){
                tv_item2.setText(vo.getqOption());
                r_item2.setVisibility(VISIBLE);
            }
            if(i == 3){
                tv_item3.setText(vo.getqOption());
                r_item3.setVisibility(VISIBLE);
            }
            if(i == 4){
                tv_item4.setText(vo.getqOption());
                r_item4.setVisibility(VISIBLE);
            }
        }

        // The listener field is already set here because field initializers run before the
        // constructor body reaches init.
        r_item1.setOnClickListener(listener);
        r_item2.setOnClickListener(listener);
        r_item3.setOnClickListener(listener);
        r_item4.setOnClickListener(listener);
        r_item5.setOnClickListener(listener);
        r_item6.setOnClickListener(listener);

        // 恢复已保存的答案：checked 按选项行的 id 判断
        if(qbean.getResult().equals("0")){
            checked(r_item1);
        }
        if(qbean.getResult().equals("1")){
            checked(r_item2);
        }
        if(qbean.getResult().equals("2")){
            checked(r_item3);
        }
        if(qbean.getResult().equals("3")){
            checked(r_item4);
        }
    }

    /**
     * Matches the view by id against rows one to four, and the row position picks the option:
     * r_item3 gives getOpList().get(2). oid stays empty when no row matches, and actionSubmit is
     * called either way.
     */
    private void checked(View checkView){
        unChecked(tv_isSelect1);
        unChecked(tv_isSelect2);
        unChecked(tv_isSelect3);
        unChecked(tv_isSelect4);
        unChecked(tv_isSelect5);
        unChecked(tv_isSelect6);

        String oid = "";
        if(checkView.getId() == r_item1.getId()) {
            oid = qbean.getOpList().get(0).getoId();
            tv_isSelect1.setBackgroundResource(R.drawable.torvinia_icon24);
        }

        if(checkView.getId() == r_item2.getId()) {
            oid = qbean.getOpList().get(1).getoId();
            tv_isSelect2.setBackgroundResource(R.drawable.torvinia_icon24);
        }

        if(checkView.getId() == r_item3.getId()){
            oid = qbean.getOpList().get(2).getoId();
            tv_isSelect3.setBackgroundResource(R.drawable.torvinia_icon24);
        }

        if(checkView.getId() == r_item4.getId()){
            oid = qbean.getOpList().get(3).getoId();
            tv_isSelect4.setBackgroundResource(R.drawable.torvinia_icon24);
        }
        actionClick.actionSubmit(qbean.getqId(),oid);
    }

    private void unChecked(View viewUncheck){
        viewUncheck.setBackgroundResource(R.drawable.torvinia_icon23);
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            checked(v);
        }
    };

    /**
     * Receives the question id and chosen option id each time a row is marked, including on
     * restore.
     */
    public interface ActionClick{
        void actionSubmit(String qid,String result);
    }
}
