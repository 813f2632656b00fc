/*
 * Caches activity and coupon data from the server as raw JSON in SysConfig custom values, with
 * read methods that parse that cache again. refreshCurrentActivities fills
 * JIANKANGKE_CURRENT_ACTIVITIES, which getCurrentActivities reads. refreshCourseItemList fills
 * ALL_COUPON, which getCourseItemList turns into CouponVo objects. The read methods return null or
 * an empty list until the matching refresh has stored data. postJiankangkeCheckInData sends a
 * sign-in for the user and passes the reply on only when a coupon was granted.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.common.CouponVo;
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

public class JiankangkeNET {

	private final Context context;

	public JiankangkeNET(Context context) {
		this.context = context;
	}

	/**
	 * Returns null both when nothing is cached and when the cached text fails to parse as a JSON
	 * object.
	 */
	public JSONObject getCurrentActivities(SysConfig sysConfig) {
		JSONObject json = null;
		try {
			String data = sysConfig.getCustomConfig("JIANKANGKE_CURRENT_ACTIVITIES", "");
			if (BaseUtil.isSpace(data)) {
				// 没有缓存，返回空
				return null;
			}
			JSONObject resultJSONVo = new JSONObject(data);
			json = resultJSONVo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A "100" reply replaces the cache and any other code empties it, which makes
	 * getCurrentActivities return null. A null reply, or an exception, leaves the old cache
	 * untouched.
	 */
	public void refreshCurrentActivities(final SysConfig sysConfig) {

		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/vv/activity/selectActivityInfo.jspx", map, context, null);
			if (resultJSONVO == null) {
				return;
			}
			if (resultJSONVO.getCode().equals("100")) {
				try {
					// 缓存到本地
					sysConfig.setCustomConfig("JIANKANGKE_CURRENT_ACTIVITIES", resultJSONVO.getData().toString());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				sysConfig.setCustomConfig("JIANKANGKE_CURRENT_ACTIVITIES", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JSONObject postJiankangkeCheckInData(SysConfig sysConfig) {
		JSONObject ret = null;
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			// The user id travels as a UserSysId query parameter on the URL, in addition to the
			// token in the form map.
			String url = "xsd/api/vv/activity/activitySignAndGenerateCouponCode.jspx?UserSysId=" + sysConfig.getUserID_();
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
			if (resultJSONVO != null) {
				if (resultJSONVO.getCode().equals("100")) {
					JSONObject jo = resultJSONVO.getData();
					// The reply is returned only when isGetCoupon is the string "1". If the server
					// sends the number 1, get returns an Integer, equals("1") is false, and the
					// method returns null.
					if (jo.get("isGetCoupon").equals("1")) {
						ret = jo;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Always returns an empty list. Its only effect is storing the reply data as ALL_COUPON for
	 * getCourseItemList. Non-"100" codes keep the old cache.
	 */
	public List<ItemMainCourse> refreshCourseItemList(final SysConfig sysConfig) {
		List<ItemMainCourse> ret = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");

			String url = "xsd/api/vv/activity/queryCouponListByUserSysId.jspx?UserSysId=" + sysConfig.getUserID_();
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(url, map, context, null);
			if (resultJSONVO == null) {
				return ret;
			}
			if (resultJSONVO.getCode().equals("100")) {
				try {
					sysConfig.setCustomConfig("ALL_COUPON", resultJSONVO.getData().toString());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Builds one CouponVo per entry of the cached "list" array. A missing or wrongly typed field
	 * throws, and the coupons already built are returned. A blank cache returns an empty list.
	 */
	public List<CouponVo> getCourseItemList(SysConfig sysConfig) {
		List<CouponVo> list = new ArrayList<>();
		try {
			String data = sysConfig.getCustomConfig("ALL_COUPON", "");
			if (BaseUtil.isSpace(data)) {
				return list;
			}
			JSONObject resultJSONVo = new JSONObject(data);

			JSONArray array = resultJSONVo.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				CouponVo item = new CouponVo();

				item.setName(json.getString("name"));
				item.setCouponCode(json.getString("couponCode"));
				item.setMjBase(json.getInt("mjBase"));
				item.setMjDeduction(json.getInt("mjDeduction"));
				item.setRule(json.getString("rule"));
				item.setValidEndTime(json.getString("validEndTime"));
				item.setValidStartTime(json.getString("validStartTime"));

				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
