/*
 * Shows a health summary: a radar chart of six category scores with an overall score, and one row
 * per health item whose text comes from values cached in SysConfig. On each resume a worker thread
 * fetches score and status through HealthNET, then posts message 1000000 to myHandler, which
 * redraws the screen through _setHealth and _setData on the handler's thread. Tapping an
 * unassessed questionnaire row sets type and calls _getData, whose worker fetches the choices and
 * posts 1000001 so that _showData opens a DialogHealth. Its submit goes to _sendData, which either
 * opens a test page or saves the choice and refreshes. The fields type, resultID and kvList carry
 * state between these steps and the worker threads.
 */
package com.torvinia.health.ui.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.dialog.DialogHealth;
import com.torvinia.health.ui.personal.health.H_ResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.tizhi.TizhiActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.PolygonView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * showWaitDialog, dismissDialog and imageLoader are not declared in this class, so they come from
 * BaseFragment or one of its ancestors.
 */
public class HealthFragment extends BaseFragment {
    private SysConfig sysConfig;
    /**
     * Clickable row containers. Each listener set in _initView opens a test, a result page or the
     * choice dialog for one item.
     */
    private LinearLayout r_manbing, r_wenti, r_shuimian, r_jiaolv, r_yiyu,
            r_tizhi, r_yundong, r_shouming, r_tizhong, r_shanshi,
            r_yinjiu, r_xiyan;

    private ImageView img_top;
    private LinearLayout layout_top;
    private TextView  tv_score;
    private PolygonView polygonView;
	/**
	 * Status text for each item row, filled from the cached strings by _setData.
	 */
	private TextView tv_manbing,tv_wenti,tv_tizhi,tv_jiaolv,tv_xiyan,tv_yinjiu,tv_yiyu,tv_shuimian,tv_yundong,tv_tizhong,tv_shouming,tv_shanshi;
	  private Context mContext;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        // With no parent container nothing is inflated, and the fragment has no view.
        if (container == null) {
            return null;
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.health, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context and sysConfig must be set before _initView, because every click listener and
        // worker thread reads them.
        mContext = getActivity();
        sysConfig = SysConfig.getConfig(mContext);
        LogUtil.e("token==***");
        // Views are found through getActivity().findViewById, so this lookup must run after the
        // fragment's layout is part of the activity. That is why it runs here and not in
        // onCreateView.
        _initView();
    }
	  /**
	   * Builds the radar chart from six cached scores. Each axis is plotted as 100 minus the
	   * stored score, so a stored 30 is drawn as 70.0. The chart is hidden while its lists are
	   * replaced and shown again at the end.
	   */
	  private void setData(int count) {
	        polygonView.setVisibility(View.GONE);
	        // A key missing from the cache falls back to "0", which is then plotted as 100.
	        int score1 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score1", "0"));
	        int score2 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score2", "0"));
	        int score3 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score3", "0"));
	        int score4 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score4", "0"));
	        int score5 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score5", "0"));
	        int score6 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score6", "0"));
	        System.out.println("score1=" + score1);
	        System.out.println("score2=" + score2);
	        System.out.println("score3=" + score3);
	        System.out.println("score4=" + score4);
	        System.out.println("score5=" + score5);
		        System.out.println("score6=" + score6);
		        List<String> data = new ArrayList<String>();
		        List<Double> valueData = new ArrayList<Double>();
		        // For i from 0 to 5 exactly one branch matches, so the axes come out in this
		        // order: score1, score6, score2, score4, score3, score5. A count above 6 adds
		        // nothing more, and a count below 6 drops the later axes. The only caller passes
		        // 6.
		        for (int i = 0; i < count; i++) {
		        	if (i==3) {
						data.add("健康问题");
		                // The int difference is turned into text and parsed back, giving the same
		                // value as a double. For example, score4 = 25 gives "75", which becomes
		                // 75.0.
		                valueData.add(Double.parseDouble((100 - score4)+""));
		        	} 
		        	if (i == 1) {
						data.add("生活");
		                valueData.add(Double.parseDouble((100 - score6)+""));
		        	} 
		        	if (i == 5) {
						data.add("其他");
		                valueData.add(Double.parseDouble((100 - score5)+""));
		        	} 
		        	if (i == 2) {
						data.add("心理");
		                valueData.add(Double.parseDouble((100 - score2)+""));
		        	} 
		        	if (i == 0) {
						data.add("体质");
		                valueData.add(Double.parseDouble((100 - score1)+""));
		        	} 
		        	if (i == 4) {
						data.add("慢病");
		                valueData.add(Double.parseDouble((100 - score3)+""));
		        	}
		        }
		        // data and valueData are parallel lists. Each label sits at the same index as its
		        // value.
		        polygonView.setValueData(valueData);
		        polygonView.setData(data);
		        polygonView.setVisibility(View.VISIBLE);
		    }
		
