/*
 * Loads the main course list in two steps. refreshCourseItemList fetches the data and stores the
 * raw JSON under "config_main_courses". getCourseItemList builds ItemMainCourse views from that
 * stored JSON. The refresh has to succeed first, because the getter never goes to the network.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.ui.test.component.ItemMainCourse;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursesNET {
	private final Context context;

	public CoursesNET(Context context) {
		this.context = context;
	}

	/**
	 * Returns an empty list in every case, since the fetched data only reaches callers through the
	 * cache. The user ID is passed in the query as UserSysId.
	 */
	public List<ItemMainCourse> refreshCourseItemList(SysConfig sysConfig) {
		List<ItemMainCourse> coreItemList = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/management/mobctgetvisitormanagementinfolist.jspx" + "?UserSysId=" + sysConfig.getUserID_(), map, this.context, null);
			if ((resultJSONVO != null)) {
				if (resultJSONVO.getCode().equals("100")) {
					sysConfig.setCustomConfig("config_main_courses", resultJSONVO.getData().toString());

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return coreItemList;
	}

	/**
	 * Each entry in "list" becomes one ItemMainCourse if its "tabsList" is non-empty; entries with
	 * no tabs are skipped. The first tab's TabsName fills TabsOneName, and the second fills
	 * TabsTwoName when present. For example, one tab gives a null TabsTwoName. A missing string
	 * field throws JSONException, which stops the loop and returns the courses built so far.
	 */
	public List<ItemMainCourse> getCourseItemList(SysConfig sysConfig) {
		List<ItemMainCourse> mainCourseItemList = new ArrayList<>();
		try {
			String courseItemJSON = sysConfig.getCustomConfig("config_main_courses", "");
			if (BaseUtil.isSpace(courseItemJSON)) {
				return mainCourseItemList;
			} else {
				JSONArray jsonArray = new JSONObject(courseItemJSON).getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					String TabsOneName = null;
					String TabsTwoName = null;
					JSONObject jo = jsonArray.getJSONObject(i);
					if (jo.getJSONArray("tabsList").length() != 0) {
						TabsOneName = ((JSONObject) jo.getJSONArray("tabsList").get(0)).getString("TabsName");
						TabsTwoName = jo.getJSONArray("tabsList").length() > 1 ? ((JSONObject) jo.getJSONArray("tabsList").get(1)).getString("TabsName") : null;
						jo.getString("startDate");
						jo.getString("endDate");
						mainCourseItemList.add(new ItemMainCourse(this.context, jo.getString("contentDetail"), jo.getString("contentExplain"), jo.getString("contentImg"),
								jo.getString("contentMiniImg"),
								jo.getString("contentRule"), jo.getString("contentTitle"),
								jo.getString("endDate"),
								jo.getString("groupID"), jo.getString("managementDay"), jo.getString("managementID"),
								jo.getString("managementUser"), jo.getString("startDate"), jo.getString("updateDateTime"),
								TabsOneName, TabsTwoName, jo.getString("isJoin")));
					} else {
						continue;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainCourseItemList;
	}

}
