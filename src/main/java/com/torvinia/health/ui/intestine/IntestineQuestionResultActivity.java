/*
 * Shows a questionnaire result as a five-axis polygon chart, a result text, a tip with an icon and
 * a list of explained items. The result JSON is cached in the custom config under
 * Intestine_Question_Result plus createDateTime. If the cache has it, onCreate renders it at once;
 * otherwise it fetches it on a worker thread and renders once myHandler gets 1000000, with
 * showData rereading the same key. init binds the views and buttons and picks which bottom
 * controls to show. Leaving through the exit dialog closes the programme, refreshes data and
 * routes through leftButtonClick.
 */
package com.torvinia.health.ui.intestine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineQuestionResult;
import com.torvinia.health.entity.QuestionnaireResultVo;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.intestine.component.IResultItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.Polygon5View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IntestineQuestionResultActivity extends BaseFragmentNoTopActivity {

    private String questionnaireID;
    private String questionnaireTitle;
    /**
     * Blank means the current result rather than a past one. It picks the cache key, which bottom
     * controls appear and where the back button goes.
     */
    private String createDateTime = "";
    private String friendUserID;
    private String showFlag;
    private LinearLayout l_content;
    private TextView tv_repeat;
    private RelativeLayout layout_bottom;
    private Polygon5View polygonView;

    private TextView tv_result;
    private TextView tv_content;
    private LinearLayout l_list;
    private ImageView tv_exit;

    private LinearLayout l_exit;

    private RelativeLayout r_left;
    String weblink;
    String webtitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.intestine_question_result);
        // All extras are optional here, but init calls equals on showFlag when createDateTime is
        // blank, so showFlag must be present then.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            questionnaireID = (String) bundle.get("questionnaireID");
            questionnaireTitle = (String) bundle.get("questionnaireTitle");
            createDateTime = (String) bundle.get("createDateTime");
            friendUserID = (String) bundle.get("friendUserID");
            showFlag = (String) bundle.get("showFlag");
        }
        setTitle("测评结果");

        String result = SysConfig.getConfig(mContext).getCustomConfig("Intestine_Question_Result" + createDateTime, "");
        LogUtil.e("result=" + result);


        // Only a blank cached value triggers a network fetch. getResult receives the same
        // createDateTime, and showData then reads the key again.
        if (BaseUtil.isSpace(result)) {
            showWaitDialog("刷新中,请稍后...", false, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataIntestineNET dataIntestineNET = new DataIntestineNET(mContext);
                    //获取结果信息并保存
                    dataIntestineNET.getResult(questionnaireID, friendUserID, createDateTime, sysConfig);
                    myHandler.sendEmptyMessage(1000000);
                }
            }).start();
        } else init();

    }

    private final Handler myHandler = new Handler() {
        // Runs on the main thread, because the Handler is created while the activity is
        // constructed. 1000000 follows the result fetch and builds the screen; 1000001 follows the
        // exit and leaves through leftButtonClick.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000:
                    init();
                    dismissDialog();
                    break;
                case 1000001:
                    leftButtonClick();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Must run on the main thread once the result is cached, because showData reads the cache and
     * fills the views found here. It runs once per activity, either from onCreate or from
     * myHandler.
     */
    public void init() {
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        l_list = (LinearLayout) findViewById(R.id.l_list);
        polygonView = (Polygon5View) findViewById(R.id.polygon_view);

        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_exit = (ImageView) findViewById(R.id.tv_exit);
        l_exit = (LinearLayout) findViewById(R.id.l_exit);
        r_left = (RelativeLayout) findViewById(R.id.r_left);

        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        showData();

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming runs closeIntestineProgramme and then getNewIntestine off the main
                // thread. The 1000001 reply then leaves without checking their outcome.
                DialogDouble dialogDouble = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
                    @Override
                    public void dialogSubmit() {
                        showWaitDialog("刷新中...", false, null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DataIntestineNET dataIntestineNET = new DataIntestineNET(mContext);

                                dataIntestineNET.closeIntestineProgramme(sysConfig);

                                dataIntestineNET.getNewIntestine(sysConfig);

                                myHandler.sendEmptyMessage(1000001);
                            }
                        }).start();
                    }
                }, "退出活动后需要重新测评才能开启新活动，是否确定退出本次肠道健康活动？", "是", "否");
                dialogDouble.show();

            }
        });

        // Whatever its label, next step or exit, this button opens IntestineQuestionActivity and
        // closes this screen.
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IntestineQuestionActivity.class);
                mContext.startActivity(intent);
                close();
            }
        });

        // With a blank createDateTime, showFlag 1 shows the bottom bar labelled as a next step,
        // and any other showFlag hides the bar and shows the exit row. A past result, with
        // createDateTime set, hides both.
        if (BaseUtil.isSpace(createDateTime)) {

            if (showFlag.equals("1")) {
                layout_bottom.setVisibility(View.VISIBLE);
                l_exit.setVisibility(View.GONE);
                tv_repeat.setText("下一步");
            } else {
                layout_bottom.setVisibility(View.GONE);
                l_exit.setVisibility(View.VISIBLE);
                tv_repeat.setText("退出活动");
            }
        } else {
            layout_bottom.setVisibility(View.GONE);
            l_exit.setVisibility(View.GONE);
        }
    }

    public void showData() {
        // Old rows are removed first so that a repeat call does not add the result items twice.
        l_content.removeAllViews();
        String result = SysConfig.getConfig(mContext).getCustomConfig("Intestine_Question_Result" + createDateTime, "");
        LogUtil.e("result", result);
        if (BaseUtil.isSpace(result)) {
        } else {
            try {
                JSONObject jo = new JSONObject(result);
                IntestineQuestionResult intestineQuestionResult = new Gson().fromJson(jo.toString(), IntestineQuestionResult.class);
                LogUtil.e("bean", intestineQuestionResult);
                LogUtil.e("bean.getResultList()", intestineQuestionResult.getResultList());

                polygonView.setVisibility(View.GONE);
                LogUtil.e("score1=" + intestineQuestionResult.getScore1());
                LogUtil.e("score2=" + intestineQuestionResult.getScore2());
                LogUtil.e("score3=" + intestineQuestionResult.getScore3());
                LogUtil.e("score4=" + intestineQuestionResult.getScore4());
                LogUtil.e("score5=" + intestineQuestionResult.getScore5());

                double score1 = DoNumberUtil.dblNullDowith(intestineQuestionResult.getScore1());
                double score2 = DoNumberUtil.dblNullDowith(intestineQuestionResult.getScore2());
                double score3 = DoNumberUtil.dblNullDowith(intestineQuestionResult.getScore3());
                double score4 = DoNumberUtil.dblNullDowith(intestineQuestionResult.getScore4());
                double score5 = DoNumberUtil.dblNullDowith(intestineQuestionResult.getScore5());

                LogUtil.e("score1=" + score1);
                LogUtil.e("score2=" + score2);
                LogUtil.e("score3=" + score3);
                LogUtil.e("score4=" + score4);
                LogUtil.e("score5=" + score5);
                //获取数据
                List<String> list_titile = new ArrayList<>();
                List<Double> list_value = new ArrayList<>();

                // Index 0 adds nothing, so the loop yields five entries in order, each plotted as
                // 100 minus its score. For example, a score1 of 30 plots 70 on the first axis.
                for (int i = 0; i < 6; i++) {
                    if (i == 1) {
                        list_titile.add("饮食营养");
                        list_value.add((100 - score1));
                    }
                    if (i == 2) {
                        list_titile.add("身体状态");
                        list_value.add((100 - score2));
                    }
                    if (i == 3) {
                        list_titile.add("饮食习惯");
                        list_value.add((100 - score3));
                    }
                    if (i == 4) {
                        list_titile.add("排便习惯");
                        list_value.add((100 - score4));
                    }
                    if (i == 5) {
                        list_titile.add("生活方式");
                        list_value.add((100 - score5));
                    }
                }

                // The chart, hidden at the start of parsing, is shown again only after values,
                // titles and score are all set, so a parse failure leaves it hidden.
                polygonView.setValueData(list_value);
                polygonView.setData(list_titile);
                polygonView.setScore(intestineQuestionResult.getScore());
                polygonView.setVisibility(View.VISIBLE);


                tv_result.setText(BaseUtil.ToDBC(intestineQuestionResult.getResult()));

                // The three-character prefix is a placeholder that the ImageSpan over offsets 0 to
                // 3 replaces with the icon, so the tip text follows the image. Changing the prefix
                // length means changing the span end as well.
                SpannableString ss1 = new SpannableString("贴士士" + intestineQuestionResult.getNutrition());//需要替换表情的文本内容
                ImageSpan span = new ImageSpan(mContext, R.drawable.torvinia_cd_icon03a);
                ss1.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(ss1);


                if (!BaseUtil.isSpace(intestineQuestionResult.getResultList())) {
                    l_list.setVisibility(View.VISIBLE);
                } else {
                    l_list.setVisibility(View.GONE);
                }

                // A null result list throws here. Like any other failure in this block, it is only
                // printed, and the views set so far stay in place.
                for (int j = 0; j < intestineQuestionResult.getResultList().size(); j++) {
                    QuestionnaireResultVo questionnaireResultVo = intestineQuestionResult.getResultList().get(j);
                    IResultItem iResultItem = new IResultItem(mContext, questionnaireResultVo.getResultTitle(), BaseUtil.ToDBC(questionnaireResultVo.getResultExplain()));
                    l_content.addView(iResultItem);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void leftButtonClick() {
        if (BaseUtil.isSpace(createDateTime)) {
            Intent intent = new Intent(mContext, IntestineHomeActivity.class);
            mContext.startActivity(intent);
            close();
        } else {
            close();
        }
    }
}