		    /**
		     * The generator is seeded with the constant 10, so every call returns the same number.
		     */
		    public double getRandom() {
		        Random rand = new Random(10);
		
		        return rand.nextDouble();
		
		    }
		
		   
		    @SuppressWarnings("deprecation")
			private void _setHealth() {
		    	String health_tizhi = sysConfig.getCustomConfig("health_tizhi", "");
		    	String health_jiaolv = sysConfig.getCustomConfig("health_jiaolv", "");
		    	String health_yiyu = sysConfig.getCustomConfig("health_yiyu", "");
		    	String health_shuimian = sysConfig.getCustomConfig("health_shuimian", "");
		        if (BaseUtil.isSpace(health_tizhi) || BaseUtil.isSpace(health_jiaolv)||BaseUtil.isSpace(health_yiyu)||BaseUtil.isSpace(health_shuimian)) {
		            layout_top.setVisibility(View.GONE);
		            img_top.setVisibility(View.VISIBLE);
		        } else {
		        	String score0 = sysConfig.getCustomConfig("congig_health_score0", "");
		            // When the cached overall score is blank, tv_score keeps whatever text it
		            // already had.
		            if (!BaseUtil.isSpace(score0))
		            	tv_score.setText(score0);
		            setData(6);
		            img_top.setVisibility(View.GONE);
		            layout_top.setVisibility(View.VISIBLE);
		        }
		    }
		
