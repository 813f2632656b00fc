/*
 * Builds one row in a list of intestinal health questionnaire reports, showing a fixed title and
 * the time of the test, and opens the result screen for that report when tapped.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.intestine.IntestineQuestionResultActivity;
import com.torvinia.health.util.SysConfig;

public class ReportItem extends LinearLayout {
    private TextView tv_title;
    private Context mContext;
    private RelativeLayout l_result;
    /**
     * The click handler reads this field at tap time, so assigning it after init still reaches the
     * intent.
     */
    private String createDateTime;
    private TextView tv_date;


    public ReportItem(Context context,
                      int position, String nickName, String imageurl,
                      String createDateTime) {
        super(context);

        init(context);
        this.createDateTime = createDateTime;
        // Shows only the first 16 characters of the timestamp, so createDateTime must be non-null
        // and at least 16 characters long, otherwise substring throws.
        tv_date.setText("测评时间：" + createDateTime.substring(0, 16));
        tv_title.setText("肠道健康问卷");
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.intestine_report_item, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        l_result = (RelativeLayout) findViewById(R.id.l_result);
        tv_date = (TextView) findViewById(R.id.tv_date);

        l_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen gets a fixed questionnaire ID of "1", this row's timestamp,
                // the current user's ID from SysConfig as a string, the fixed title and a show
                // flag of "0".
                Intent intent = new Intent(mContext, IntestineQuestionResultActivity.class);
                intent.putExtra("questionnaireID", "1");
                intent.putExtra("createDateTime", createDateTime);
                intent.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID() + "");
                intent.putExtra("questionnaireTitle", "肠道健康问卷");
                intent.putExtra("showFlag", "0");
                mContext.startActivity(intent);
            }
        });
    }
}
