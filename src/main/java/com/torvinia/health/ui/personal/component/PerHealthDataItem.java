/*
 * Builds one row of a personal health summary, with a title, an icon and a result text, where
 * itemNo decides both what result is shown and where a tap leads. init inflates the layout and
 * then takes one of three paths. The tests 0001, 0601, 0501, 0502 and 0403 load a TestShowVo and
 * open a test detail screen. Items 11 and 12 open assessment screens. All other items build their
 * text from stored answers or SysConfig custom values. Some taps go to the DataClick callback with
 * a code instead. The final text then picks the text colour.
 */
package com.torvinia.health.ui.personal.component;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLSysHaQuestionaire;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.personal.health.H_ResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.ui.risk.RiskActivity;
import com.torvinia.health.ui.test.T3_TestDetailActivity;
import com.torvinia.health.ui.test.T3_TestDetailXYActivity;
import com.torvinia.health.ui.tizhi.TizhiActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

public class PerHealthDataItem extends LinearLayout {
	private Context mContext;
	private SysConfig sysConfig;

	private TextView tv_img;
	private TextView tv_title;
	private TextView tv_result;
	private LinearLayout l_data;

	private final String itemNo;
	private final String title;
	private final int image;
	private final int userID;
	private String result;

	private DataClick dataClick;

	/**
	 * Receives the code 1, 4, 5 or 8 when a tapped item still has to be filled in; only the
	 * seven-argument constructor sets this callback.
	 */
	public interface DataClick {
		void dataSubmit(int i);
	}

	public PerHealthDataItem(Context context, int userID, String title,
			String result, int image, String itemNo) {
		super(context);
		sysConfig = SysConfig.getConfig(context);
		this.itemNo = itemNo;
		this.title = title;
		this.result = result;
		this.image = image;
		this.userID = userID;
		init(context);
	}

	public PerHealthDataItem(Context context, int userID, String title,
			String result, int image, String itemNo, DataClick dataClick) {
		super(context);
		sysConfig = SysConfig.getConfig(context);
		this.dataClick = dataClick;
		this.itemNo = itemNo;
		this.title = title;
		this.result = result;
		this.image = image;
		this.userID = userID;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.per_health_data_item,
				this, true);
		tv_img = (TextView) findViewById(R.id.tv_img);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_result = (TextView) findViewById(R.id.tv_result);
		l_data = (LinearLayout) findViewById(R.id.l_data);

		tv_title.setText(title);
		tv_result.setText(result);
		tv_img.setBackgroundResource(image);

