/*
 * Fetches content for the home and discovery screens: daily tips for a given day, the user's
 * sign-in days, a daily sign-in post, and channel content lists. Each request goes through WebUtil
 * with a "from" value of "android". Some requests carry their parameters in the URL query instead
 * of the map, and those send no token. Code "100" counts as success, and failures come back as an
 * empty list or false. getPeopleAllSee only reads cached JSON under
 * "config_people_all_see_content", and refreshPeopleAllSee does not write that key.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CalendarNoteNET {
	private final Context context;

	public CalendarNoteNET(Context context) {
		this.context = context;
	}

	/**
	 * The day goes into the query string while the token goes in the map. Items are parsed with
	 * the daily-note converter into DailyNoteVo.
	 */
	public List<DailyNoteVo> refreshDailyNoteByDate(SysConfig sysConfig, final int day) {
		List<DailyNoteVo> dailyNotes = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/selectEveryTipsByDay.jspx" + "?day=" + day, map, this.context, null);
			if ((resultJSONVO != null)) {
				if (resultJSONVO.getCode().equals("100")) {

					try {
						dailyNotes = JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return dailyNotes;
	}

	/**
	 * Reads the "list" array of sign-in days. Each element goes through String.valueOf and then
	 * Integer.parseInt, so a number 12 and a string "12" both give 12. A non-numeric element
	 * throws into the outer catch, and the method returns the days already added before it.
	 */
	public List<Integer> refreshSignInData(SysConfig sysConfig) {
		List<Integer> signInData = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/selectSignInDaysByUserID.jspx" + "?userID=" + sysConfig.getUserID_(), map, this.context, null);
			if ((resultJSONVO != null)) {
				if (resultJSONVO.getCode().equals("100")) {
					for (int i = 0; i < resultJSONVO.getData().getJSONArray("list").length(); i++) {
						signInData.add(Integer.parseInt(String.valueOf(resultJSONVO.getData().getJSONArray("list").get(i))));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return signInData;
	}


	/**
	 * Returns true only when the server answers "100". A null result or an exception leaves the
	 * result false.
	 */
	public boolean postSignInData(SysConfig sysConfig) {
		boolean isSigned = false;
		try {
			Map<String, String> map = new HashMap<>();
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/home/everyDaySignIn.jspx" + "?userID=" + sysConfig.getUserID_(), map, this.context, null);
			if ((resultJSONVO != null)) {
				if (resultJSONVO.getCode().equals("100")) {
					isSigned = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isSigned;
	}


	/**
	 * Cache-only reader: a blank or unparsable "config_people_all_see_content" yields an empty
	 * list.
	 */
	public List<ItemPeopleAllSeeVo> getPeopleAllSee(SysConfig sysConfig) {
		List<ItemPeopleAllSeeVo> itemPeopleAllSees = new ArrayList<>();
		try {
			String chanelPeopleAllSeeJSON = sysConfig.getCustomConfig("config_people_all_see_content", "");
			if (BaseUtil.isSpace(chanelPeopleAllSeeJSON)) {
				return itemPeopleAllSees;
			} else {
				itemPeopleAllSees = JSONToListUtil.getJSONContentFromPeopleAllSee(new JSONObject(chanelPeopleAllSeeJSON));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemPeopleAllSees;
	}

	/**
	 * The sort argument is sent as "channel". The result is parsed as DailyNoteVo with the
	 * daily-note converter, not the all-see converter, and is not cached.
	 */
	public List<DailyNoteVo> refreshPeopleAllSee(SysConfig sysConfig, String sort) {
		List<DailyNoteVo> PeopleAllSees = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");
			map.put("channel", sort);
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/found/selectAllLoveContent.jspx", map, this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null)) {
				if (resultJSONVO.getCode().equals("100")) {
					try {
						PeopleAllSees = JSONToListUtil.getJSONContentFromDailyNote(resultJSONVO.getData());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return PeopleAllSees;
	}
}
