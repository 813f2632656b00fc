/*
 * Builds a single test-result card from a TestShowVo: it shows the latest value, its date, unit,
 * short name and reference text, and lays out a reference bar whose labels and thresholds come
 * from the testReferMemo string. The constructor inflates the layout and looks up the views, then
 * fills them, in that order. The label count (4, 3 or 2) decides which threshold slots and divider
 * lines stay visible. It also decides how the value is mapped onto a left padding that slides the
 * marker across the bar.
 */
package com.torvinia.health.ui.test.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.ToastUtil;

/**
 * 检测页面
 * 
 */
public class Test_Value extends LinearLayout {
	private String TAG = "Test_Value";
	private TextView tv_value, tv_lastdate;
	private TextView tv_number1, tv_number2, tv_number3, tv_number4,
			tv_number5;
	private TextView tv_style1, tv_style2, tv_style3, tv_style4;
	private LinearLayout l_xian1, l_xian2, l_xian3, l_xian4, l_xian5;
	private TextView tv_normal, tv_compare, tv_one;
	private LinearLayout layout_health_style, layout_top;
	private LinearLayout suggestionList;
	/**
	 * Set in initView; supplies the user sex and screen width read while filling the card.
	 */
	private SysConfig sysConfig;
	private LinearLayout tv_style_bg;
	private final Context mContext;

	/**
	 * initView must run before initListView, because the latter writes into the views found by
	 * initView and reads sysConfig.
	 */
	public Test_Value(Context context, final TestShowVo tsVo) {
		super(context);
		this.mContext = context;
		this.tsVo = tsVo;
		initView();
		initListView(tsVo);
	}

