/*
 * Runs a server-fetched quiz one question at a time and, if the submitted answers score exactly
 * "100", records a check-in and closes. onCreate reads the IDs from the intent extras. _getData
 * then loads the items on a worker thread and posts back to myHandler, whose initData seeds one
 * blank answer per item and builds the first QuestionnaireQuestion view. Each question view
 * reports through callbacks. These append the next view, move between views already built, or,
 * once index passes the last item, send the answers from another thread. Worker threads reach the
 * UI only by posting what-codes to myHandler, which runs on the main thread.
 */
package com.torvinia.health.ui.management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.net.DataManagementQuestionNET;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireQuestion;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagementQuestionActivity extends BaseFragmentNoTopActivity {
    private String                      TAG            = "ManagementQuestionActivity";
    private RelativeLayout              r_left;
    private LinearLayout                l_questionnaire;
    private TextView                    tv_head_title;
    /**
     * Position of the newest question view built. When it equals itemlist.size(), showData submits
     * instead of building.
     */
    private int                         index          = 0;
    /**
     * Position of the question view currently shown. It stays at or below index, so
     * viewList.get(showindex) exists while the user steps back and forward.
     */
    private int                         showindex      = 0;
    private String                      groupID;
    private String                      checkID;
    private String                      managementID;
    private String                      showDay;
    /**
     * Answers keyed by item ID in item order. It is replaced by whatever list a question hands
     * back through questionSubmit, and it is serialized as JSON on submit.
     */
    private List<KeyValueVo>            result;
    private List<QuestionnaireItemVo>   itemlist;
    private String                      checkType;
    private String                      checkResult;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.questionnaire_test);
        // Without extras every ID stays null, and those nulls are what the later network calls
        // receive.
        if(getIntent().getExtras()!=null){
            groupID = (String)getIntent().getExtras().get("groupID");
            checkID = (String)getIntent().getExtras().get("checkID");
            checkType = (String)getIntent().getExtras().get("checkType");
            managementID = (String)getIntent().getExtras().get("managementID");
            showDay = (String)getIntent().getExtras().get("showDay");
        }
        this.setTitle("答题打卡");
        result = new ArrayList<KeyValueVo>();
        init();
        _getData();
    }

    public void init() {
        l_questionnaire = (LinearLayout) findViewById(R.id.l_questionnaire);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("答题打卡");
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagementQuestionActivity.this.close();
            }
        });
        index = 0;
    }

    /**
     * Called on the main thread after _getData has filled itemlist. showData runs before the loop,
     * so the first question is constructed while result is still empty. The loop then appends one
     * entry per item with an empty value; for example, three items give three blank answers keyed
     * by their IDs.
     */
    public void initData() {
        index = 0;
        if(!BaseUtil.isSpace(itemlist)){
            showData();
            for(QuestionnaireItemVo vo:itemlist){
                KeyValueVo vo1 = new KeyValueVo();
                vo1.setKey(vo.getItemID());
                vo1.setValue("");
                result.add(vo1);
            }

        }else{
            BaseUtil.showToast(mContext, "服务器连接异常");
        }
    }

    /**
     * Question views in build order, so viewList.get(i) is the view for item i. Views are added
     * but never removed, and navigation only hides and shows them.
     */
    private final List<QuestionnaireQuestion>   viewList        = new ArrayList<QuestionnaireQuestion>();
    /**
     * Adopts the question's answer list, then advances only if the callback came from the newest
     * question (currentindex == index) with type "1". From an earlier question reached by going
     * back, the answers are kept but no view is built. With three items, answering item 2 this way
     * sets index to 3, and showData submits.
     */
    public void showNext(List<KeyValueVo> resultdata,int currentindex,String type) {
        result = resultdata;
        if(currentindex==index){
            if(type.equals("1")){
                index++;
                showData();
            }
        }
    }

    public void showData() {
        if (index < itemlist.size()) {
            QuestionnaireItemVo vo = itemlist.get(index);
            QuestionnaireQuestion suv = new QuestionnaireQuestion(mContext, "0", index, itemlist.size(), vo, result, new QuestionnaireQuestion.QuestionClick() {

                @Override
                public void questionSubmit(List<KeyValueVo> resultdata,int currentindex,String type) {
                    showNext(resultdata,currentindex,type);
                }

                @Override
                public void questionnext(String type) {
                    // After the user has stepped back, forward navigation reuses built views by
                    // hiding the current one and showing the next. Only at the newest view does
                    // type "2" build a further question, or submit after the last one.
                    if(showindex < index){
                        showindex ++;
                        viewList.get(showindex-1).hide();
                        viewList.get(showindex).show();
                    }else{
                        if(type.equals("2")){
                            index++;
                            showData();
                        }
                    }
                }

                @Override
                public void questionlast() {
                    // Steps back one view; at the first question nothing happens.
                    if(showindex > 0){
                        showindex--;
                        viewList.get(showindex+1).hide();
                        viewList.get(showindex).show();
                    }
                }
            });
            l_questionnaire.addView(suv);
            // Each new view becomes the visible one, and its predecessor is hidden.
            showindex = index;
            viewList.add(suv);
            if(showindex > 0){
                viewList.get(showindex-1).hide();
            }
        } else {
            // index has run past the last item, so all answers are serialized and sent off the
            // main thread. The reply string selects the success or the error message.
            showWaitDialog("评估中,请稍后...", false, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String str = ListToJSONUtil.getJSONKeyValueVo(result);
                    LogUtil.e(str);
                    DataManagementQuestionNET managementQuestionNET = new DataManagementQuestionNET(mContext);
                    checkResult  = managementQuestionNET.sendResult(checkID, groupID, str, sysConfig);
                    // Only the exact string "100" counts as success. Any other reply, e.g. "80",
                    // goes to _showerror, which shows that score in a toast.
                    if(checkResult.equals("100")){
                        myHandler.sendEmptyMessage(ACTION_BASE+0);
                    }else{
                        myHandler.sendEmptyMessage(ACTION_ERROR);
                    }
                }
            }).start();

        }
    }

    private void _shownext(){
        close();
    }

    /**
     * Moves index back to the last item. The next questionSubmit with type "1" from the last
     * question, or questionnext with type "2" at that view, then pushes index past the end again
     * and resubmits. The earlier answers stay in result.
     */
    private void _showerror(){
        BaseUtil.showToast(mContext, "您的得分为"+checkResult+"分,请您重新作答");
        index--;
    }

    /**
     * Runs after a success reply. The check-in call and three refresh calls run one after another
     * on a single worker thread, and only when all four have returned does ACTION_BASE+2 close the
     * screen.
     */
    private void sendCheck(){
        BaseUtil.showToast(mContext, "恭喜您，您的得分为"+checkResult+"分,完成打卡！");
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementGroupNET managementGroupNET = new ManagementGroupNET(mContext);
                managementGroupNET.sendCheck(sysConfig, groupID, checkID, checkType, "100");
                managementGroupNET.refreshManagementGroup(sysConfig, groupID);
                managementGroupNET.refreshManagementDateList(sysConfig, groupID);
                managementGroupNET.refreshManagementContent(sysConfig, groupID,managementID,showDay);
                myHandler.sendEmptyMessage(ACTION_BASE+2);
            }
        }).start();
    }

    /**
     * Fetches the items for checkID. itemlist is written on the worker thread and read only after
     * ACTION_BASE+1 reaches initData on the main thread.
     */
    public void _getData() {
        showWaitDialog("问卷更新中,请稍后...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG,"刷新问卷");
                DataManagementQuestionNET questionnaireNET = new DataManagementQuestionNET(mContext);

                itemlist = questionnaireNET.initItem(checkID, sysConfig);
                LogUtil.e(TAG,"itemlist="+itemlist);
                LogUtil.e(TAG,"questionnaireID="+checkID);
                myHandler.sendEmptyMessage(ACTION_BASE+1);
            }
        }).start();
    }
    /*******************************************************************************************************************
     * 以下都是系统消息函数
     ******************************************************************************************************************/
    private final int                   ACTION_BASE    = 1000000;
    /**
     * ACTION_BASE plus 0, 1 or 2, and ACTION_ERROR, are the what-codes the worker threads post;
     * they only need to differ from one another.
     */
    private final int                   ACTION_ERROR   = 9000000;

    /**
     * Created as a field, so the no-argument Handler binds to the main thread's Looper. Each case
     * runs the follow-up step and then dismisses the wait dialog.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_ERROR:{
                   _showerror();
                   dismissDialog();
                }break;
                case ACTION_BASE + 0: {
                    sendCheck();
                    dismissDialog();
                }
                break;
                case ACTION_BASE + 1: {
                    initData();
                    dismissDialog();
                }
                break;
                case ACTION_BASE + 2: {
                    _shownext();
                    dismissDialog();
                }
                break;
            }
        }
    };
}
