/*
 * Wraps the user-action DAO from the shared DataHelper to set the check-in flag of one record,
 * list a user's records for today, and build a seven-slot check-in percentage series. Query dates
 * come from today's date string parsed again with the pattern yyyy-MM-dd, so they carry no time of
 * day.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrActionDao;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.List;

public class BLLUsrAction {
	private final Context context;
	private final UsrActionDao usrActionDao;

	public BLLUsrAction(Context context) {
		super();
		this.context = context;
		Dao<UsrAction, Integer> resultDao = DataHelper.getDataHelper(context)
				.getUsrActionDao();
		this.usrActionDao = new UsrActionDao(resultDao);
	}

	/**
	 * 打卡事件 过期设置
	 * 
	 * @param id
	 *            记录ID
	 * @param isChecked
	 *            标志位 是否 打卡的标志位
	 * @return
	 */
	public Boolean change(long id, String isChecked) {
		// Returns false without writing when no record has this id; otherwise the flag and update
		// time are set on the loaded object and the whole row is updated.
		UsrAction usrAction = usrActionDao.getUsrAction(id);
		if (usrAction == null) {
			return false;
		}
		usrAction.setIsChecked(isChecked);
		usrAction.setUpdateDateTime(new Date());
		usrActionDao.update(usrAction);
		return true;
	}

	/**
	 * 查询当天打卡记录
	 * 
	 * @param userID
	 * @return
	 */
	public List<UsrAction> getUsrAction(int userID) {
		String nowdate = DateUtil.getToday();
		Date date = DateUtil.getDate("yyyy-MM-dd", nowdate);
		return this.usrActionDao.getUsrAction(userID, date);
	}

	/**
	 * 查询近7天的打卡百分比
	 * 
	 * @param userID
	 * @return
	 */
	public float[] getUsrActionValues(int userID) {
		String nowdate = DateUtil.getToday();
		Date date = DateUtil.getDate("yyyy-MM-dd", nowdate);
		// Slot 0 holds the first date visited (i = 6) and slot 6 the date for offset 0; a date
		// with no records keeps 0.
		float value[] = new float[7];
		for (int i = 6, j = 0; i >= 0; i--, j++) {
			Date day = DateUtil.dateAdd(3, -i, date);
			List<UsrAction> actionList = this.usrActionDao.getUsrAction(
					userID, day);
			if (!BaseUtil.isSpace(actionList)) {
				int total = 0;
				int count = 0;
				for (UsrAction usrAction : actionList) {
					if (usrAction.getIsChecked().equals("1")) {
						count++;
					}
					total++;
				}
				// Integer division runs before the float store: 2 checked out of 3 gives 200 / 3 =
				// 66, stored as 66.0.
				value[j] = count * 100 / total;
			}
		}
		return value;
	}
	/**
	 * 查询 只要打卡信息
	 * @param userID
	 * @return
	 */
	public List<UsrAction> getUsrActionLast(int userID) {
		return this.usrActionDao.getUsrActionLast(userID);
	}
}
