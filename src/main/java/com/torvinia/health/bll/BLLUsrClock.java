/*
 * Manages a user's alarm reminders. Each change goes to the clock DAO and then stamps the
 * LastClockUpdateTime entry in SysConfig with the current time. save and update also schedule a
 * repeating notice through RemindAlarmUtil. The notice is keyed by the record's id, so a saved
 * clock and its later edit pass the same notice id.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrClockDao;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class BLLUsrClock {
	private final Context context;
	private final UsrClockDao usrClockDao;
	private final SysConfig sysConfig;

	public BLLUsrClock(Context context) {
		super();
		this.context = context;
		sysConfig = SysConfig.getConfig(context);
		Dao<UsrClock, Integer> resultDao = DataHelper.getDataHelper(context)
				.getUsrClockDao();
		this.usrClockDao = new UsrClockDao(resultDao);
	}

	/**
	 * 新建闹钟提醒
	 * 
	 * @param user_id
	 * @param type
	 * @param title
	 * @param clockTime
	 * @return
	 */
	public Boolean save(int user_id, String type, String title, String clockTime) {
		// New clocks start enabled (1), with status 0 and remind id 0.
		UsrClock usrClock = new UsrClock();
		usrClock.setClock_time(clockTime);
		usrClock.setEnable(1);
		usrClock.setRemind_id(0);
		usrClock.setStatus(0);
		usrClock.setTitle(title);
		// Only the first comma is removed, so ",1,3" becomes "1,3" while ",,1" still keeps one
		// leading comma.
		if (type.startsWith(",")) {
			type = type.replaceFirst(",", "");
		}
		usrClock.setType(type);
		usrClock.setUser_id(user_id);
		long result = usrClockDao.save(usrClock);
		System.out.println("uhaPo.getId()=" + result);
		RemindAlarmUtil util = new RemindAlarmUtil(context);
		// clockTime must hold hour and minute separated by a colon; "07:30" gives hour 7 and
		// minute 30. The id returned by the DAO save becomes the notice id.
		String[] split = clockTime.split(":");
		util.setLoopNotice(DoNumberUtil.intNullDowith(split[0]),
				DoNumberUtil.intNullDowith(split[1]),
				DoNumberUtil.intNullDowith(Long.valueOf(result)), type, title);
		sysConfig.setCustomConfig("LastClockUpdateTime", DateUtil.getNow());
		return true;
	}

	/**
	 * 更改闹钟提醒 可用
	 * 
	 * @param id
	 * @param enable
	 *            是否开启
	 * @return
	 */
	public Boolean change(long id, int enable) {
		UsrClock usrClock = usrClockDao.getUsrClock(id);
		if (usrClock == null) {
			return false;
		}
		usrClock.setEnable(enable);
		usrClockDao.update(usrClock);
		sysConfig.setCustomConfig("LastClockUpdateTime", DateUtil.getNow());
		return true;
	}

	/**
	 * 编辑提醒闹钟
	 * 
	 * @param id
	 *            提醒ID
	 * @param userSysID
	 * @param type
	 * @param title
	 * @param clockTime
	 * @return
	 */
	public Boolean update(long id, int userSysID, String type, String title,
			String clockTime) {
		UsrClock usrClock = usrClockDao.getUsrClock(id);
		if (usrClock == null) {
			return false;
		}
		usrClock.setClock_time(clockTime);
		// Editing resets status to 0 but leaves enable and the stored user id as they were.
		usrClock.setStatus(0);
		if (type.startsWith(",")) {
			type = type.replaceFirst(",", "");
		}
		usrClock.setType(type);
		usrClock.setTitle(title);
		usrClockDao.update(usrClock);

		RemindAlarmUtil util = new RemindAlarmUtil(context);
		String[] split = clockTime.split(":");
		// Passes the same record id used at save time, with the new hour, minute, type and title.
		util.setLoopNotice(DoNumberUtil.intNullDowith(split[0]),
				DoNumberUtil.intNullDowith(split[1]),
				DoNumberUtil.intNullDowith(Long.valueOf(id)), type, title);
		sysConfig.setCustomConfig("LastClockUpdateTime", DateUtil.getNow());
		return true;
	}

	/**
	 * 删除 不可逆
	 * 
	 * @param id
	 * @return
	 */
	public Boolean delete(long id) {
		// Returns false when no clock has this id; the config stamp is written only after the row
		// is found and deleted.
		UsrClock usrClock = usrClockDao.getUsrClock(id);
		if (usrClock == null) {
			return false;
		}
		usrClockDao.delete(usrClock);
		sysConfig.setCustomConfig("LastClockUpdateTime", DateUtil.getNow());
		return true;
	}

	/**
	 * 获取 用户的闹钟
	 * 
	 * @param userID
	 * @return
	 */
	public List<UsrClock> getUsrClock(int userID) {
		return this.usrClockDao.getUsrClock(userID);
	}

	/**
	 * 获取提醒闹钟
	 * 
	 * @param id
	 * @return
	 */
	public UsrClock getUsrClock(long id) {
		// The int overload lists a user's clocks; this long overload loads a single clock by
		// record id.
		return this.usrClockDao.getUsrClock(id);
	}
}
