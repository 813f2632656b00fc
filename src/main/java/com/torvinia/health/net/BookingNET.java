/*
 * Wraps the booking web endpoints, each call built as a string map that carries the SysConfig
 * token and a "from" value of "android", posted through WebUtil to one path. A result code of
 * "100" counts as success. Create, update and delete return a boolean and may show a toast for
 * particular failure codes. The list queries return an empty list when the request or parsing
 * fails. Bookings and booking items are cached as raw JSON in SysConfig custom config: the refresh
 * methods fetch and overwrite that cache, and the get methods read it.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingItemVo;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.PavilionVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookingNET {
	/**
	 * Used for the connectivity check, for the application context behind toasts, and as the
	 * request context passed to WebUtil.
	 */
	private final Context context;

	public BookingNET(Context context) {
		this.context = context;
	}

	/**
	 * Creates a booking and returns true only for code "100". Code "93005" and code "93006" each
	 * show a different string resource as a toast. A null result or any other code returns false
	 * with no message. Note that month is sent as bookingDate and dateTime as bookingDateTime.
	 */
	public boolean booking(SysConfig sysConfig, String bookUserId, String itemId, String pavilionId,
	                       String month, String dateTime) {
		NetUtil.isNetworkConnected(this.context);
		Map<String, String> map = new HashMap<>();
		map.put("bookUserID", bookUserId);
		map.put("itemID", itemId);
		map.put("pavilionID", pavilionId);
		map.put("bookingDate", month);
		map.put("bookingDateTime", dateTime);
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/booking/mobsavebooking.jspx", map, this.context, null);
		if (resultVO != null) {
			if (resultVO.getCode().equals("100")) {
				return true;
			} else if (resultVO.getCode().equals("93005")) {
				BaseUtil.showToast(this.context.getApplicationContext(), R.string.i_booking_canot_booking);
			} else if (resultVO.getCode().equals("93006")) {
				BaseUtil.showToast(this.context.getApplicationContext(), R.string.i_booking_canot_booking_man);
			}
		}
		return false;
	}

	/**
	 * Moves an existing booking to a new date and time. Only code "93006" gets a toast here, so
	 * "93005" on an update falls through to a silent false.
	 */
	public boolean updateBooking(SysConfig sysConfig, String bookingId, String bookingDate,
	                             String bookingDateTime) {
		NetUtil.isNetworkConnected(this.context);
		Map<String, String> map = new HashMap<>();
		map.put("bookingID", bookingId);
		map.put("bookingDate", bookingDate);
		map.put("bookingDateTime", bookingDateTime);
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/booking/mobupdatebooking.jspx", map,
				this.context, null);
		if (resultVO != null) {
			if (resultVO.getCode().equals("100")) {
				return true;
			} else if (resultVO.getCode().equals("93006")) {
				BaseUtil.showToast(this.context.getApplicationContext(), R.string.i_booking_canot_booking_man);
			}
		}
		return false;
	}

	/**
	 * Shows no toast on any failure, so the caller has to report a false result itself.
	 */
	public boolean delBooking(SysConfig sysConfig, String bookingId) {
		NetUtil.isNetworkConnected(this.context);
		Map<String, String> map = new HashMap<>();
		map.put("bookingID", bookingId);
		map.put("token", sysConfig.getToken());
		map.put("from", "android");
		ResultVo resultVO = WebUtil.getResultVoFile("xsd/api/booking/mobdeletebooking.jspx", map,
				this.context, null);
		if (resultVO != null) {
			if (resultVO.getCode().equals("100")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the cached bookings under "config_booking_info". When BaseUtil.isSpace finds that
	 * value blank, it refreshes from the network with an empty search, which also fills the cache
	 * on success. Cached JSON that fails to parse is caught and gives an empty list.
	 */
	public List<BookingVo> getBooking(SysConfig sysConfig) {
		List<BookingVo> bookings = new ArrayList<>();
		try {
			String bookingJSON = sysConfig.getCustomConfig("config_booking_info", "");
			if (BaseUtil.isSpace(bookingJSON)) {
				bookings = refreshBooking(sysConfig, "");
			} else {
				bookings = JSONToListUtil.getJSONBooking(new JSONObject(bookingJSON));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookings;
	}

	/**
	 * Parsing runs before the cache write, so data that fails to parse leaves the previous cache
	 * in place. Any successful result overwrites "config_booking_info", including one filtered by
	 * a non-empty search, and getBooking will later return that filtered list.
	 */
	public List<BookingVo> refreshBooking(SysConfig sysConfig, String search) {
		List<BookingVo> bookings = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("search", search);
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/booking/mobgetbooking.jspx", map,
					this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null) && resultJSONVO.getCode().equals("100")) {
				try {
					bookings = JSONToListUtil.getJSONBooking(resultJSONVO.getData());
					sysConfig.setCustomConfig("config_booking_info",
							resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookings;
	}

	/**
	 * Unlike getBooking this never falls back to the network. It returns an empty list until
	 * refreshBookingItem has succeeded at least once.
	 */
	public List<BookingItemVo> getBookingItem(SysConfig sysConfig) {
		List<BookingItemVo> bookingItems = new ArrayList<>();
		try {
			String bookingItemJSON = sysConfig.getCustomConfig("config_booking_item", "");
			if (BaseUtil.isSpace(bookingItemJSON)) {
				return bookingItems;
			} else {
				bookingItems = JSONToListUtil.getJSONBookingItem(new JSONObject(bookingItemJSON));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookingItems;
	}

	/**
	 * Follows the same fetch, parse, then cache order as refreshBooking, writing to
	 * "config_booking_item".
	 */
	public List<BookingItemVo> refreshBookingItem(SysConfig sysConfig) {
		List<BookingItemVo> bookingItems = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/booking/mobgetbookingitem.jspx", map,
					this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null) && resultJSONVO.getCode().equals("100")) {
				try {
					bookingItems = JSONToListUtil.getJSONBookingItem(resultJSONVO.getData());
					sysConfig.setCustomConfig("config_booking_item",
							resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bookingItems;
	}

	/**
	 * Fetches the selectable dates for an item at a pavilion, relative to showDate. The bookingID
	 * argument is sent as itemID. The result is not cached, so each call hits the server.
	 */
	public List<KeyValueVo> getBookingDate(SysConfig sysConfig, String bookingID, String pavilionID,
	                                       String showDate) {
		List<KeyValueVo> dates = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("itemID", bookingID);
			map.put("pavilionID", pavilionID);
			map.put("showDate", showDate);
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/booking/mobgetbookingitemdate.jspx", map,
					this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null) && resultJSONVO.getCode().equals("100")) {
				try {
					dates = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dates;
	}

	/**
	 * Fetches the time slots for one date, which is sent as bookingDate. It is uncached and parsed
	 * with the same key/value converter as getBookingDate.
	 */
	public List<KeyValueVo> getBookingTime(SysConfig sysConfig,
	                                       String bookingID, String pavilionID, String date) {
		List<KeyValueVo> times = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("itemID", bookingID);
			map.put("pavilionID", pavilionID);
			map.put("bookingDate", date);
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/booking/mobgetbookingitemdatetime.jspx", map,
					this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null) && resultJSONVO.getCode().equals("100")) {
				try {
					times = JSONToListUtil.getJSONKeyValue(resultJSONVO.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}

	/**
	 * Lists the pavilions for an item, with bookingID sent as itemID. An empty list means either
	 * no pavilions or a failed call, and callers cannot tell the two apart.
	 */
	public List<PavilionVo> getPavilion(SysConfig sysConfig, String bookingID) {
		LogUtil.e("itemID", bookingID);
		List<PavilionVo> pavilions = new ArrayList<>();
		try {
			Map<String, String> map = new HashMap<>();
			map.put("token", sysConfig.getToken());
			map.put("itemID", bookingID);
			map.put("from", "android");
			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile("xsd/api/booking/mobgetpavilion.jspx", map,
					this.context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if ((resultJSONVO != null) && resultJSONVO.getCode().equals("100")) {
				try {
					pavilions = JSONToListUtil.getJSONPavilion(resultJSONVO.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pavilions;
	}
}
