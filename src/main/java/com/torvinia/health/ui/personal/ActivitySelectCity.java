/*
 * Lets the user pick a province and then a city from server-supplied lists, saves the choice in
 * sysConfig and returns it to the caller. Each level is fetched on a worker thread that overwrites
 * thList and posts a code to myHandler. The handler runs on the main thread and rebuilds l_content
 * with one PerCityItem per entry. Tapping a province starts the city fetch. Tapping a city saves
 * the ids, sets result code 99 and finishes, so showProvince must run before showCity for
 * provinceId and province to be filled.
 */
package com.torvinia.health.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.ProvinceNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.personal.component.PerCityItem;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectCity extends BaseActivity {

	private LinearLayout l_content;

	/**
	 * The province fields are set by showProvince and only read later in showCity, so they must
	 * keep their values until the city tap.
	 */
	private String province = "";

	private String provinceId = "";

	private String city = "";

	private String cityId = "";

	// 存放省市集合
	private List<KeyValueVo> thList = new ArrayList<KeyValueVo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView2Base(R.layout.activity_selectcity);

		this.setTitle(R.string.province_title);
		setToolBarLeftButton();
		l_content = (LinearLayout) this.findViewById(R.id.l_content);

		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProvinceNET ci = new ProvinceNET(mContext);
				// 获取省
				thList = ci.init(sysConfig);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so this handler is bound to the UI Looper
	 * and may touch views; code 1000001 renders provinces and 1000002 renders cities, and both
	 * close the wait dialog.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000001:
				_showData();
				dismissDialog();
				break;
			case 1000002:
				_showCityData();
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	public void _showData() {
		l_content.removeAllViews();
		for (KeyValueVo vo : thList) {
			PerCityItem cc = new PerCityItem(mContext, vo.getValue(),
					vo.getKey(), new PerCityItem.CityClick() {

						@Override
						public void citySubmit(String key, String value) {
							showProvince(key, value);
						}

					});
			l_content.addView(cc);
		}
	}

	/**
	 * Same rendering as _showData, but the title switches to the city heading and each tap goes to
	 * showCity instead of showProvince.
	 */
	public void _showCityData() {
		this.setTitle(R.string.city_title);
		l_content.removeAllViews();
		for (KeyValueVo vo : thList) {
			PerCityItem cc = new PerCityItem(mContext, vo.getValue(),
					vo.getKey(), new PerCityItem.CityClick() {

						@Override
						public void citySubmit(String key, String value) {
							showCity(key, value);
						}

					});
			l_content.addView(cc);
		}
	}

	/**
	 * 省动态赋值
	 */
	public void showProvince(String key, String value) {
		provinceId = key;
		province = value;

		showWaitDialog("刷新中...", false, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProvinceNET ci = new ProvinceNET(mContext);
				// 获取市
				thList = ci.initCitys(sysConfig, provinceId);
				myHandler.sendEmptyMessage(1000002);
			}
		}).start();
	}

	/**
	 * 市动态赋值
	 */
	public void showCity(String key, String value) {
		cityId = key;
		city = value;
		sysConfig.setCustomConfig("user_province", provinceId);
		sysConfig.setCustomConfig("user_code_location", city);
		sysConfig.setCustomConfig("user_citys", cityId);

		Intent intent = new Intent();
		// The extra joins both names with one space, e.g. province "A" and city "B" give "A B".
		intent.putExtra("lngCityName", province + " " + city);
		this.setResult(99, intent);
		this.finish();
	}
}
