/*
 * Tracks whether a user's messages have been shown. The show flag is set to "1" either for one
 * message by id or for every message of a user and type, with each row updated separately.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrMessageDao;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.util.BaseUtil;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class BLLUsrMessage {

	private final Context context;
	private final UsrMessageDao usrMessageDao;

	public BLLUsrMessage(Context context) {
		super();
		this.context = context;
		Dao<UsrMessage, Integer> resultDao = DataHelper.getDataHelper(context)
				.getUsrMessageDao();
		this.usrMessageDao = new UsrMessageDao(resultDao);
	}

	/**
	 * 查看过 标志位
	 * 
	 * @param id
	 *            记录ID
	 * @return
	 */
	public Boolean change(long id) {
		// Returns false without writing when no message has this id.
		UsrMessage usrMessage = usrMessageDao.getUsrMessage(id);
		if (usrMessage == null) {
			return false;
		}
		usrMessage.setShowFalg("1");
		usrMessageDao.update(usrMessage);
		return true;
	}

	/**
	 * 查询提醒信息
	 * 
	 * @param userID
	 * @return
	 */
	public List<UsrMessage> getUsrMessage(int userID) {
		return this.usrMessageDao.getUsrMessage(userID);
	}

	/**
	 * 是否存在未读 UsrMessage
	 * 
	 * @param userID
	 * @return
	 */
	public UsrMessage getUsrMessageNotShow(int userID) {
		return this.usrMessageDao.getUsrMessageNotShow(userID);
	}

	/**
	 * 已读取内容 设置成功。 不需要再下次仍然提示
	 * 
	 * @param userID
	 * @param type
	 */
	public void setUsrMessageShow(int userID, int type) {
		List<UsrMessage> usrMessage = usrMessageDao.getUsrMessage(userID, type);
		if (BaseUtil.isSpace(usrMessage)) {
			return;
		}
		// Each message is written by its own DAO call, so an exception partway leaves the earlier
		// rows already marked.
		for (UsrMessage message : usrMessage) {
			message.setShowFalg("1");
			usrMessageDao.update(message);
		}

	}

}
