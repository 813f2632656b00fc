/*
 * Sends the user's full clock list to the server when the local clock data has changed since the
 * last upload. The stamp "LastClockUpdateTime", which this class reads but never writes, is
 * compared with "LastClockSyncTime". Only after a "100" reply is the sync stamp moved to the
 * current time.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrClockDao;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 闹钟设置NET
 * 
 */
public class UsrClockNET {
	/** 上下文对象 */
	private final Context context;
	/** 继承了ormlite下的Dao操作类 */
	private final UsrClockDao usrClockDao;
	
	/**
	 * The constructor wraps the ORMLite DAO from the shared DataHelper, so building this object
	 * opens the local database.
	 */
	public UsrClockNET(Context context) {
		this.context = context;
		Dao<UsrClock, Integer> dao = DataHelper.getDataHelper(context).getUsrClockDao();
		usrClockDao = new UsrClockDao(dao);
	}
	
	/***
	 * 保存数据到服务器
	 * @param sysConfig
	 */
	public void save(SysConfig sysConfig){
		// Both stamps default to DateUtil.getStartDateStr(), so when neither has been set they are
		// equal and save returns without a request.
		String lastSync = sysConfig.getCustomConfig("LastClockSyncTime", DateUtil.getStartDateStr());
		String lastUpdate = sysConfig.getCustomConfig("LastClockUpdateTime", DateUtil.getStartDateStr());
		
		LogUtil.e("lastSync",lastSync);
		LogUtil.e("lastUpdate",lastUpdate);
		
		//如果没有更新数据，那么就不同步
		if(DateUtil.dateDiff(Calendar.SECOND, DateUtil.getDate("yyyy-MM-dd HH:mm:ss",lastSync),DateUtil.getDate("yyyy-MM-dd HH:mm:ss",lastUpdate))<=0){
			// Equal stamps count as no change, so nothing is sent.
			return;
		}
		// The whole list for the user is read and sent, not just the changed clocks.
		List<UsrClock> haList = usrClockDao.getUsrClock(sysConfig.getUserID_());
		LogUtil.e("haList",""+haList);
		
		// No clocks still sends an empty list, so the server list is replaced as well.
		if(BaseUtil.isSpace(haList)){
			haList = new ArrayList<UsrClock>();
		}
		String list = ListToJSONUtil.getJSONUsrClockVo(haList);
		LogUtil.e("list",list);
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			
			params.put("list", list);
			ResultVo resultVO=WebUtil.getResultVoFile("xsd/api/clock/saveusrclock.jspx", params, context, null);
			LogUtil.e("resultVO.getCode()="+resultVO.getCode());
			if (resultVO!=null&&resultVO.getCode().equals("100")) {
				try {
					// The sync stamp is set only on code "100"; after any other reply it stays
					// behind the update stamp, and the next save tries again.
					sysConfig.setCustomConfig("LastClockSyncTime", DateUtil.getNow());
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
