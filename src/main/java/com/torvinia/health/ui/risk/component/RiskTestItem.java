/*
 * Renders one questionnaire question with up to six answer rows and reports the chosen answer to a
 * callback supplied by the caller. The constructor stores the question, its number and the
 * callback, then init inflates risk_test_item, fills the title and the first four answers, and
 * pre-selects a stored answer. Taps and the pre-selection both go through checked, which redraws
 * all six indicators and calls actionSubmit. The callback therefore also fires once during
 * construction when a stored result of "1" to "4" exists.
 */
package com.torvinia.health.ui.risk.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.RiskQuestion;
import com.torvinia.health.util.BaseUtil;

public class RiskTestItem extends LinearLayout {


    private Context mContext;

    /**
     * Receives the question's DraTypeCode, its question number and the code of the selected row.
     */
    public interface ActionClick{
        public abstract void actionSubmit(String type,String ID,String Result);
    }

    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when init attaches it to all six rows; this one shared instance tells the rows apart by view
     * id in checked.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           checked(v);
        }
    };



    private final ActionClick actionClick;
    private final RiskQuestion qbean;
    private final int index;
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


    public RiskTestItem(Context context,int index, RiskQuestion qbean,  ActionClick actionClick) {
        super(context);
        this.qbean = qbean;
        this.index = index;
        // The question and callback are assigned before init, because init reads the question and
        // may call checked, which invokes the callback.
        this.actionClick = actionClick;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.risk_test_item, this, true);
        tv_title =  findViewById(R.id.tv_title);
        r_item1 =  findViewById(R.id.r_item1);
        r_item2 =  findViewById(R.id.r_item2);
        r_item3 =  findViewById(R.id.r_item3);
        r_item4 =  findViewById(R.id.r_item4);
        r_item5 =  findViewById(R.id.r_item5);
        r_item6 =  findViewById(R.id.r_item6);
        tv_item1 =  findViewById(R.id.tv_item1);
        tv_item2 =  findViewById(R.id.tv_item2);
        tv_item3 =  findViewById(R.id.tv_item3);
        tv_item4 =  findViewById(R.id.tv_item4);
        tv_item5 =  findViewById(R.id.tv_item5);
        tv_item6 =  findViewById(R.id.tv_item6);

        tv_isSelect1 =  findViewById(R.id.tv_isSelect1);
        tv_isSelect2 =  findViewById(R.id.tv_isSelect2);
        tv_isSelect3 =  findViewById(R.id.tv_isSelect3);
        tv_isSelect4 =  findViewById(R.id.tv_isSelect4);
        tv_isSelect5 =  findViewById(R.id.tv_isSelect5);
        tv_isSelect6 =  findViewById(R.id.tv_isSelect6);

        // For example, index 3 and title "Sleep" give "Q3.Sleep".
        tv_title.setText("Q"+index+"."+qbean.getTitle());
        // A row is made visible only when its answer is not blank according to BaseUtil.isSpace; a
        // blank answer leaves the row as the layout defines it.
        if(!BaseUtil.isSpace(qbean.getAnswer1())){
            tv_item1.setText(qbean.getAnswer1());
            r_item1.setVisibility(VISIBLE);
        }
        if(!BaseUtil.isSpace(qbean.getAnswer2())){
            tv_item2.setText(qbean.getAnswer2());
            r_item2.setVisibility(VISIBLE);
        }
        if(!BaseUtil.isSpace(qbean.getAnswer3())){
            tv_item3.setText(qbean.getAnswer3());
            r_item3.setVisibility(VISIBLE);
        }
        if(!BaseUtil.isSpace(qbean.getAnswer4())){
            tv_item4.setText(qbean.getAnswer4());
            r_item4.setVisibility(VISIBLE);
        }

        r_item1.setOnClickListener(listener);
        r_item2.setOnClickListener(listener);
        r_item3.setOnClickListener(listener);
        r_item4.setOnClickListener(listener);
        r_item5.setOnClickListener(listener);
        r_item6.setOnClickListener(listener);
        // getResult must be non-null; a stored "2" calls checked(r_item2), which marks row two and
        // immediately reports "2" through the callback.
        if(qbean.getResult().equals("1")){
            checked(r_item1);
        }
        if(qbean.getResult().equals("2")){
            checked(r_item2);
        }
        if(qbean.getResult().equals("3")){
            checked(r_item3);
        }
        if(qbean.getResult().equals("4")){
            checked(r_item4);
        }
    }

    /**
     * Clears all six indicators first so that at most one stays marked, then compares the tapped
     * view's id with each row's id; result stays empty when the view matches none of rows one to
     * four, and that value is still submitted.
     */
    private void checked(View v){
        unChecked(tv_isSelect1);
        unChecked(tv_isSelect2);
        unChecked(tv_isSelect3);
        unChecked(tv_isSelect4);
        unChecked(tv_isSelect5);
        unChecked(tv_isSelect6);
        String result = "";
        if(v.getId()==r_item1.getId()){
            tv_isSelect1.setBackgroundResource(R.drawable.torvinia_icon24);
            result = "1";
        }

        if(v.getId()==r_item2.getId()){
            tv_isSelect2.setBackgroundResource(R.drawable.torvinia_icon24);
            result = "2";
        }

        if(v.getId()==r_item3.getId()){
            tv_isSelect3.setBackgroundResource(R.drawable.torvinia_icon24);
            result = "3";
        }

        if(v.getId()==r_item4.getId()){
            tv_isSelect4.setBackgroundResource(R.drawable.torvinia_icon24);
            result = "4";
        }
        actionClick.actionSubmit(qbean.getDraTypeCode(),qbean.getQuestionNo(),result);
    }

    /**
     * Resets one indicator to the unselected background.
     */
    private void unChecked(View v){
        v.setBackgroundResource(R.drawable.torvinia_icon23);

    }
}