		// A blank itemNo skips every lookup and listener, so the result passed in is shown as it
		// is and only the colour rule applies.
		if (!BaseUtil.isSpace(itemNo)) {
			if (itemNo.equals("0001") || itemNo.equals("0601")
					|| itemNo.equals("0501") || itemNo.equals("0502")
					|| itemNo.equals("0403")) {// 有值的测试
				BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(
						mContext);
				// Loads this user's result for the test item with the fixed second argument "1";
				// its test value replaces whatever result the caller passed.
				final TestShowVo tsVo = bllUsrTestResult.getUsrTestResultVo(
						userID, "1", itemNo);
				String value = tsVo.getTestValue();
				result = value;
				tv_result.setText(result);

				l_data.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Test 0001 has its own detail screen, and the other four tests share
						// T3_TestDetailActivity; both receive the same tsVo extra.
						if (itemNo.equals("0001")) {
							Intent intent = new Intent(mContext,
									T3_TestDetailXYActivity.class);
							intent.putExtra("tsVo", tsVo);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									T3_TestDetailActivity.class);
							intent.putExtra("tsVo", tsVo);
							mContext.startActivity(intent);
						}
					}
				});
			} else if (itemNo.equals("11") || itemNo.equals("12")) {// 体质评估和风险评估
				l_data.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (itemNo.equals("11")) {
							// The check uses the result passed in, so "尚未评估" sends code 1 to
							// DataClick; otherwise TizhiActivity opens for the SysConfig user, not
							// for this view's userID.
							if (result.equals("尚未评估")) {
								dataClick.dataSubmit(1);
							} else {
								Intent intent = new Intent(mContext,
										TizhiActivity.class);
								intent.putExtra("createDateTime", "");
								intent.putExtra(
										"friendUserID",
										SysConfig.getConfig(mContext)
												.getUserID());
								mContext.startActivity(intent);
							}
						}
						if (itemNo.equals("12")) {
							Intent intent = new Intent(mContext,
									RiskActivity.class);
							mContext.startActivity(intent);
						}
					}
				});
			} else {
				// Cleared so that answers can be appended to it; every path below sets a new
				// result before the end of this branch shows it.
				result = "";
				if (itemNo.equals("2") || itemNo.equals("10")
						|| itemNo.equals("5") || itemNo.equals("9")) {

					BLLUsrHaResult bllUsrHaResult = new BLLUsrHaResult(
							mContext);
					BLLSysHaQuestionaire bllSysHaQuestionaire = new BLLSysHaQuestionaire(
							mContext);
					// itemNo as an int selects the item's questions, and each stored non-blank
					// answer is appended after a 、, so answers A and B give "、A、B", which is later
					// trimmed to "A、B".
					List<SysHaQuestionaire> shaqList = bllSysHaQuestionaire
							.getSysHaQuestionaire(DoNumberUtil
									.intNullDowith(itemNo));
					for (SysHaQuestionaire shaQ : shaqList) {
						UsrHaResult usrHaResult = bllUsrHaResult
								.getUsrHaResult(userID, shaQ.getQuestionNo());
						if (null != usrHaResult
								&& !BaseUtil.isSpace(usrHaResult.getResult())) {
							result += "、" + usrHaResult.getResult();
						}
					}

					// When no answers are stored, item 5 falls back to health_shanshi (default
					// "尚未评估"), item 9 shows "无压力" and items 2 and 10 show "无".
					if (BaseUtil.isSpace(result)) {
						if (itemNo.equals("5")) {
							result = sysConfig.getCustomConfig("health_shanshi",
									"尚未评估");
						} else if (itemNo.equals("9")) {
							result = "无压力";
						} else {
							result = "无";
						}
					} else {
						// Item 5 shows the config text minus its "膳食：" prefix instead of the
						// collected answers; the others drop only the leading 、.
						if (itemNo.equals("5")) {
							result = sysConfig.getCustomConfig("health_shanshi",
									"尚未评估");
							result = result.replace("膳食：", "");
						} else {
							result = result.replaceFirst("、", "");
						}
					}
					l_data.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									H_ResultActivity.class);
							intent.putExtra("itemNo",
									DoNumberUtil.intNullDowith(itemNo));
							mContext.startActivity(intent);
						}
					});

				} else {
					// Items 6, 7 and 8 take their text from config, with "尚未评估" as the default and
					// their label prefix removed; other items keep the empty text unless a
					// questionnaire item below sets it.
					if (itemNo.equals("6")) {
						result = sysConfig.getCustomConfig("health_yundong", "尚未评估");
						result = result.replace("运动：", "");
					}
					if (itemNo.equals("7")) {
						result = sysConfig.getCustomConfig("health_xiyan", "尚未评估");
						result = result.replace("吸烟：", "");
					}
					if (itemNo.equals("8")) {
						result = sysConfig.getCustomConfig("health_yinjiu", "尚未评估");
						result = result.replace("饮酒：", "");
					}
					// default target; the questionnaire items below replace it
					l_data.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									H_ResultActivity.class);
							intent.putExtra("itemNo",
									DoNumberUtil.intNullDowith(itemNo));
							mContext.startActivity(intent);
						}
					});

					// Config is read here with "尚未评估" as the default for display, and read again
					// at tap time with an empty default. A blank value there sends code 4 to
					// DataClick. Otherwise the SAS result screen opens with questionnaireID "4".
					if (itemNo.equals("15")) {
						result = sysConfig.getCustomConfig("health_jiaolv", "尚未评估");
						l_data.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (BaseUtil.isSpace(sysConfig.getCustomConfig(
										"health_jiaolv", ""))) {
									dataClick.dataSubmit(4);
								} else {
									Intent intent = new Intent(mContext,
											QuestionnaireResultActivity.class);
									intent.putExtra("questionnaireID", "4");
									intent.putExtra("createDateTime", "");
									intent.putExtra("friendUserID",
											sysConfig.getUserID());
									intent.putExtra("questionnaireTitle",
											"焦虑自评问卷 ( SAS)");
									mContext.startActivity(intent);
								}
							}
						});
					}
					// Follows the same pattern as item 15, using health_yiyu, code 5 and
					// questionnaire 5.
					if (itemNo.equals("14")) {
						result = sysConfig.getCustomConfig("health_yiyu", "尚未评估");
						l_data.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (BaseUtil.isSpace(sysConfig.getCustomConfig(
										"health_yiyu", ""))) {
									dataClick.dataSubmit(5);
								} else {
									Intent intent = new Intent(mContext,
											QuestionnaireResultActivity.class);
									intent.putExtra("questionnaireID", "5");
									intent.putExtra("createDateTime", "");
									intent.putExtra("friendUserID",
											sysConfig.getUserID());
									intent.putExtra("questionnaireTitle",
											"抑郁自评问卷 ( SDS)");
									mContext.startActivity(intent);
								}
							}
						});
					}
					// Follows the same pattern, using health_shuimian, code 8 and questionnaire 8.
					if (itemNo.equals("13")) {
						result = sysConfig.getCustomConfig("health_shuimian", "尚未评估");
						l_data.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (BaseUtil.isSpace(sysConfig.getCustomConfig(
										"health_shuimian", ""))) {
									dataClick.dataSubmit(8);
								} else {
									Intent intent = new Intent(mContext,
											QuestionnaireResultActivity.class);
									intent.putExtra("questionnaireID", "8");
									intent.putExtra("createDateTime", "");
									intent.putExtra("friendUserID",
											sysConfig.getUserID());
									intent.putExtra("questionnaireTitle",
											"匹兹堡睡眠质量指数量表（PSQI）");
									mContext.startActivity(intent);
								}
							}
						});
					}
				}

				tv_result.setText(result);
			}
		}
		// The colour follows the final text: "尚无数据" is black_light, "尚未评估" is blue and bold, and
		// any other text is green and not bold.
		if (result.equals("尚无数据")) {
			tv_result.setTextColor(mContext.getResources().getColor(
					R.color.black_light));
		} else if (result.equals("尚未评估")) {
			tv_result.setTextColor(mContext.getResources().getColor(
					R.color.h_blue));
			tv_result.getPaint().setFakeBoldText(true); // 加粗
		} else {
			tv_result.setTextColor(mContext.getResources().getColor(
					R.color.text_green));
			tv_result.getPaint().setFakeBoldText(false);
		}

	}
}
