/*
 * Keeps a user's daily step records in step between the local ORMLite table and the server, and
 * fetches friends' step figures. initSteps pulls the server list, saves every record locally,
 * copies today's count into sysConfig and stamps "LastStepSyncTime". upload sends only records
 * newer than that stamp and moves it forward only when the server answers "100". getFriendStep
 * serves the JSON cached under "config_friend_target" and falls back to refreshStep, which fetches
 * the list and rewrites that cache.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrDiaryStepDao;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.common.FriendStepVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.ListToJSONUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 步数 StepNET
 */
public class StepNET {
	/** 上下文对象 */
	private final Context context;
	/** 用户步数记录表数据层访问对象	 */
	private UsrDiaryStepDao usrDiaryStepDao;
	
	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public StepNET(Context context) {
		this.context = context;
		// The DAO comes from the shared DataHelper, so building a StepNET already opens the local
		// database.
		Dao<UsrDiaryStep, Integer> usrDiaryStepDaoDao = DataHelper.getDataHelper(context).getUsrDiaryStepDao();
		usrDiaryStepDao = new UsrDiaryStepDao(usrDiaryStepDaoDao);
	}
	
	/***
	 * 从服务器拉取步数的 初始化列表
	 * @param sysConfig
	 */
	public void initSteps(SysConfig sysConfig){
		try {
			String url="xsd/api/step/mobgetsteplist.jspx";
			Map<String, String> params=new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			// A null result or any code other than "100" skips the whole block, so nothing is
			// saved locally and the sync stamp stays as it was.
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					JSONObject jsonStep = resultJSONVO.getData();
					// The records are parsed from the "list" field of the data object and tied to
					// the current user's id.
					List<UsrDiaryStep> u12List = JSONToListUtil.getJSONUsrDiaryStep(sysConfig.getUserID_(), jsonStep.getString("list"));
					LogUtil.err("u12List",u12List);
					if(u12List.size()>0){
						for (UsrDiaryStep udsPo : u12List) {
							LogUtil.err("udsPo.getDiaryDate()", udsPo.getDiaryDate());
							// Only a record whose date formats to today's "yyyy-MM-dd" string
							// updates today's counter in sysConfig; the step count is stored there
							// as a string.
							if (DateUtil.getFormatDate("yyyy-MM-dd", udsPo.getDiaryDate()).equals(DateUtil.getToday())) {
								LogUtil.err("udsPo.getDiaryDate()相等", udsPo.getDiaryDate());
								LogUtil.err("udsPo.getSteps()相等", udsPo.getSteps());
								sysConfig.setSteps(DateUtil.getToday(), udsPo.getSteps()+"");
							}
							// Every record is saved locally, whether or not it is today's.
							usrDiaryStepDao.save(udsPo);
						}
						// The stamp is written only when the server list is non-empty, so an empty
						// reply leaves the old cutoff in place for upload.
						sysConfig.setCustomConfig("LastStepSyncTime", DateUtil.getNow());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传步数
	 * @param sysConfig
	 */
	public void upload(SysConfig sysConfig){
		// 只上传上次同步之后的记录
		Date lastSyncDate = DateUtil.getDate("yyyy-MM-dd HH:mm:ss", sysConfig.getCustomConfig("LastStepSyncTime", DateUtil.getStartDateStr()));		
		// This time is taken before the query and the request, so the stored cutoff is when this
		// run began rather than when the server answered.
		String uploadStartTime = DateUtil.getNow();
		// With no stamp stored yet, the cutoff falls back to DateUtil.getStartDateStr(), so the
		// first upload covers every record after that start date.
		List<UsrDiaryStep> udsList = usrDiaryStepDao.getUsrDiaryStepGtDate(sysConfig.getUserID_(), lastSyncDate);
		LogUtil.e("udsList="+udsList);
		LogUtil.e("udsList.size()="+udsList.size());
		// With nothing newer than the cutoff, no request is made and the stamp is unchanged.
		if(udsList.size()>0){
			String url="xsd/api/step/mobsavesteplist.jspx";
			Map<String, String> params=new HashMap<String, String>();
			String temp = ListToJSONUtil.getJSONUsrDiaryStep(udsList);
			params.put("list", temp);
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			ResultVo resultVO=WebUtil.getResultVoFile(url, params, context, null);
			if (resultVO!=null) {
				if (resultVO.getCode().equals("100")) {
					// Only code "100" advances the cutoff; any other code, including "201", leaves
					// it, so the same records are sent again on the next call.
					sysConfig.setCustomConfig("LastStepSyncTime", uploadStartTime);
				}else if(resultVO.getCode().equals("201")){
					//json不符合注意日期
				}
			}
		}
	}
	
	/**
	 * 刷新好友步数
	 * @param sysConfig
	 * @return
	 */
	public List<FriendStepVo> getFriendStep(SysConfig sysConfig) {
		List<FriendStepVo> friendStepList = new ArrayList<FriendStepVo>();
		try {
			String config_friend_step = sysConfig.getCustomConfig("config_friend_target", "");
			// A blank cache triggers a network fetch. Otherwise the cached JSON is used with no
			// request, and it stays as it is until refreshStep runs again.
			if(BaseUtil.isSpace(config_friend_step)){
				friendStepList = refreshStep(sysConfig);
			}else{
				// If the cached JSON fails to parse, the exception is caught and an empty list is
				// returned.
				friendStepList = JSONToListUtil.getJSONFriendStep(new JSONObject(config_friend_step));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendStepList;
	}
	
	/**
	 * 刷新步数
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<FriendStepVo> refreshStep(SysConfig sysConfig) {
		List<FriendStepVo> friendStepList = new ArrayList<FriendStepVo>();
		try {
			String url="xsd/api/step/mobgetfriendsteplist.jspx";
			Map<String, String> params = new HashMap<String, String>(); 
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			ResultJSONVo resultJSONVO=WebUtil.getResultJSONVoFile(url, params, context, null);
			if (resultJSONVO!=null&&resultJSONVO.getCode().equals("100")) {
				try {
					friendStepList = JSONToListUtil.getJSONFriendStep(resultJSONVO.getData());
					// The data is cached only after it has parsed, because a parse exception skips
					// this line.
					sysConfig.setCustomConfig("config_friend_target", resultJSONVO.getData().toString());//保管
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return friendStepList;
	}
}