	TestShowVo tsVo;

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.test_value, this,
				true);
		sysConfig =  SysConfig.getConfig(mContext);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_lastdate = (TextView) findViewById(R.id.tv_lastdate);
		tv_number1 = (TextView) findViewById(R.id.tv_number1);
		// 第二个参考值
		tv_number2 = (TextView) findViewById(R.id.tv_number2);
		// 第三个参考值
		tv_number3 = (TextView) findViewById(R.id.tv_number3);
		tv_number4 = (TextView) findViewById(R.id.tv_number4);
		tv_number5 = (TextView) findViewById(R.id.tv_number5);
		tv_style1 = (TextView) findViewById(R.id.tv_style1);
		tv_style2 = (TextView) findViewById(R.id.tv_style2);
		tv_style3 = (TextView) findViewById(R.id.tv_style3);
		tv_style4 = (TextView) findViewById(R.id.tv_style4);
		l_xian1 = (LinearLayout) findViewById(R.id.l_xian1);
		l_xian2 = (LinearLayout) findViewById(R.id.l_xian2);
		l_xian3 = (LinearLayout) findViewById(R.id.l_xian3);
		l_xian4 = (LinearLayout) findViewById(R.id.l_xian4);
		l_xian5 = (LinearLayout) findViewById(R.id.l_xian5);
		tv_normal = (TextView) findViewById(R.id.tv_normal);
		tv_compare = (TextView) findViewById(R.id.tv_compare);
		tv_one = (TextView) findViewById(R.id.tv_one);
		layout_health_style = (LinearLayout) findViewById(R.id.layout_health_style);
		tv_style_bg = (LinearLayout) findViewById(R.id.tv_style_bg);
	}

	private void initListView(TestShowVo tsVo) {
		try {
			// testReferMemo is expected as "labels&&thresholds", each half colon-separated, with
			// one threshold fewer than labels; e.g. "A:B:C&&10:20" gives three labels and two
			// thresholds. A memo without "&&" throws here and ends in the catch below.
			String[] s1 = tsVo.getTestReferMemo().split("&&")[0].split(":");
			String[] n1 = tsVo.getTestReferMemo().split("&&")[1].split(":");

			LogUtil.e(TAG, s1);
			LogUtil.e(TAG, n1);
			LogUtil.e(TAG, s1.length);
			LogUtil.e(TAG, n1.length);
			LogUtil.e(TAG, "sysConfig.getUserSex()="+sysConfig.getUserSex());
			//如果是四个
			if (s1.length == 4) {
				l_xian2.setVisibility(View.GONE);
				l_xian4.setVisibility(View.GONE);
				tv_number1.setText(n1[0]);
				tv_number3.setText(n1[1]);
				tv_number5.setText(n1[2]);
				tv_style1.setText(s1[0]);
				tv_style2.setText(s1[1]);
				tv_style3.setText(s1[2]);
				tv_style4.setText(s1[3]);
				//如果是三个
			} else if (s1.length == 3) {
				tv_style3.setVisibility(View.GONE);
				l_xian1.setVisibility(View.GONE);
				l_xian3.setVisibility(View.GONE);
				l_xian5.setVisibility(View.GONE);
				tv_number2.setText(n1[0]);
				tv_number4.setText(n1[1]);
				// For item "0403" with user sex "2", the shown thresholds are overwritten with 89
				// and 357; the same override is applied again before the marker is positioned, so
				// text and marker agree.
				if(tsVo.getTestItemNo().equals("0403")&&sysConfig.getUserSex().equals("2")){
					tv_number2.setText("89");
					tv_number4.setText("357");
				}
				tv_style1.setText(s1[0]);
				tv_style2.setText(s1[1]);
				tv_style4.setText(s1[2]);
			} else if (s1.length == 2) {
				tv_style3.setVisibility(View.GONE);
				tv_style4.setVisibility(View.GONE);
				l_xian1.setVisibility(View.GONE);
				l_xian2.setVisibility(View.GONE);
				l_xian4.setVisibility(View.GONE);
				l_xian5.setVisibility(View.GONE);
				tv_number3.setText(n1[0]);
				tv_style1.setText(s1[0]);
				tv_style2.setText(s1[1]);
				// With two labels whose first is "正常", the first segment is coloured green and the
				// second red.
				if(s1[0].equals("正常")){
					tv_style1.setBackgroundResource(R.color.health_green);
					tv_style2.setBackgroundResource(R.color.health_red);
				}
			}
			if (BaseUtil.isSpace(tsVo.getTestDate())) {
				tv_value.setText("-.-");
				tv_lastdate.setText("");
			} else {
				if("0403".equals(tsVo.getTestItemNo())){
					
					// A trailing ".0" is removed, e.g. "5.0" becomes "5".
					tv_value.setText(tsVo.getTestValue().replaceAll("\\.0$", ""));
				}else{
					
					tv_value.setText(tsVo.getTestValue());
				}
				tv_lastdate.setText(tsVo.getUpdateDateTime());
			}
			//设置文本颜色
			if (!BaseUtil.isSpace(tsVo.getTestValueFlag())) {
				// Flags "-1", "2" and "3" colour the value green, "4" and "5" red, and any other
				// non-blank flag blue; a blank flag leaves the layout's colour.
				if (tsVo.getTestValueFlag().equals("-1")
						|| tsVo.getTestValueFlag().equals("2")
						|| tsVo.getTestValueFlag().equals("3")) {
					tv_value.setTextColor(getResources().getColor(
							R.color.text_green));
				} else if (tsVo.getTestValueFlag().equals("4")
						|| tsVo.getTestValueFlag().equals("5")) {
					tv_value.setTextColor(getResources().getColor(
							R.color.red_text_little));
				} else {
					tv_value.setTextColor(getResources().getColor(
							R.color.button_blue));
				}
			}
			
			tv_normal.setText("单位：" + tsVo.getTestUnit());
			tv_compare.setText("简称：" + tsVo.getTestShortName());
			// String.replace is literal here, so each occurrence of the characters backslash,
			// backslash, r becomes a newline.
			tv_one.setText(tsVo.getTestRefer().replace("\\\\r", "\n"));
			// 参考值是位置判断
			if (BaseUtil.isSpace(tsVo.getTestDate())) {
				layout_health_style.setVisibility(View.GONE);
			} else {
				layout_health_style.setVisibility(View.VISIBLE);
				// 画面宽度
				float sw = (sysConfig.getScreenWidth() * 267) / 320f;
				// 当前值
				float nowNumber = DoNumberUtil.floatNullDowith(tsVo
						.getTestValue());
				// Each label gets an equal segment zx, and the value is interpolated inside the
				// segment between its neighbouring thresholds. For example, with sw 267, zx is
				// 66.75; with thresholds 10, 20 and 30 and a value of 15, the padding is 66.75 +
				// 66.75 × 5 / 10 = 100.125, cast to 100.
				if (s1.length == 4) {
					float zx = sw / 4;
					float n1_ = DoNumberUtil.floatNullDowith(n1[0]);
					float n2_ = DoNumberUtil.floatNullDowith(n1[1]);
					float n3_ = DoNumberUtil.floatNullDowith(n1[2]);
					// 控制左右间距
					if (nowNumber <= n1_ * 0.8f) {
						layout_health_style.setPadding(0, 0, 0, 0);
					} else if (nowNumber <= n1_) {
						layout_health_style.setPadding((int) (zx * nowNumber
								/ n1_), 0, 0, 0);
					} else if (nowNumber <= n2_) {
						layout_health_style.setPadding(
								(int) (1 * zx + zx * (nowNumber - n1_)
										/ (n2_ - n1_)), 0, 0, 0);
					} else if (nowNumber <= n3_) {
						layout_health_style.setPadding(
								(int) (2 * zx + zx * (nowNumber - n2_)
										/ (n3_ - n2_)), 0, 0, 0);
					} else if (nowNumber <= 1.5 * n3_) {
						layout_health_style.setPadding((int) (3 * zx + zx
								* (nowNumber - n3_) / (1.5 * n3_ - n3_)), 0, 0,
								0);
					} else {
						layout_health_style.setPadding((int) (sw), 0, 0, 0);
					}
				} else if (s1.length == 3) {
					float zx = sw / 3;
					float n1_ = DoNumberUtil.floatNullDowith(n1[0]);
					float n2_ = DoNumberUtil.floatNullDowith(n1[1]);
					if(tsVo.getTestItemNo().equals("0403")&&sysConfig.getUserSex().equals("2")){
						n1_=89;
						n2_ =357;
					}
					// 控制左右间距
					if (nowNumber <= n1_ * 0.8f) {
						layout_health_style.setPadding(0, 0, 0, 0);
					} else if (nowNumber <= n1_) {
						layout_health_style.setPadding((int) (zx * nowNumber
								/ n1_), 0, 0, 0);
					} else if (nowNumber <= n2_) {
						layout_health_style.setPadding(
								(int) (1 * zx + zx * (nowNumber - n1_)
										/ (n2_ - n1_)), 0, 0, 0);
					} else if (nowNumber <= 1.5 * n2_) {
						layout_health_style.setPadding((int) (2 * zx + zx
								* (nowNumber - n2_) / (1.5 * n2_ - n2_)), 0, 0,
								0);
					} else {
						layout_health_style.setPadding((int) (sw), 0, 0, 0);
					}
				} else if (s1.length == 2) {
					float zx = sw / 2;
					float n1_ = DoNumberUtil.floatNullDowith(n1[0]);
					// When the first label reads "正常", only a value of exactly zero is pinned
					// left; any other value up to the threshold scales linearly from the edge,
					// without the 80% dead zone.
					if (tv_style1.getText().equals("正常")) {
						if (nowNumber == 0) {
							layout_health_style.setPadding(0, 0, 0, 0);
						} else if (nowNumber <= n1_) {
							layout_health_style.setPadding((int) (zx
									* nowNumber / n1_), 0, 0, 0);
						} else if (nowNumber <= 1.5 * n1_) {
							layout_health_style.setPadding((int) (1 * zx + zx
									* (nowNumber - n1_) / (1.5 * n1_ - n1_)), 0,
									0, 0);
						} else {
							layout_health_style.setPadding((int) (sw), 0, 0, 0);
						}
					} else {
						// 控制左右间距
						if (nowNumber <= n1_ * 0.8f) {
							layout_health_style.setPadding(0, 0, 0, 0);
						} else if (nowNumber <= n1_) {
							layout_health_style.setPadding((int) (zx
									* nowNumber / n1_), 0, 0, 0);
						} else if (nowNumber <= 1.5 * n1_) {
							layout_health_style.setPadding(
									(int) (1 * zx + zx * (nowNumber - n1_)
											/ (1.5 * n1_ - n1_)), 0, 0, 0);
						} else {
							layout_health_style.setPadding((int) (sw), 0, 0, 0);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a short memo or a null field, ends filling at that point:
			// views already set keep their values and only a toast is shown.
			ToastUtil.show(mContext, "数据正在后台同步中");
		}
	}

}