		    /**
		     * Fills every item row from the cache. When a key is absent, the placeholder default
		     * shown here is displayed. The four questionnaire rows are then styled according to
		     * whether their status is blank.
		     */
		    private void _setData() {

                tv_tizhi.setText(sysConfig.getCustomConfig("health_tizhi", "尚未评估"));
                tv_jiaolv.setText(sysConfig.getCustomConfig("health_jiaolv", "焦虑：尚未评估"));
                tv_yiyu.setText(sysConfig.getCustomConfig("health_yiyu", "抑郁：尚未评估"));
                tv_manbing.setText(sysConfig.getCustomConfig("health_manbing", "尚未评估"));
                tv_wenti.setText(sysConfig.getCustomConfig("health_wenti", "尚未评估"));
                tv_shouming.setText(sysConfig.getCustomConfig("health_shouming", "尚未评估"));
                tv_xiyan.setText(sysConfig.getCustomConfig("health_xiyan", "尚未评估"));
                tv_yinjiu.setText(sysConfig.getCustomConfig("health_yinjiu", "尚未评估"));
                tv_shanshi.setText(sysConfig.getCustomConfig("health_shanshi", "尚未评估"));
                tv_shuimian.setText(sysConfig.getCustomConfig("health_shuimian", "睡眠：尚未评估"));
                tv_yundong.setText(sysConfig.getCustomConfig("health_yundong", "尚未评估"));
                tv_tizhong.setText(sysConfig.getCustomConfig("health_tizhong", "尚未评估"));

                // Both branches set the colour and the bold flag. This lets a row that becomes
                // assessed after a resume lose the blue, bold style it had while unassessed.
                if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_tizhi", ""))) {
                    tv_tizhi.setTextColor(getResources().getColor(R.color.h_blue));
                    tv_tizhi.getPaint().setFakeBoldText(true);
                }else{
                    tv_tizhi.setTextColor(getResources().getColor(R.color.black_high));
                    tv_tizhi.getPaint().setFakeBoldText(false);
                }
                if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_jiaolv", ""))) {
                    tv_jiaolv.setTextColor(getResources().getColor(R.color.h_blue));
                    tv_jiaolv.getPaint().setFakeBoldText(true);
                }else{
                    tv_jiaolv.setTextColor(getResources().getColor(R.color.black_high));
                    tv_jiaolv.getPaint().setFakeBoldText(false);
                }
                if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_yiyu", ""))) {
                    tv_yiyu.setTextColor(getResources().getColor(R.color.h_blue));
                    tv_yiyu.getPaint().setFakeBoldText(true);
                }else{
                    tv_yiyu.setTextColor(getResources().getColor(R.color.black_high));
                    tv_yiyu.getPaint().setFakeBoldText(false);
                }
                if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_shuimian", ""))) {
                    tv_shuimian.setTextColor(getResources().getColor(R.color.h_blue));
                    tv_shuimian.getPaint().setFakeBoldText(true);
                }else{
                    tv_shuimian.setTextColor(getResources().getColor(R.color.black_high));
                    tv_shuimian.getPaint().setFakeBoldText(false);
                }
		    }
		
		    private void _initView() {
                // The views are looked up on the whole activity rather than on the fragment's own
                // view, so these ids must be unique in the activity's hierarchy.
                img_top = (ImageView) getActivity().findViewById(R.id.img_top);
                layout_top = (LinearLayout) getActivity().findViewById(R.id.layout_top);
                polygonView = (PolygonView) getActivity().findViewById(R.id.polygon_view);
                tv_score = (TextView) getActivity().findViewById(R.id.tv_score);

                r_manbing = (LinearLayout) getActivity().findViewById(R.id.r_manbing);
                tv_manbing = (TextView) getActivity().findViewById(R.id.tv_manbing);
                r_wenti = (LinearLayout) getActivity().findViewById(R.id.r_wenti);
                tv_wenti = (TextView) getActivity().findViewById(R.id.tv_wenti);
                r_tizhi = (LinearLayout) getActivity().findViewById(R.id.r_tizhi);
                tv_tizhi = (TextView) getActivity().findViewById(R.id.tv_tizhi);
                r_jiaolv = (LinearLayout) getActivity().findViewById(R.id.r_jiaolv);
                tv_jiaolv = (TextView) getActivity().findViewById(R.id.tv_jiaolv);
                r_xiyan = (LinearLayout) getActivity().findViewById(R.id.r_xiyan);
                tv_xiyan = (TextView) getActivity().findViewById(R.id.tv_xiyan);
                r_yinjiu = (LinearLayout) getActivity().findViewById(R.id.r_yinjiu);
                tv_yinjiu = (TextView) getActivity().findViewById(R.id.tv_yinjiu);
                r_yiyu = (LinearLayout) getActivity().findViewById(R.id.r_yiyu);
                tv_yiyu = (TextView) getActivity().findViewById(R.id.tv_yiyu);
                r_shuimian = (LinearLayout) getActivity().findViewById(R.id.r_shuimian);
                tv_shuimian = (TextView) getActivity().findViewById(R.id.tv_shuimian);
                r_shanshi = (LinearLayout) getActivity().findViewById(R.id.r_shanshi);
                tv_shanshi = (TextView) getActivity().findViewById(R.id.tv_shanshi);
                r_yundong = (LinearLayout) getActivity().findViewById(R.id.r_yundong);
                tv_yundong = (TextView) getActivity().findViewById(R.id.tv_yundong);
                r_tizhong = (LinearLayout) getActivity().findViewById(R.id.r_tizhong);
                tv_tizhong = (TextView) getActivity().findViewById(R.id.tv_tizhong1);
		        tv_shouming = (TextView) getActivity().findViewById(R.id.tv_shouming);

                // An unassessed row starts the choice flow. Once a status is cached, the row opens
                // the result page for questionnaire "4" instead.
                r_jiaolv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_jiaolv", ""))) {
                            // 检测
                            type = 4;
                            _getData();
                        }else {
                            Intent results = new Intent(mContext,
                                    QuestionnaireResultActivity.class);
                            results.putExtra("questionnaireID", "4");
                            // An empty createDateTime is passed both here and in the other result
                            // intents.
                            results.putExtra("createDateTime", "");
                            results.putExtra("friendUserID", sysConfig.getUserID());
                            results.putExtra("questionnaireTitle", "焦虑自评问卷 ( SAS)");
                            mContext.startActivity(results);
                        }
                    }
                });
                r_yiyu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_yiyu", ""))) {
                            // 检测
                            type = 5;
                            _getData();
                        }else {
                            Intent results = new Intent(mContext,
                                    QuestionnaireResultActivity.class);
                            results.putExtra("questionnaireID", "5");
                            results.putExtra("createDateTime", "");
                            results.putExtra("friendUserID", sysConfig.getUserID());
                            results.putExtra("questionnaireTitle", "抑郁自评问卷 ( SDS)");
                            mContext.startActivity(results);
                        }
                    }
                });
                // Type 1 is the one questionnaire row whose result page is TizhiActivity. That
                // page gets no questionnaireID or title, only the user id.
                r_tizhi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_tizhi", ""))) {
                            // 检测
                            type = 1;
                            _getData();
                        } else {
                            Intent results = new Intent(mContext,
                                    TizhiActivity.class);
                            results.putExtra("createDateTime", "");
                            results.putExtra("friendUserID", sysConfig.getUserID());
                            mContext.startActivity(results);
                        }
                    }
                });
                // The remaining rows always open H_ResultActivity, whatever is cached. They differ
                // only in itemNo: manbing 2, tizhong 4, shanshi 5, yundong 6, xiyan 7, yinjiu 8,
                // wenti 10.
                r_manbing.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 2);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_xiyan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 7);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_yinjiu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 8);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_yundong.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 6);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_shanshi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 5);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_tizhong.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 4);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
                r_shuimian.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same pattern as the jiaolv and yiyu rows: type 8 starts the choice flow,
                        // and a cached status opens result page "8".
                        if (BaseUtil.isSpace(sysConfig.getCustomConfig("health_shuimian", ""))) {
                            // 检测
                            type = 8;
                            _getData();
                        }else {
                            Intent results = new Intent(mContext,
                                    QuestionnaireResultActivity.class);
                            results.putExtra("questionnaireID", "8");
                            results.putExtra("createDateTime", "");
                            results.putExtra("friendUserID", sysConfig.getUserID());
                            results.putExtra("questionnaireTitle", "匹兹堡睡眠质量指数量表（PSQI）");
                            mContext.startActivity(results);
                        }
                    }
                });
                r_wenti.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent results = new Intent(mContext, H_ResultActivity.class);
                        results.putExtra("itemNo", 10);
                        results.putExtra("repeatFlag", "");
                        mContext.startActivity(results);
                    }
                });
		    }

    @Override
    public void onResume() {
        super.onResume();
        // These analytics calls are paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());
        // This runs on every resume, so returning from a test or result page redraws from freshly
        // fetched data. Score and status are fetched off the main thread first, because the
        // redraw for message 1000000 only reads sysConfig.
        try {
            // The wait dialog stays up until the handler receives 1000000 and calls dismissDialog.
            showWaitDialog(getActivity(), "刷新中...", false, null);
            new Thread(new Runnable() {
                public void run() {
                    // The worker builds its own HealthNET from the stored context, then fills
                    // sysConfig with score and status before posting the redraw.
                    HealthNET healthNET = new HealthNET(mContext);
                    healthNET.getHealthScore(sysConfig);
                    healthNET.getHealthStatus(sysConfig);
                    myHandler.sendEmptyMessage(1000000);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session started in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());
    }
    // ---------------------------------问卷-----------------------------------------

    private List<KeyValueVo> kvList = new ArrayList<KeyValueVo>();
    /**
     * type names the item being assessed. The row listeners set it, _getData's worker reads it,
     * _showData passes it to the dialog, and _sendData overwrites it. resultID is written only by
     * _sendData and is read by its save thread. kvList holds the choices fetched for the current
     * type.
     */
    private int type = 0, resultID;

    /**
     * Fetches the choice list for the current type on a worker thread, then posts 1000001 so that
     * _showData runs on the handler's thread. kvList is reset to an empty list first, and the
     * worker replaces it with the fetched result.
     */
    public void _getData() {
        showWaitDialog(getActivity(), "刷新中...", false, null);
        kvList = new ArrayList<KeyValueVo>();
        new Thread(new Runnable() {
            public void run() {
                HealthNET jtNet = new HealthNET(mContext);
                kvList = jtNet.getHealthResult(sysConfig, type);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * Handles a dialog submit. The arguments are copied into fields because the save thread reads
     * the fields, not the parameters. A resultID of 0 with type 1, 4, 5 or 8 opens the matching
     * test page and returns without contacting the server. For example, (4, 0) opens
     * QuestionnaireTestActivity with questionnaireID "4".
     */
    public void _sendData(int type, int resultID) {
        this.type = type;
        this.resultID = resultID;
        if (resultID == 0) {
            if (type == 1) {
                // 体质
                Intent results = new Intent(mContext,
                        TizhiTestActivity.class);
                // The user id here comes from a fresh SysConfig.getConfig call, not from the
                // sysConfig field.
                results.putExtra("friendUserID", SysConfig.getConfig(mContext)
                        .getUserID());
                mContext.startActivity(results);
                return;
            } else if (type == 4) {
                // 焦虑
                Intent results = new Intent(mContext,
                        QuestionnaireTestActivity.class);
                results.putExtra("questionnaireID", "4");
                results.putExtra("friendUserID", sysConfig.getUserID());
                results.putExtra("questionnaireTitle", "焦虑自评问卷 ( SAS)");
                mContext.startActivity(results);
                return;
            } else if (type == 5) {
                // 抑郁
                Intent results = new Intent(mContext,
                        QuestionnaireTestActivity.class);
                results.putExtra("questionnaireID", "5");
                results.putExtra("friendUserID", sysConfig.getUserID());
                results.putExtra("questionnaireTitle", "抑郁自评问卷 ( SDS)");
                mContext.startActivity(results);
                return;
            } else if (type == 8) {
                // 睡眠
                Intent results = new Intent(mContext,
                        QuestionnaireTestActivity.class);
                results.putExtra("questionnaireID", "8");
                results.putExtra("friendUserID", sysConfig.getUserID());
                results.putExtra("questionnaireTitle", "匹兹堡睡眠质量指数量表（PSQI）");
                mContext.startActivity(results);
                return;
            }
        }
        // Every other combination is saved. For example, (4, 12) saves result 12 for type 4, then
        // refetches score and status so that message 1000000 redraws with the new values.
        showWaitDialog(getActivity(), "提交中...", false, null);
        kvList = new ArrayList<KeyValueVo>();
        new Thread(new Runnable() {
            public void run() {
                HealthNET jtNet = new HealthNET(mContext);
                // HealthFragment.this is needed here because the method's parameters are also
                // named type and resultID and would otherwise hide the fields.
                jtNet.saveHealthResult(sysConfig, HealthFragment.this.type,
                        HealthFragment.this.resultID);
                jtNet.getHealthScore(sysConfig);
                jtNet.getHealthStatus(sysConfig);
                myHandler.sendEmptyMessage(1000000);
            }
        }).start();
    }

    /**
     * The dialog takes the current type and kvList as they stand when message 1000001 is handled.
     * Its submit callback sends the chosen pair back into _sendData.
     */
    public void _showData() {
        DialogHealth dialogHealth = new DialogHealth(mContext, type,
                kvList, new DialogHealth.HealthClick() {

            @Override
            public void dialogSubmit(int type, int resultID) {
                _sendData(type, resultID);
            }
        });
        dialogHealth.show();
    }

    /**
     * Created without a Looper, this Handler is bound to the thread that builds the fragment. Work
     * started by the worker threads therefore comes back there before any view is touched. 1000001
     * shows the choice dialog, and 1000000 redraws after a save or a resume's fetch.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The user may leave before a save or refresh comes back; a fragment no longer in its
            // activity has no resources or window to draw with.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1000001:
                    // The choice dialog is opened before the refresh dialog is dismissed.
                    _showData();
                    dismissDialog();
                    break;
                case 1000000:
                    // The redraw reads only sysConfig, so it shows whatever the worker stored just
                    // before posting.
                    _setHealth();
                    _setData();
                    dismissDialog();
                    break;
                // Redraws exactly like 1000000 but does not dismiss any wait dialog.
                case 10000009:
                    _setHealth();
                    _setData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // imageLoader may be null, and it is stopped only when present.
        if (imageLoader != null)
            imageLoader.stop();
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
