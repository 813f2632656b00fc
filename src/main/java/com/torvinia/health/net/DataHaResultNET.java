/*
 * Uploads the HA results changed since the last sync time, then merges the results the server
 * sends back into the local table. save reads LastHASyncTime, queries the rows for the current
 * user changed after it, and posts them as JSON. On code 100, each returned row is matched by user
 * ID and option ID and is either inserted or has its result fields updated. The stored sync time
 * is then reset or moved to now. The health status is refreshed through HealthNET after any
 * request that does not throw.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrHaResultDao;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HA 结果同步处理
 * 
 */
public class DataHaResultNET {
	private final UsrHaResultDao usrHaResultDao;
	
	private final Context context;

	public DataHaResultNET(Context context) {
		this.context = context;
		Dao<UsrHaResult, Integer> bodyInfoDao = DataHelper.getDataHelper(
				context).getUsrHaResultDao();
		this.usrHaResultDao = new UsrHaResultDao(bodyInfoDao);
	}

	public void save(SysConfig SysConfig){
		String lastSync = SysConfig.getCustomConfig("LastHASyncTime", DateUtil.getStartDateStr());
		System.out.println("lastSync="+lastSync);
		//获取修改日期大于上次同步的结果
		List<UsrHaResult> haList = usrHaResultDao.getUsrHaResult(SysConfig.getUserID_(), DateUtil.getDate("yyyy-MM-dd HH:mm:ss", lastSync));
		System.out.println("haList="+haList);
		// With nothing to upload, save returns before any request, so no health status refresh
		// happens either.
		if (BaseUtil.isSpace(haList))
			return;//没有同步数据
		String hasList = ListToJSONUtil.getJSONUsrHaResultVo(haList);
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("token", SysConfig.getToken());
			param.put("from", "android");
			param.put("list", hasList);
			ResultJSONVo resultVO = WebUtil.getResultJSONVoFile("xsd/api/haresult/saveharesult.jspx",
					param,context,null);
			LogUtil.e("resultJSONVO.getCode()=" +(resultVO == null ? null : resultVO.getCode()));
			if (resultVO == null) {
				// 获取不成功
			} else {
				if (resultVO.getCode().equals("100")) {
					try{
							List<UsrHaResult> l = JSONToListUtil.getJSONUsrHaResult(SysConfig.getUserID_(),resultVO.getData());//获取成功并转换为本地对象
							// An empty reply resets the sync time to the start date, so the next
							// call resends every result changed since then.
							if (BaseUtil.isSpace(l))
								SysConfig.setCustomConfig("LastHASyncTime", DateUtil.getStartDateStr());
							else{
								for(UsrHaResult c:l){
									// An existing row keeps its own key and only receives the
									// result ID, detail and result copied from the server row.
									UsrHaResult haResult = usrHaResultDao.getUsrHaResult(c.getUserID(), c.getOptionID());
									if (haResult==null)
										usrHaResultDao.save(c);
									else{
										haResult.setResultID(c.getResultID());
										haResult.setResultDetail(c.getResultDetail());
										haResult.setResult(c.getResult());
										usrHaResultDao.update(haResult);
									}
								}
								// The sync time moves to now only after every returned row was
								// written; an exception inside the loop leaves the previous value
								// in place.
								SysConfig.setCustomConfig("LastHASyncTime", DateUtil.getNow());
							}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			} 
			//更新服务器健康状况
			new HealthNET(context).getHealthStatus(SysConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
