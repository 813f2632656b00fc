/*
 * Shows the introduction for one questionnaire and lets the user start it either for themselves or
 * for another person. All content arrives as string extras in the launching Intent. onCreate reads
 * them, then initView binds the views, fills the title, count and time, and attaches the click
 * handlers. The picture, reference, explanation and subtitle are filled by _showData from
 * onResume. _showData also decides whether the answer-for-someone-else entry is visible, so that
 * state is rechecked each time the screen returns to the foreground, such as after a person has
 * been added.
 */
package com.torvinia.health.ui.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogQuestionnaireUser;
import com.torvinia.health.ui.friend.FriendtestAddActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 类名:问卷介绍
 */
public class QuestionnaireInfoActivity extends BaseActivity {

    private TextView tv_title, tv_count, tv_time, tv_user, tv_my, tv_explain, tv_reference, tv_subtitle;
    private RoundedImageView img_question;
    private String questionnaireTitle, questionnairePicture,
            questionnaireSubTitle,
            questionnaireExplain,
            questionnaireReference,
            questionnaireItemCount,
            questionnaireAnswerTime,
            questionnaireID;
    private LinearLayout l_adduser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.questionnaire_info);
        mContext = this;
        // 接配传递过来的数据
        questionnaireID = getIntent().getExtras().getString("questionnaireID");
        questionnaireTitle = getIntent().getExtras().getString("questionnaireTitle");
        questionnairePicture = getIntent().getExtras().getString("questionnairePicture");
        questionnaireSubTitle = getIntent().getExtras().getString("questionnaireSubTitle");
        questionnaireExplain = getIntent().getExtras().getString("questionnaireExplain");
        questionnaireReference = getIntent().getExtras().getString("questionnaireReference");
        questionnaireItemCount = getIntent().getExtras().getString("questionnaireItemCount");
        questionnaireAnswerTime = getIntent().getExtras().getString("questionnaireAnswerTime");
        // 设置标题
        setTitle(questionnaireTitle);
        setTitle("测评介绍");
        setToolBarLeftButton();
        hideTopLine();
        // 初始化界面及展示数据
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tv_my = (TextView) findViewById(R.id.tv_my);
        tv_user = (TextView) findViewById(R.id.tv_user);
        l_adduser = (LinearLayout) findViewById(R.id.l_adduser);
        tv_reference = (TextView) findViewById(R.id.tv_reference);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_question = (RoundedImageView) findViewById(R.id.img_question);
        // 展示数据
        tv_title.setText(questionnaireTitle);
        // Example: an item count extra of "20" and a time of "5" display as 共20道题 and 预计5分钟.
        tv_count.setText("共" + questionnaireItemCount + "道题");
        tv_time.setText("预计" + questionnaireAnswerTime + "分钟");

        tv_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Questionnaire ID "1" goes to a separate test screen, which receives only the
                // current user's ID. Every other ID goes to QuestionnaireTestActivity along with
                // its ID and title. equals is called on questionnaireID, so it must be non-null
                // here.
                if (questionnaireID.equals("1")) {
                    Intent itent = new Intent(mContext, TizhiTestActivity.class);

                    itent.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID());
                    mContext.startActivity(itent);
                } else {
                    Intent itent = new Intent(mContext, QuestionnaireTestActivity.class);
                    itent.putExtra("questionnaireID", questionnaireID);
                    itent.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID());
                    itent.putExtra("questionnaireTitle", questionnaireTitle);
                    mContext.startActivity(itent);
                }


            }
        });
        // Answering for another person opens a dialog that receives the questionnaire ID and title
        // and is anchored to the bottom of the window.
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogQuestionnaireUser userdialog = new DialogQuestionnaireUser(
                        mContext, questionnaireID, questionnaireTitle);
                userdialog.getWindow().setGravity(Gravity.BOTTOM);
                userdialog.show();
            }
        });

        // Opens the screen for adding a person. Nothing is returned to this screen, but onResume
        // rechecks config_temp_user when the user comes back.
        l_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        FriendtestAddActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * // 显示数据
     */
    public void _showData() {
        imageLoader.displayImage(questionnairePicture, img_question, options);
        // ToDBC is applied to the longer text fields before display. The title, count and time set
        // in initView are shown as received.
        tv_reference.setText(BaseUtil.ToDBC(questionnaireReference));
        tv_explain.setText(BaseUtil.ToDBC(questionnaireExplain));
        tv_subtitle.setText(BaseUtil.ToDBC(questionnaireSubTitle));

        // The stored temp-user string controls the answer-for-someone-else option. When
        // BaseUtil.isSpace treats it as blank, the option is removed from the layout with GONE
        // rather than merely made invisible.
        String userids = sysConfig.getCustomConfig("config_temp_user", "");
        if (BaseUtil.isSpace(userids)) {
            tv_user.setVisibility(View.GONE);
        } else {
            tv_user.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception raised while filling the views is printed and swallowed. A failure here
        // leaves the previous view state in place and does not end the activity.
        try {
            _showData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:

                    break;
            }
        }
    };

}
