/*
 * Removes a user's local data and cancels the account on the server. The constructor takes eight
 * ORMLite Dao instances from DataHelper and wraps each in its app-specific DAO class. delete
 * empties every one of those tables and then clears SysConfig. cancel sends the SysConfig token to
 * the cancel-account endpoint and touches no local data. Because cancel reads the token at call
 * time, the order in which a caller runs cancel and delete decides which token is sent.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.PostErrorLogDao;
import com.torvinia.health.db.dao.SysHaQuestionaireDao;
import com.torvinia.health.db.dao.UsrAccessTrackingDao;
import com.torvinia.health.db.dao.UsrActionDao;
import com.torvinia.health.db.dao.UsrClockDao;
import com.torvinia.health.db.dao.UsrHaResultDao;
import com.torvinia.health.db.dao.UsrMessageDao;
import com.torvinia.health.db.dao.UsrTestResultDao;
import com.torvinia.health.entity.PostErrorLog;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrAccessTracking;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.Map;

public class DataDeleteNET {
	private final Context context;
	/**
	 * One wrapper per local table that delete empties, all built once in the constructor.
	 */
	private final SysHaQuestionaireDao sysHaQuestionaireDao;
	private final UsrClockDao usrClockDao;
	private final UsrMessageDao usrMessageDao;
	private final UsrActionDao usrActionDao;
	private final UsrHaResultDao usrHaResultDao;
	private final UsrTestResultDao usrTestResultDao;
	private final PostErrorLogDao postErrorLogDao;
	private final UsrAccessTrackingDao usrAccessTrackingDao;

	/**
	 * Repeats one pattern eight times: fetch the typed Dao<Entity, Integer> from
	 * DataHelper.getDataHelper(context) and wrap it. To add a table to the wipe, add a field here
	 * and a deleteAll call in delete.
	 */
	public DataDeleteNET(Context context) {
		this.context = context;
		SysHaQuestionaireDao tempSysHaQuestionaireDao;
		Dao<SysHaQuestionaire, Integer> sysHaQuestionaireDaoTemp = DataHelper.getDataHelper(
				this.context).getSysHaQuestionaireDao();
		tempSysHaQuestionaireDao = new SysHaQuestionaireDao(sysHaQuestionaireDaoTemp);
		this.sysHaQuestionaireDao = tempSysHaQuestionaireDao;

		UsrClockDao tempUsrClockDao;
		Dao<UsrClock, Integer> usrClockDaoTemp = DataHelper.getDataHelper(this.context)
				.getUsrClockDao();
		tempUsrClockDao = new UsrClockDao(usrClockDaoTemp);
		usrClockDao = tempUsrClockDao;

		UsrMessageDao tempUsrMessageDao;
		Dao<UsrMessage, Integer> usrMessageDaoTemp = DataHelper.getDataHelper(this.context)
				.getUsrMessageDao();
		tempUsrMessageDao = new UsrMessageDao(usrMessageDaoTemp);
		usrMessageDao = tempUsrMessageDao;

		UsrActionDao tempUsrActionDao;
		Dao<UsrAction, Integer> usrActionDaoTemp = DataHelper.getDataHelper(this.context)
				.getUsrActionDao();
		tempUsrActionDao = new UsrActionDao(usrActionDaoTemp);
		usrActionDao = tempUsrActionDao;

		UsrHaResultDao tempUsrHaResultDao;
		Dao<UsrHaResult, Integer> usrHaResultDaoTemp = DataHelper.getDataHelper(this.context)
				.getUsrHaResultDao();
		tempUsrHaResultDao = new UsrHaResultDao(usrHaResultDaoTemp);
		usrHaResultDao = tempUsrHaResultDao;

		UsrTestResultDao tempUsrTestResultDao;
		Dao<UsrTestResult, Integer> usrTestResultDaoTemp = DataHelper.getDataHelper(this.context)
				.getUsrTestResultDao();
		tempUsrTestResultDao = new UsrTestResultDao(usrTestResultDaoTemp);
		usrTestResultDao = tempUsrTestResultDao;

		PostErrorLogDao tempPostErrorLogDao;
		Dao<PostErrorLog, Integer> postErrorLogDaoTemp = DataHelper.getDataHelper(this.context)
				.getPostErrorLogDao();
		tempPostErrorLogDao = new PostErrorLogDao(postErrorLogDaoTemp);
		postErrorLogDao = tempPostErrorLogDao;

		UsrAccessTrackingDao tempUsrAccessTrackingDao;
		Dao<UsrAccessTracking, Integer> usrAccessTrackingDaoTemp = DataHelper.getDataHelper(
				this.context).getUsrAccessTrackingDao();
		tempUsrAccessTrackingDao = new UsrAccessTrackingDao(usrAccessTrackingDaoTemp);
		usrAccessTrackingDao = tempUsrAccessTrackingDao;
	}

	/**
	 * There is no exception handling here, so an exception from any deleteAll propagates. In that
	 * case the tables after it and SysConfig are left as they were. SysConfig is cleared last,
	 * only after all eight tables are emptied.
	 */
	public void delete(SysConfig sysConfig) {
		sysHaQuestionaireDao.deleteAll();
		usrActionDao.deleteAll();
		usrClockDao.deleteAll();
		usrMessageDao.deleteAll();
		usrHaResultDao.deleteAll();
		usrTestResultDao.deleteAll();
		postErrorLogDao.deleteAll();
		usrAccessTrackingDao.deleteAll();

		sysConfig.clear();
	}

	/**
	 * Returns true only for code "100". A null result returns false. A null code makes equals
	 * throw, which the catch turns into false.
	 */
	public boolean cancel(SysConfig sysConfig) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");
			ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/login/mobusercancelaccount.jspx", map,
					this.context, null);
			if (resultVO != null) {
				return resultVO.getCode().equals("100");
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return false;
	}

}
