/*
 * Runs the first data sync after sign-in. init starts sixteen worker threads, each pulling one
 * area of the user's data from the server through other NET classes or through this class's own
 * fetch methods. It then polls a shared flag array until every flag is set or about two minutes
 * pass. Each fetch method here sends the user's token with "from" set to "android" and accepts
 * only a result code of "100". It stores what comes back either in the local database, through the
 * DAOs built in the constructor, or as SysConfig custom values.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.SysHaQuestionaireDao;
import com.torvinia.health.db.dao.UsrClockDao;
import com.torvinia.health.db.dao.UsrHaResultDao;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitNET {

	/**
	 * Kept for building the other NET helpers inside the worker threads and for the web calls.
	 */
	private final Context context;
	private String TAG = "InitNET";

	private final SysHaQuestionaireDao sysHaQuestionaireDao;
	private final UsrHaResultDao usrHaResultDao;
	private final UsrClockDao usrClockDao;

	/**
	 * Builds the three DAO wrappers up front from DataHelper, so the fetch methods can save
	 * without further setup, including when several of them run at once on worker threads.
	 */
	public InitNET(Context context) {
		this.context = context;
		Dao<SysHaQuestionaire, Integer> dao = DataHelper.getDataHelper(context)
				.getSysHaQuestionaireDao();
		this.sysHaQuestionaireDao = new SysHaQuestionaireDao(
				dao);
		Dao<UsrHaResult, Integer> haResultDao = DataHelper.getDataHelper(this.context)
				.getUsrHaResultDao();
		this.usrHaResultDao = new UsrHaResultDao(
				haResultDao);

		Dao<UsrClock, Integer> clockDao = DataHelper.getDataHelper(this.context)
				.getUsrClockDao();
		this.usrClockDao = new UsrClockDao(clockDao);

	}

	/**
	 * Set by init and read by every worker Runnable, which reaches it through the enclosing
	 * instance rather than through a parameter.
	 */
	private SysConfig sysConfig;

	/**
	 * Blocks the calling thread until the tracked syncs finish or the time limit passes, so
	 * callers need to run it off the main thread. With a blank token it returns at once, before
	 * CONFIG_USER_INIT is written and before any thread starts.
	 */
	public void init(SysConfig config) {
		long initStarttime = new Date().getTime();
		LogUtil.e(TAG, "initStarttime" + initStarttime);
		this.sysConfig = config;
		if (BaseUtil.isSpace(config.getToken())) {
			return;
		}
		// Written before any thread starts, so it reads "1" even if every sync later fails.
		this.sysConfig.setCustomConfig("CONFIG_USER_INIT", "1");

		// One flag per worker, with index n belonging to thread n. Workers set their flag while
		// holding the array's lock, and the polling loop reads under the same lock, so the waiting
		// thread sees each update.
		final boolean[] resarray = new boolean[16];

		// 健康评估问卷
		Thread thread0 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				initHaQuestionaire(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit0"+(et-st));
				synchronized (resarray) { resarray[0] = true; }
			}
		});
		thread0.start();

		// 健康评估结果，不等待此项完成
		resarray[1] = true;
		Thread thread1 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				initHaResult(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit1"+(et-st));
				synchronized (resarray) { resarray[1] = true; }
			}
		});
		thread1.start();

		// 闹钟提醒
		Thread thread2 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				initClock(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit2"+(et-st));
				synchronized (resarray) { resarray[2] = true; }
			}
		});
		thread2.start();

		// 小伙伴
		Thread thread3 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				// Both refreshes run one after the other on this single thread, so the management
				// list is fetched only after the temp user list call returns.
				new TempUserNET(context).refreshTempUserList(sysConfig);
				new ManagementNET(context).refreshManagementTop(sysConfig);

				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit3"+(et-st));
				synchronized (resarray) { resarray[3] = true; }
			}
		});
		thread3.start();

		// 好友
		Thread thread4 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new FriendNET(context).refreshFriendList(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit4"+(et-st));
				synchronized (resarray) { resarray[4] = true; }
			}
		});
		thread4.start();

		// 健康积分和健康状态
		Thread thread5 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				HealthNET healthNET = new HealthNET(context);
				healthNET.getHealthScore(sysConfig);
				// Health status is requested only after the score call has returned, on the same
				// HealthNET instance.
				healthNET.getHealthStatus(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit5"+(et-st));
				synchronized (resarray) { resarray[5] = true; }
			}
		});
		thread5.start();

		// 动作和食物
		Thread thread6 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new ActionNET(context).init(sysConfig);
				new DataContentNET(context).initfoods(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit6"+(et-st));
				synchronized (resarray) { resarray[6] = true; }
			}
		});
		thread6.start();

		// 反馈建议类型
		Thread thread7 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new DataFeedbackNET(context).getAdviceType(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit7"+(et-st));
				synchronized (resarray) { resarray[7] = true; }
			}
		});
		thread7.start();

		// 预约信息
		Thread thread8 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				// The empty second argument is passed through as it stands.
				new BookingNET(context).refreshBooking(sysConfig, "");
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit8"+(et-st));
				synchronized (resarray) { resarray[8] = true; }
			}
		});
		thread8.start();

		// 问卷结果，不等待此项完成
		resarray[9] = true;
		Thread thread9 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				DataQuestionnaireNET dataQuestionnaireNET = new DataQuestionnaireNET(
						context);
				// The questionnaire results for the current user are refreshed before
				// dataQuestionnaireNET.init runs.
				dataQuestionnaireNET.refreshResult(sysConfig,
						sysConfig.getUserID());
				dataQuestionnaireNET.init(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit9"+(et-st));
				synchronized (resarray) { resarray[9] = true; }
			}
		});
		thread9.start();

		// 面诊报告，不等待此项完成
		resarray[10] = true;
		Thread thread10 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new FaceNET(context).refreshAiReport(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit10"+(et-st));
				synchronized (resarray) { resarray[10] = true; }
			}
		});
		thread10.start();

		// 风险评估
		Thread thread11 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new RiskNET(context).getResult(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit11"+(et-st));
				synchronized (resarray) { resarray[11] = true; }
			}
		});
		thread11.start();

		// 步数
		Thread thread12 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new StepNET(context).initSteps(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit12"+(et-st));
				synchronized (resarray) { resarray[12] = true; }
			}
		});
		thread12.start();

		// 测试结果
		Thread thread13 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				new DataUsrTestResultNET(context).init(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit13"+(et-st));
				synchronized (resarray) { resarray[13] = true; }
			}
		});
		thread13.start();

		// 体重和皮肤
		Thread thread14 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				WeightNET weightNET = new WeightNET(context);
				weightNET.getNewWeight(sysConfig);

				DataSkinNET dataSkinNET = new DataSkinNET(context);
				// The skin plan list is refreshed before the skin news, and both come after the
				// weight fetch.
				dataSkinNET.refreshSkinPlanList(sysConfig);
				dataSkinNET.initskinnews(sysConfig);
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit14"+(et-st));
				synchronized (resarray) { resarray[14] = true; }
			}
		});
		thread14.start();

		// 推送令牌和肠道
		Thread thread15 = new Thread(new Runnable() {
			@Override
			public void run() {
				long st = new Date().getTime();
				String deviceToken = sysConfig.getCustomConfig(
						"config_devicetoken", "");
				// Pushes any stored device token first. A blank value is ignored inside
				// savePushToken, so this step then sends nothing.
				savePushToken(sysConfig, deviceToken);
				DataIntestineNET intestineNET = new DataIntestineNET(
						context);
				intestineNET.getNewIntestine(sysConfig);
				intestineNET.initintestinenews(sysConfig);
				intestineNET.initintestineknowledge(sysConfig);
				intestineNET.initintestinehomeknowledge(sysConfig);
				intestineNET.getQuestion("1",sysConfig);
				String today = DateUtil.getToday();
				// The check list is requested for today's date as DateUtil.getToday formats it.
				intestineNET.getIntestineCheckList(sysConfig,today);
				String intestineResult = sysConfig.getCustomConfig("Intestine_Question_Result", "");
				// The intestine result is fetched only when no cached answer exists under
				// "Intestine_Question_Result". The user id is turned into a string for the
				// request.
				if(BaseUtil.isSpace(intestineResult)){
					String userSysId = ""+sysConfig.getUserID();
					intestineNET.getResult("1",userSysId,sysConfig);
				}
				long et = new Date().getTime();
				LogUtil.e(TAG, "initinit15"+(et-st));
				synchronized (resarray) { resarray[15] = true; }
			}
		});
		thread15.start();

		long now = new Date().getTime();
		boolean isOver = false;

		// 循环等待，最多120秒
		while (!isOver && (now - initStarttime) < 120 * 1000) {
			// The loop tests the elapsed time from the previous pass, so it can run one extra pass
			// of about 10 ms past the limit. An interrupt ends the wait early, and because
			// catching InterruptedException clears the thread's interrupt status, that status is
			// no longer set afterwards.
			now = new Date().getTime();
			synchronized (resarray) { isOver = getRes(resarray); }
			// a pause between checks, so the loop does not spin
			try { Thread.sleep(10); } catch (InterruptedException e) { break; }
		}
		long initEndtime = new Date().getTime();
		LogUtil.e(TAG, "initEndtime" + initEndtime);
		LogUtil.e(TAG, "initTime" + (initEndtime - initStarttime));
	}

	/**
	 * Scans for the first false flag. It returns true only when every slot is set, and it would
	 * also return true for an empty array.
	 */
	private boolean getRes(boolean[] resarray) {
		for (int i = 0; i < resarray.length; i++) {
			if (resarray[i] == false) {
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------------------------------------

	public void initHaQuestionaire(SysConfig sysConfig) {

		// Questionnaire entries are parsed with the user's getUserID_ value and saved one at a
		// time. A parse error skips all saves, and a failing save stops the items after it.
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/haquestionnaire/gethaquestionnairelist.jspx",
							map, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {

				try {
					List<SysHaQuestionaire> list = JSONToListUtil
							.getJSONSysHaQuestionaire(sysConfig.getUserID_(),
									resultJSONVO.getData());

					for (SysHaQuestionaire item : list) {
						sysHaQuestionaireDao.save(item);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stamps LastHASyncTime only after the download succeeds. An empty list records
	 * DateUtil.getStartDateStr(), while a full list records the server's memo after all items are
	 * saved. An exception partway through leaves the stamp unchanged.
	 */
	public void initHaResult(SysConfig sysConfig) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/haresult/getharesultlist.jspx", map, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {

				try {
					List<UsrHaResult> list = JSONToListUtil.getJSONUsrHaResult(
							sysConfig.getUserID_(), resultJSONVO.getData());

					//----------------允许没有数据------------
					if (BaseUtil.isSpace(list)) {
						sysConfig.setCustomConfig("LastHASyncTime", DateUtil.getStartDateStr());
						return;
					}
					for (UsrHaResult item : list) {

						usrHaResultDao.save(item);
					}

					// 成功才更新时间标签
					String memo = resultJSONVO.getMemo();
					sysConfig.setCustomConfig("LastHASyncTime", memo);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves each downloaded clock and schedules a repeating reminder for it, then records the
	 * server memo as LastClockSyncTime.
	 */
	public void initClock(SysConfig sysConfig) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/clock/getusrclocklist.jspx", map, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {

				try {
					List<UsrClock> list = JSONToListUtil.getJSONUsrClock(
							resultJSONVO.getData());

					// 映射到本地，列表为空也记录时间
					if (BaseUtil.isSpace(list) == false) {
						for (UsrClock ia : list) {
							// The id is reset to 0 before saving. The long that save returns,
							// passed through intNullDowith, becomes the reminder's id in
							// setLoopNotice.
							ia.setId(0L);

							long save = usrClockDao.save(ia);
							RemindAlarmUtil remindAlarmUtil = new RemindAlarmUtil(
									context);

							// The clock time is split on ":". For example, "07:30" gives hour 7
							// and minute 30. A time with no ":" throws on split[1]. The inner
							// catch then skips the remaining clocks and the sync stamp.
							String[] split = ia.getClock_time().split(":");
							int hour = DoNumberUtil.intNullDowith(split[0]);
							int minute = DoNumberUtil.intNullDowith(split[1]);
							System.out.println("hour="+hour);
							System.out.println("hour="+hour);

							System.out.println("id="+save);
							remindAlarmUtil.setLoopNotice(hour, minute,DoNumberUtil.intNullDowith(save),ia.getType(),ia.getTitle());
						}
					}
					// 成功才更新时间标签
					String memo = resultJSONVO.getMemo();
					sysConfig.setCustomConfig("LastClockSyncTime", memo);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the reply's data into config_rexian without parsing it. Any other result code leaves
	 * the old value in place.
	 */
	public void initrexian(SysConfig sysConfig) {

		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultVo result = WebUtil.getResultVoFile(
					"xsd/api/config/mobgetrexian.jspx", map, context, null);

			if (result != null && result.getCode().equals("100")) {
				try {
					sysConfig.setCustomConfig("config_rexian",
							result.getData());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the raw reply data under config_describe. A non-"100" code keeps the previous value.
	 */
	public void initaidescribe(SysConfig sysConfig) {

		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultVo result = WebUtil.getResultVoFile(
					"xsd/api/config/mobgetaidescribe.jspx", map, context, null);

			if (result != null && result.getCode().equals("100")) {
				try {
					sysConfig.setCustomConfig("config_describe",
							result.getData());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the raw reply data under config_today_banner. A non-"100" code keeps the previous
	 * value.
	 */
	public void inittodaybanner(SysConfig sysConfig) {

		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultVo result = WebUtil.getResultVoFile(
					"xsd/api/config/mobgettodaybanner.jspx", map, context, null);

			if (result != null && result.getCode().equals("100")) {
				try {
					sysConfig.setCustomConfig("config_today_banner",
							result.getData());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores each key/value pair from the reply as its own config entry. For example, key "2" with
	 * value v is saved as "config_video_page2" = v.
	 */
	public void inithomepage(SysConfig sysConfig) {
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/video/mobctgetcategorypicture.jspx", map, context,
					null);
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {

				try {
					List<KeyValueVo> list = JSONToListUtil
							.getJSONKeyValue(resultJSONVO.getData());

					for (KeyValueVo vo : list) {
						sysConfig.setCustomConfig(
								"config_video_page" + vo.getKey(),
								vo.getValue());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 保存推送
	public void savePushToken(final SysConfig sysConfig, String token) {
		// A blank token returns before any request is built. The server's reply is checked, but a
		// "100" code triggers nothing further.
		try {
			if (BaseUtil.isSpace(token)) {
				return;
			}
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			map.put("deviceToken", token);

			ResultVo result = WebUtil.getResultVoFile(
					"xsd/api/usrpush/saveusrpushdeviceToken.jspx", map, context,
					null);

			if (result != null && result.getCode().equals("100")) {

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
