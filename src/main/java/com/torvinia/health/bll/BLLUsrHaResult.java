/*
 * Stores one questionnaire answer per user and option pair. edit inserts when none exists, skips
 * the write when the answer is unchanged, and otherwise overwrites the stored row. Reads return
 * the stored record or just its answer.
 */
package com.torvinia.health.bll;

import android.content.Context;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrHaResultDao;
import com.torvinia.health.entity.UsrHaResult;
import com.j256.ormlite.dao.Dao;

import java.util.Date;

public class BLLUsrHaResult {

	private final Context context;
	private final UsrHaResultDao usrHaResultDao;

	public BLLUsrHaResult(Context context) {
		this.context = context;
		Dao<UsrHaResult, Integer> resultDao = DataHelper.getDataHelper(context)
				.getUsrHaResultDao();
		this.usrHaResultDao = new UsrHaResultDao(resultDao);
	}

	public Boolean edit(int userID, int haOptionID, String resultVals,
			String resultID) {
		System.out.println("answer=" + resultVals);
		UsrHaResult usrResult = new UsrHaResult();
		usrResult.setAnswer(resultVals);
		usrResult.setResultID(resultID);
		usrResult.setResult("");
		usrResult.setResultDetail("");
		usrResult.setCreateDateTime(new Date());
		usrResult.setUserID(userID);
		usrResult.setOptionID(haOptionID);
		// The lookup uses the user and option just copied into the new object, and its result
		// decides between insert and update.
		UsrHaResult uhaPo = this.usrHaResultDao.getUsrHaResult(
				usrResult.getUserID(), usrResult.getOptionID());
		System.out.println("uhaPo=" + uhaPo);
		if (uhaPo == null) {
			boolean result = this.usrHaResultDao.save(usrResult);
			System.out.println("uhaPosave");
			System.out.println("result=" + result);
		} else {
			if (resultVals.equals(uhaPo.getAnswer())) {
				return true;
			} else {
				// Reusing the stored id turns the new object into an overwrite of that row, so the
				// create time is reset and result and detail are written as empty strings.
				usrResult.setId(uhaPo.getId());
				System.out.println("uhaPochange");
				this.usrHaResultDao.update(usrResult);
			}
		}
		return true;
	}

	public UsrHaResult getUsrHaResult(int userID, int haOptionID) {
		return this.usrHaResultDao.getUsrHaResult(userID, haOptionID);
	}

	/**
	 * 获取 HaOptionID 对应的内容 若无，就为empty
	 * 
	 * @param userID
	 * @param haOptionID
	 * @return
	 */
	public String getUsrHaResultValue(int userID, int haOptionID) {
		UsrHaResult usrHaResult = this.usrHaResultDao.getUsrHaResult(userID,
				haOptionID);
		// Callers get an empty string rather than null when the user has not answered this option.
		return usrHaResult == null ? "" : usrHaResult.getAnswer();

	}
}
