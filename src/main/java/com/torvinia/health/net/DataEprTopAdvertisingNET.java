/*
 * Downloads the top advertising list from the server into the local table, and caches three
 * home-screen text values in SysConfig. The constructor wraps the ORMLite dao in
 * EprTopAdvertisingDao. init sends the token and the stored last sync time, replaces the whole
 * local table on success, and advances the stored sync time. initHome needs no local table and
 * only writes the welcome, lunar and topBg strings into custom config.
 */
package com.torvinia.health.net;

import android.content.Context;
import android.os.Handler;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.EprTopAdvertisingDao;
import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataEprTopAdvertisingNET {
	private final EprTopAdvertisingDao eprIntroductionDao;
	private final Context context;

	public DataEprTopAdvertisingNET(Context context) {
		this.context = context;
		Dao<EprTopAdvertising, Integer> eprInfoDao = DataHelper.getDataHelper(
				context).getEprTopAdvertisingDao();
		this.eprIntroductionDao = new EprTopAdvertisingDao(eprInfoDao);
	}

	/**
	 * 初始化或与服务器同步
	 */
	public boolean init(String userID, SysConfig SysConfig, Handler handler) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SysConfig.getToken());
		param.put("from", "android");
		// When no sync time has been stored yet, updateDatetime falls back to the formatted
		// DateUtil.getStartDate(), so the first call asks for everything since that start point.
		param.put("updateDatetime", SysConfig.getCustomConfig("LastTopAdvertisingSyncTime",DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", DateUtil.getStartDate())));
		ResultJSONVo resultVO = WebUtil.getResultJSONVoFile("xsd/api/content/mobctgettopadvertising.jspx", param,context, null);

		if (resultVO == null) {
			// 获取不成功
		} else {
			if (resultVO.getCode().equals("100")) {
				try {
					List<EprTopAdvertising> eprIntroductionList = JSONToListUtil
							.getJSONEprTopAdvertising(SysConfig.getUserID_(),
									resultVO.getData());// 获取成功并转换为本地对象
					// The table is cleared before any save, so the server list replaces the local
					// rows instead of merging with them.
					eprIntroductionDao.deleteAll();
					if (eprIntroductionList.size() > 0) {
						for (EprTopAdvertising eprIntroduction : eprIntroductionList) {
							eprIntroductionDao.save(eprIntroduction);
							// The sync time is overwritten once per record, so the value kept is
							// the update time of the last record in list order, which is not
							// necessarily the latest one.
							SysConfig.setCustomConfig(
									"LastTopAdvertisingSyncTime",
									DateUtil.getFormatDate(
											"yyyy-MM-dd HH:mm:ss",
											eprIntroduction.getUpdateDateTime()));
						}
						// Message 10000001 is sent and true returned only when at least one record
						// was saved; a null reply, other codes, 204, an empty list and exceptions
						// all end in false with no message.
						handler.sendEmptyMessage(10000001);// 通知完成
						return true;
					} else {
						eprIntroductionDao.deleteAll();
					}

				} catch (Exception e) {
					// An exception after deleteAll can leave the table empty or only partly
					// refilled.
					e.printStackTrace();
				}
			} else if (resultVO.getCode().equals("204")) {
				// 获取为空
				eprIntroductionDao.deleteAll();
			}
		}
		return false;
	}

	public boolean initHome(SysConfig SysConfig, Handler handler) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SysConfig.getToken());
		param.put("from", "android");
		ResultJSONVo resultVO = WebUtil.getResultJSONVoFile("xsd/api/home/gethomeinfo.jspx", param,context, null);

		if (resultVO == null) {
			// 获取不成功
		} else {
			if (resultVO.getCode().equals("100")) {
				try {
					
					SysConfig.setCustomConfig(
							"config_home_welcome", resultVO.getData().getString("welcome"));
					SysConfig.setCustomConfig(
							"config_home_lunar", resultVO.getData().getString("lunar"));
					SysConfig.setCustomConfig(
							"config_home_topBg", resultVO.getData().getString("topBg"));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// initHome returns false on every path; if reading a field throws, the setCustomConfig
		// calls after it are skipped.
		return false;
	}

}
