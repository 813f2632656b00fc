/*
 * Builds a home-screen card with five tabs, each tab revealing one panel filled from stored
 * config, today's weather record or the step count. The constructor calls init to inflate the
 * layout and find every view, builds the date line once, then selects tab 1. Tapping a tab calls
 * show, which resets every tab and panel before highlighting the chosen one and running its fill
 * method, so panel data is re-read on each switch. Tapping a visible panel opens LifeActivity with
 * a channel number equal to that tab's number. State is the view references, the shared image
 * options and the date string built at construction.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.ui.front.LifeActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.Lunar;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_HomeItem extends LinearLayout {

	private RoundedImageView img_food1, img_food2, img_food3;
	private ImageView img_tianqi;
	private TextView tv_chuanyi, tv_yundong, tv_guomin, tv_ziwai;
	private TextView tv_yi, tv_shi, tv_zhu, tv_xing, tv_yong;
	private TextView tv_wendu, tv_tianqi, tv_shidu;
	private TextView tv_shidu1;
	private Context mContext;
	private TextView tv_today_yi, tv_today_zhu, tv_today_xing, tv_today_yong;
	private TextView tv_zhu_memo, tv_yi_memo, tv_yong_memo, tv_xing_memo;
	private TextView tv_food1, tv_food2, tv_food3;
	private TextView tv_wuran, tv_wuran1, tv_pm, tv_kongqi;
	private TextView tv_step;

	private LinearLayout l_yi, l_shi, l_zhu, l_xing, l_yong;

	int show = 1;

	/**
	 * Every panel is hidden and every tab given the unselected background and green text first, so
	 * at most one panel is visible afterwards. Only 1 to 5 select a tab; any other value leaves
	 * all panels hidden and no tab highlighted.
	 */
	private void show(int i) {
		LogUtil.e("showhome=" + i + "");
		l_yi.setVisibility(View.GONE);
		l_shi.setVisibility(View.GONE);
		l_zhu.setVisibility(View.GONE);
		l_xing.setVisibility(View.GONE);
		l_yong.setVisibility(View.GONE);
		tv_yi.setBackgroundResource(R.drawable.bg_99ffffff_all_13);
		tv_shi.setBackgroundResource(R.drawable.bg_99ffffff_all_13);
		tv_zhu.setBackgroundResource(R.drawable.bg_99ffffff_all_13);
		tv_xing.setBackgroundResource(R.drawable.bg_99ffffff_all_13);
		tv_yong.setBackgroundResource(R.drawable.bg_99ffffff_all_13);
		tv_yi.setTextColor(mContext.getResources().getColor(R.color.text_green));
		tv_shi.setTextColor(mContext.getResources().getColor(R.color.text_green));
		tv_zhu.setTextColor(mContext.getResources().getColor(R.color.text_green));
		tv_xing.setTextColor(mContext.getResources().getColor(R.color.text_green));
		tv_yong.setTextColor(mContext.getResources().getColor(R.color.text_green));

		// These cases must stay in step with the tab click listeners in init, which pass 1 to 5 in
		// tab order.
		switch (i) {
			case 1 :
				tv_yi.setBackgroundResource(R.drawable.bg_18b681_all_13);
				tv_yi.setTextColor(mContext.getResources().getColor(R.color.white));
				show1();
				LogUtil.e("showhome=" + i + "");
				break;
			case 2 :
				tv_shi.setBackgroundResource(R.drawable.bg_18b681_all_13);
				tv_shi.setTextColor(mContext.getResources().getColor(R.color.white));
				show2();
				break;
			case 3 :
				tv_zhu.setBackgroundResource(R.drawable.bg_18b681_all_13);
				tv_zhu.setTextColor(mContext.getResources().getColor(R.color.white));
				show3();
				break;
			case 4 :
				tv_xing.setBackgroundResource(R.drawable.bg_18b681_all_13);
				tv_xing.setTextColor(mContext.getResources().getColor(R.color.white));
				show4();
				break;
			case 5 :
				tv_yong.setBackgroundResource(R.drawable.bg_18b681_all_13);
				tv_yong.setTextColor(mContext.getResources().getColor(R.color.white));
				show5();
				break;
		}
	}

	/**
	 * Header text shared by the yi, zhu, xing and yong panels. It is set once in the constructor,
	 * so it keeps the date of construction for as long as this view lives.
	 */
	String today = "";

	public A1_HomeItem(Context context) {
		super(context);
		// init must run first: it assigns mContext, which the config lookup below and every show
		// method use, and it finds the views that show(1) writes to.
		init(context);
		Calendar cal = Calendar.getInstance();
		String lunarCalendar = SysConfig.getConfig(mContext).getCustomConfig("config_home_lunar", "");
		// A blank config_home_lunar value means the suffix is computed from the current Calendar
		// through Lunar. Otherwise the configured text is appended unchanged after the formatted
		// date and weekday.
		if (BaseUtil.isSpace(lunarCalendar)) {
			Lunar lunar = new Lunar(cal);
			today = DateUtil.getFormatDate("M月d日", new Date()) + " " + DateUtil.getWeekday(new Date()) + " " + lunar.cyclical() + "年"
					+ lunar.month + "月" + Lunar.getChinaDayString(lunar.day);
		} else {
			today = DateUtil.getFormatDate("M月d日", new Date()) + " " + DateUtil.getWeekday(new Date()) + " " + lunarCalendar;
		}

		// Tab 1 is the default selection, so its panel is filled during construction.
		show(1);
	}

	/**
	 * Fills panel 1 from today's weather. With no weather record the panel is still shown, but its
	 * weather and memo texts are left untouched. A non-blank tips_yi config value takes precedence
	 * over the weather tips.
	 */
	private void show1() {
		l_yi.setVisibility(View.VISIBLE);
		tv_today_yi.setText(today);
		WeatherInfo baseInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		if (baseInfo != null) {
			imageLoader.displayImage(baseInfo.getIcon(), img_tianqi, options);
			tv_wendu.setText(baseInfo.getTempNight() + "/" + baseInfo.getTempDay() + "°");
			tv_shidu.setText(baseInfo.getWindDir() + " | " + baseInfo.getHumidity());
			tv_tianqi.setText(baseInfo.getCondition());
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yi", "");
			if (!BaseUtil.isSpace(tips)) {
				tv_yi_memo.setText(tips);
			} else {
				tv_yi_memo.setText(baseInfo.getTips());
			}
		}

	}

	/**
	 * Unparsable or empty Home_Foods_Content only prints the exception and leaves the list empty.
	 * With fewer than three items, none of the food slots is filled.
	 */
	private void show2() {
		l_shi.setVisibility(View.VISIBLE);
		String fandata = SysConfig.getConfig(mContext).getCustomConfig("Home_Foods_Content", "");
		JSONObject jsonobject = null;
		List<ContentVo> list = null;
		try {
			jsonobject = new JSONObject(fandata);
			list = JSONToListUtil.getJSONContent(jsonobject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!BaseUtil.isSpace(list)) {
			if (list.size() >= 3) {
				ContentVo ContentVo1 = list.get(0);
				imageLoader.displayImage(ContentVo1.getContentImg(), img_food1, options);
				tv_food1.setText(ContentVo1.getContentTitle());
				ContentVo ContentVo2 = list.get(1);
				imageLoader.displayImage(ContentVo2.getContentImg(), img_food2, options);
				tv_food2.setText(ContentVo2.getContentTitle());
				ContentVo ContentVo3 = list.get(2);
				imageLoader.displayImage(ContentVo3.getContentImg(), img_food3, options);
				tv_food3.setText(ContentVo3.getContentTitle());
				// Each food image is forced square at 40/320 of the screen width. For example, a
				// 720-pixel-wide screen gives 720 * 40 / 320.0 = 90 pixels, and the int cast
				// truncates any fraction.
				int with = (int) (SysConfig.getConfig(mContext).getScreenWidth() * 40 / 320.0f);
				// The cast holds only while each image's layout params are
				// LinearLayout.LayoutParams; otherwise it throws ClassCastException.
				LinearLayout.LayoutParams lpb3 = (LinearLayout.LayoutParams) img_food3
						.getLayoutParams();
				lpb3.width = with;
				lpb3.height = with;
				LogUtil.e("lpb3=" + lpb3);
				LogUtil.e("lpb3.width=" + lpb3.width);
				img_food3.setLayoutParams(lpb3);
				LinearLayout.LayoutParams lpb2 = (LinearLayout.LayoutParams) img_food2
						.getLayoutParams();
				lpb2.width = with;
				lpb2.height = with;
				LogUtil.e("lpb2=" + lpb2);
				LogUtil.e("lpb2.width=" + lpb2.width);
				img_food2.setLayoutParams(lpb2);
				LinearLayout.LayoutParams lpb1 = (LinearLayout.LayoutParams) img_food1
						.getLayoutParams();
				lpb1.width = with;
				lpb1.height = with;
				LogUtil.e("lpb1=" + lpb1);
				LogUtil.e("lpb1.width=" + lpb1.width);
				img_food1.setLayoutParams(lpb1);
			}
		}
	}

	/**
	 * Fills panel 3 with the PM2.5 value and the getTishi2 text. Both are coloured green when
	 * getTishi2 contains either of the first two checked characters, red when it contains the
	 * third, and orange otherwise. The green test wins if several match. A non-blank tips_zhu
	 * config overrides getTishi3 for the memo. Nothing changes when there is no weather record.
	 */
	private void show3() {
		l_zhu.setVisibility(View.VISIBLE);
		tv_today_zhu.setText(today);

		WeatherInfo baseInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		if (baseInfo != null) {
			tv_pm.setText(baseInfo.getPm25());
			tv_kongqi.setText(baseInfo.getTishi2());
			if (baseInfo.getTishi2().contains("优") || baseInfo.getTishi2().contains("良")) {
				tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_green));
				tv_kongqi.setTextColor(mContext.getResources().getColor(R.color.text_green));
			} else {
				if (baseInfo.getTishi2().contains("差")) {
					tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_red));
					tv_kongqi.setTextColor(mContext.getResources().getColor(R.color.text_red));
				} else {
					tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_orange));
					tv_kongqi.setTextColor(mContext.getResources().getColor(R.color.text_orange));
				}
			}
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu", "");
			if (!BaseUtil.isSpace(tips)) {
				tv_zhu_memo.setText(tips);
			} else {
				tv_zhu_memo.setText(baseInfo.getTishi3());
			}
			tv_wuran.setText("感冒" + baseInfo.getLive12() + " | 污染扩散：" + baseInfo.getLive18());
		}
	}

	/**
	 * Today's step count comes from SysConfig and goes through DoNumberUtil.intNullDowith before
	 * display. The memo is written only when tips_xing is non-blank, so otherwise it keeps
	 * whatever text it had. The weather lines are skipped when there is no record.
	 */
	private void show4() {
		l_xing.setVisibility(View.VISIBLE);
		tv_today_xing.setText(today);
		int localStep = DoNumberUtil.intNullDowith(SysConfig.getConfig(mContext).getSteps(
				DateUtil.getToday()));
		tv_step.setText(localStep + "");
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_xing", "");
		if (!BaseUtil.isSpace(tips)) {
			tv_xing_memo.setText(BaseUtil.ToDBC(tips));
		}
		WeatherInfo baseInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		if (baseInfo != null) {
			tv_chuanyi.setText("穿衣指数：" + baseInfo.getLive20());
			tv_yundong.setText(baseInfo.getLive26() + "运动");
		}
	}

	/**
	 * Same pattern as show4, using tips_yong for the memo and the live32, live21 and live7 weather
	 * values for the two text lines.
	 */
	private void show5() {
		l_yong.setVisibility(View.VISIBLE);
		tv_today_yong.setText(today);
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yong", "");
		if (!BaseUtil.isSpace(tips)) {
			tv_yong_memo.setText(BaseUtil.ToDBC(tips));
		}
		WeatherInfo baseInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		if (baseInfo != null) {
			tv_guomin.setText("过敏指数：" + baseInfo.getLive32());
			tv_ziwai.setText("紫外线指数：" + baseInfo.getLive21() + " | 化妆指数：" + baseInfo.getLive7());
		}
	}

	/**
	 * Shared by every image load in this view. It is built in init before show(1) runs, so it is
	 * set before first use.
	 */
	public DisplayImageOptions options;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	private void init(Context context) {
		mContext = context;
		// Loading, empty-URI and failure cases each show a fixed drawable. RGB_565 uses two bytes
		// per pixel instead of four for ARGB_8888, and images are cached both in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
				.showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
				.cacheInMemory(true).cacheOnDisc(true).build();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflating with attachToRoot true makes this LinearLayout the parent, so findViewById
		// below searches the inflated children.
		inflater.inflate(R.layout.a1_home_item, this, true);

		l_yi = (LinearLayout) findViewById(R.id.l_yi);
		l_shi = (LinearLayout) findViewById(R.id.l_shi);
		l_zhu = (LinearLayout) findViewById(R.id.l_zhu);
		l_xing = (LinearLayout) findViewById(R.id.l_xing);
		l_yong = (LinearLayout) findViewById(R.id.l_yong);

		tv_yi = (TextView) findViewById(R.id.tv_yi);
		tv_shi = (TextView) findViewById(R.id.tv_shi);
		tv_zhu = (TextView) findViewById(R.id.tv_zhu);
		tv_xing = (TextView) findViewById(R.id.tv_xing);
		tv_yong = (TextView) findViewById(R.id.tv_yong);

		tv_wendu = (TextView) findViewById(R.id.tv_wendu);
		tv_tianqi = (TextView) findViewById(R.id.tv_tianqi);
		tv_shidu = (TextView) findViewById(R.id.tv_shidu);
		tv_shidu1 = (TextView) findViewById(R.id.tv_shidu1);

		tv_today_yi = (TextView) findViewById(R.id.tv_today_yi);
		tv_today_zhu = (TextView) findViewById(R.id.tv_today_zhu);
		tv_today_xing = (TextView) findViewById(R.id.tv_today_xing);
		tv_today_yong = (TextView) findViewById(R.id.tv_today_yong);

		tv_zhu_memo = (TextView) findViewById(R.id.tv_zhu_memo);
		tv_xing_memo = (TextView) findViewById(R.id.tv_xing_memo);
		tv_yong_memo = (TextView) findViewById(R.id.tv_yong_memo);
		tv_yi_memo = (TextView) findViewById(R.id.tv_yi_memo);

		tv_food1 = (TextView) findViewById(R.id.tv_food1);
		tv_food2 = (TextView) findViewById(R.id.tv_food2);
		tv_food3 = (TextView) findViewById(R.id.tv_food3);

		tv_pm = (TextView) findViewById(R.id.tv_pm);// 空气指数
		tv_kongqi = (TextView) findViewById(R.id.tv_kongqi);
		tv_wuran = (TextView) findViewById(R.id.tv_wuran);
		tv_wuran1 = (TextView) findViewById(R.id.tv_wuran1);
		tv_step = (TextView) findViewById(R.id.tv_step);

		tv_chuanyi = (TextView) findViewById(R.id.tv_chuanyi);
		tv_yundong = (TextView) findViewById(R.id.tv_yundong);
		tv_guomin = (TextView) findViewById(R.id.tv_guomin);
		tv_ziwai = (TextView) findViewById(R.id.tv_ziwai);

		img_tianqi = (ImageView) findViewById(R.id.img_tianqi);

		img_food1 = (RoundedImageView) findViewById(R.id.img_food1);
		img_food2 = (RoundedImageView) findViewById(R.id.img_food2);
		img_food3 = (RoundedImageView) findViewById(R.id.img_food3);

		// Tab clicks map to show numbers 1 to 5 in the same order as the cases in show.
		tv_yi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(1);
			}
		});
		tv_shi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(2);
			}
		});
		tv_zhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(3);
			}
		});
		tv_xing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(4);
			}
		});
		tv_yong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(5);
			}
		});

		// Panel clicks start LifeActivity with a channel extra matching the panel's tab number.
		// Only the visible panel can receive the tap, because the others are GONE.
		l_yi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeActivity.class);
				intent.putExtra("channel", 1);
				mContext.startActivity(intent);
			}
		});
		l_shi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeActivity.class);
				intent.putExtra("channel", 2);
				mContext.startActivity(intent);
			}
		});
		l_zhu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeActivity.class);
				intent.putExtra("channel", 3);
				mContext.startActivity(intent);
			}
		});
		l_xing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeActivity.class);
				intent.putExtra("channel", 4);
				mContext.startActivity(intent);
			}
		});
		l_yong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeActivity.class);
				intent.putExtra("channel", 5);
				mContext.startActivity(intent);
			}
		});

	}
}
