/*
 * Wraps the intestine-health server endpoints. Each network method builds a parameter map holding
 * the stored token and "from"=android, posts it through WebUtil (or WebPicUtil for an image
 * upload), and treats only response code "100" as success. On success it parses the data into
 * entity lists through JSONToListUtil, stores raw JSON or single fields in SysConfig custom
 * config, or does both. Each cached "get" method reads a SysConfig key and falls back to its
 * "refresh" partner when the stored string is blank, and that partner writes the same key, so the
 * key strings in each pair must stay identical. Exceptions are caught and printed, so callers see
 * an empty list or false instead of a thrown error.
 */
package com.torvinia.health.net;

import android.content.Context;

import com.torvinia.health.entity.IntestineCheck;
import com.torvinia.health.entity.IntestineHistory;
import com.torvinia.health.entity.IntestineQuestionResultA;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.ResultJSONVo;
import com.torvinia.health.entity.common.ResultVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.WebPicUtil;
import com.torvinia.health.util.WebUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataIntestineNET {

	/**
	 * Passed unchanged to every WebUtil and WebPicUtil request made by this object.
	 */
	private final Context context;

	public DataIntestineNET(final Context context) {
		this.context = context;
	}

	/**
	 * 获取肠道健康状况
	 * 
	 * @param sysConfig
	 */
	public void getNewIntestine(SysConfig sysConfig) {

		// The outer try covers building the request and the call itself. The inner try below
		// covers reading fields from the returned data.
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestine/getnewintestine.jspx", params, context,
					null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			// Only code "100" counts as success. Any other code leaves every stored config value
			// as it was before the call.
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				// Fields are stored one key at a time in this order. JSONObject.getString throws
				// when a key is absent, so a missing field such as "recordDay" stops the later
				// writes while the earlier keys keep their new values.
				try {
					sysConfig.setCustomConfig(
							"config_intestine_createdate", resultJSONVO
									.getData().getString("createDate"));
					sysConfig.setCustomConfig(
							"config_intestine_intestinetype",
							resultJSONVO.getData().getString("intestineType"));
					sysConfig.setCustomConfig(
							"config_intestine_diarydate", resultJSONVO
									.getData().getString("diaryDate"));
					sysConfig.setCustomConfig(
							"config_intestine_recordday", resultJSONVO
									.getData().getString("recordDay"));
					sysConfig.setCustomConfig(
							"config_intestine_allday", resultJSONVO
									.getData().getString("allDay"));
					sysConfig.setCustomConfig(
							"config_intestine_username", resultJSONVO
									.getData().getString("userName"));
					sysConfig.setCustomConfig("config_intestine_tips",
							resultJSONVO.getData().getString("tips"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取首页资讯
	 * 
	 * @param sysConfig
	 */
	public void initintestinenews(SysConfig sysConfig) {

		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestine/getintestinenews.jspx", params, context,
					null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// The whole data object is stored as a JSON string under the home-news key
					// without being parsed here. Whatever reads this key must parse it itself.
					sysConfig.setCustomConfig(
							"Intestine_Home_news_Content",
							resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取资讯列表（优先缓存-不检查更新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<NewsVo> getIntestineNewsList(SysConfig sysConfig) {
		// Starting with an empty list means any failure, including a bad cached string, returns an
		// empty list rather than null.
		List<NewsVo> lst = new ArrayList<NewsVo>();
		try {
			String strtemp = sysConfig.getCustomConfig(
					"Intestine_news_Content", "");
			// A blank stored string, which includes the default "" when the key was never written,
			// triggers a network refresh. Otherwise the cached JSON is parsed and no request is
			// made, so the list only changes after refreshIntestineNewsList runs again.
			if (!BaseUtil.isSpace(strtemp)) {
				JSONObject data = new JSONObject(strtemp);
				lst = JSONToListUtil.getJSONNewsVo(data);
			} else {
				// If the refresh fails, nothing is cached, so the next call to this method tries
				// the network again.
				lst = refreshIntestineNewsList(sysConfig);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取资讯列表（实时刷新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<NewsVo> refreshIntestineNewsList(SysConfig sysConfig) {
		List<NewsVo> lst = new ArrayList<NewsVo>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestine/getintestinenewslist.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// Parsing happens before caching, so data that getJSONNewsVo cannot parse
					// throws first and is never written to the cache.
					lst = JSONToListUtil
							.getJSONNewsVo(resultJSONVO.getData());
					// This key must match the one read in getIntestineNewsList, or the cached path
					// would never find data.
					sysConfig.setCustomConfig(
							"Intestine_news_Content",
							resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取肠道健康知识分类
	 * 
	 * @param sysConfig
	 */
	public void initintestineknowledge(SysConfig sysConfig) {

		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/intestineknowledge/getknowledgecategory.jspx",
							params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// The full category data is stored as a string. This key is separate from the
					// home-category key written by initintestinehomeknowledge.
					sysConfig
							.setCustomConfig(
									"Intestine_Knowledge_Category_Content",
									resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取首页肠道健康知识分类
	 * 
	 * @param sysConfig
	 */
	public void initintestinehomeknowledge(SysConfig sysConfig) {

		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/intestineknowledge/getknowledgehomecategory.jspx",
							params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// The home-page categories are kept under their own key, so refreshing them
					// does not overwrite the full category list.
					sysConfig
							.setCustomConfig(
									"Intestine_Knowledge_Home_Category_Content",
									resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取知识信息列表（优先缓存-不检查更新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<NewsVo> getIntestineKnowledgeList(SysConfig sysConfig,
			String channelID) {
		List<NewsVo> lst = new ArrayList<NewsVo>();
		try {
			// The channel ID is appended to the key, so each channel has its own cache entry. For
			// example, channel "3" reads "Intestine_Knowledge_Content3".
			String strtemp = sysConfig.getCustomConfig(
					"Intestine_Knowledge_Content" + channelID,
					"");
			if (!BaseUtil.isSpace(strtemp)) {
				JSONObject data = new JSONObject(strtemp);
				lst = JSONToListUtil.getJSONNewsVo(data);
			} else {
				lst = refreshIntestineKnowledgeList(sysConfig, channelID);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取知识信息列表（实时刷新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<NewsVo> refreshIntestineKnowledgeList(SysConfig sysConfig,
			String channelID) {
		List<NewsVo> lst = new ArrayList<NewsVo>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			// The channel is sent to the server so that only that channel's items come back.
			params.put("channel", channelID);

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestineknowledge/getknowledgelist.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					lst = JSONToListUtil
							.getJSONNewsVo(resultJSONVO.getData());
					// This uses the same suffixed key as getIntestineKnowledgeList, so one
					// channel's refresh never replaces another channel's cache.
					sysConfig.setCustomConfig(
							"Intestine_Knowledge_Content"
									+ channelID, resultJSONVO.getData()
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取项目问题列表
	 * 
	 * @param questionnaireID
	 */
	public List<QuestionnaireItemVo> initItem(String questionnaireID,
			SysConfig sysConfig) {
		// Items are returned without caching, so every call makes a request.
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("questionnaireID", questionnaireID);
			LogUtil.e("questionnaireID=" + questionnaireID);

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestinequestion/questionnaireitem.jspx", params,
					context, null);
			// The item list is filled only on code "100". Any other outcome returns the empty
			// list.
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					lst = JSONToListUtil
							.getJSONQuestionnaireItem(resultJSONVO.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取调查图片
	 * 
	 * @param questionnaireID
	 */
	public void getQuestion(String questionnaireID, SysConfig sysConfig) {
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("questionnaireID", questionnaireID);

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestinequestion/getquestion.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// Only the "questionnaireImg" field is kept. A response without that field
					// throws inside the inner try, and nothing is stored.
					sysConfig.setCustomConfig(
							"config_intestine_question_picture",
							resultJSONVO.getData().getString("questionnaireImg"));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交调查结果
	 * 
	 * @param questionnaireID
	 */
	public boolean sendResult(String questionnaireID, String friendUserID,
			String result, SysConfig sysConfig) {
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("questionnaireID", questionnaireID);
			params.put("friendUserID", friendUserID);
			// The result string is sent exactly as the caller built it. No formatting or
			// validation happens here.
			params.put("result", result);
			LogUtil.e("sendResultresult=" + result);

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/intestinequestion/savequestionnaireresult.jspx",
							params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null) {
				if (resultJSONVO.getCode().equals("100")) {
					// This is the same unsuffixed key that the latest-result getResult writes, so
					// a successful submission replaces whatever latest result was stored before.
					// The method returns true only after the store succeeds.
					sysConfig.setCustomConfig(
							"Intestine_Question_Result",
							resultJSONVO.getData().toString());
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存首次肠道记录
	 * 
	 */
	public boolean add(SysConfig sysConfig) {
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			// getResultVoFile returns a response that is only inspected for its code. No data is
			// read or stored from it.
			ResultVo resultJSONVO = WebUtil.getResultVoFile(
					"xsd/api/intestine/savefirstintestine.jspx",
					params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null) {
				// True only for code "100". A non-null response with any other code gives false.
				return resultJSONVO.getCode().equals("100");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取调查最新结果
	 * 
	 * @param questionnaireID
	 * @param friendUserID
	 */
	public boolean getResult(String questionnaireID, String friendUserID,
			SysConfig sysConfig) {
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("questionnaireID", questionnaireID);
			params.put("friendUserID", friendUserID);
			// An empty createDateTime is sent here, and the result is cached under the plain key.
			// This keeps it apart from the dated entries written by the overload below.
			params.put("createDateTime", "");

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/intestinequestion/getquestionnaireresult.jspx",
							params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				sysConfig.setCustomConfig(
						"Intestine_Question_Result", resultJSONVO
								.getData().toString());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取调查指定结果
	 * 
	 * @param questionnaireID
	 * @param friendUserID
	 * @param createDateTime
	 */
	public boolean getResult(String questionnaireID, String friendUserID,
			String createDateTime, SysConfig sysConfig) {
		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("questionnaireID", questionnaireID);
			params.put("friendUserID", friendUserID);
			params.put("createDateTime", createDateTime);

			ResultJSONVo resultJSONVO = WebUtil
					.getResultJSONVoFile(
							"xsd/api/intestinequestion/getquestionnaireresult.jspx",
							params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				// The key gets the requested createDateTime appended, so each dated result has its
				// own entry and the plain latest-result key is left unchanged.
				sysConfig.setCustomConfig(
						"Intestine_Question_Result"
								+ createDateTime, resultJSONVO.getData()
						.toString());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取当日点评列表（先清空缓存，总是实时刷新）
	 * 
	 * @param sysConfig
	 */
	public List<IntestineCheck> getIntestineCheckList(SysConfig sysConfig,
													  String diarydate) {
		List<IntestineCheck> lst = new ArrayList<IntestineCheck>();
		try {
			// Clearing the entry first makes the read below always blank, so the else branch runs
			// and a fresh request is made on every call.
			sysConfig.setCustomConfig("Intestine_check_Content"
					+ diarydate, "");
			String strtemp = sysConfig.getCustomConfig(
					"Intestine_check_Content" + diarydate, "");
			if (!BaseUtil.isSpace(strtemp)) {
				JSONObject data = new JSONObject(strtemp);
				lst = JSONToListUtil.getJSONIntestineCheck(data);
			} else {
				lst = refreshIntestineCheckList(sysConfig, diarydate);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取日记点评列表（实时刷新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<IntestineCheck> refreshIntestineCheckList(SysConfig sysConfig,
			String diarydate) {
		List<IntestineCheck> lst = new ArrayList<IntestineCheck>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("diaryDate", diarydate);

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestine/getdiarychecklist.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					// If the parse fails, or any item's getCheckResult() returns null, an
					// exception lands in the inner catch. In that case neither the score nor the
					// content below is stored.
					lst = JSONToListUtil
							.getJSONIntestineCheck(resultJSONVO.getData());

					// The score adds 25 for each check whose result is "1". For example, four
					// checks with results "1","0","1","1" give 75. Checks with any other result
					// add nothing.
					int score = 0;
					for (IntestineCheck item : lst) {
						if (item.getCheckResult().equals("1")) // 1==已完成
							score += 25;
					}

					// The score is stored as a string per diary date, so the key for each date
					// holds that day's total. It is written before the content key.
					sysConfig.setCustomConfig(
							"Intestine_check_Score" + diarydate,
							"" + score);

					sysConfig.setCustomConfig(
							"Intestine_check_Content" + diarydate,
							resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 完成单个点评（仅限当天）
	 * 
	 */
	public boolean sendCheck(String diarydate, String itemid,
			String resulttext, SysConfig sysConfig) {

		// The date must equal DateUtil.getToday() exactly as a string. Any other date returns
		// false without sending a request.
		if(!diarydate.equals(DateUtil.getToday())) {
			return false;
		}

		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("diaryDate", diarydate);
			params.put("checkType", itemid);
			// The check is always saved as "1", the same value the score loop counts, so each
			// successful save can raise that day's score by 25.
			params.put("checkResult", "1");
			params.put("content", resulttext);

			ResultVo resultVO = WebUtil.getResultVoFile(
					"xsd/api/intestine/savediarycheck.jspx", params, context,
					null);
			LogUtil.e("resultVO.getCode()=" + resultVO.getCode());

			if (resultVO != null) {
				if (resultVO.getCode().equals("100")) {
					// The list is refreshed after the save so the cached content and score for
					// that date include the new check. The method returns true even if this
					// refresh fails, because the refresh catches its own errors.
					refreshIntestineCheckList(sysConfig, diarydate);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 完成单个点评 图片
	 * 
	 */
	public boolean sendCheck(String diarydate,String itemid,File file,
							SysConfig sysConfig) {

		List<QuestionnaireItemVo> lst = new ArrayList<QuestionnaireItemVo>();
		try {

			// This variant sends an empty content field and uploads the file through WebPicUtil.
			// Afterwards it refreshes the list the same way as the text variant.
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");
			params.put("diaryDate", diarydate);
			params.put("checkType", itemid);
			params.put("checkResult", "1");
			params.put("content", "");

            ResultVo resultVO = WebPicUtil.getResultVoFile(
					"xsd/api/intestine/savediarycheckfile.jspx", params, context,
					file);
			LogUtil.e("resultVO.getCode()=" + resultVO.getCode());

			if (resultVO != null) {
				if (resultVO.getCode().equals("100")) {
					// The refresh again updates both the check content and the score keys for this
					// date before true is returned.
					refreshIntestineCheckList(sysConfig, diarydate);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取调理进度历史（优先缓存-不检查更新）
     */
	public List<IntestineHistory> getIntestineHistory(SysConfig sysConfig) {
		List<IntestineHistory> lst = new ArrayList<IntestineHistory>();
		try {
			String strtemp = sysConfig.getCustomConfig(
					"config_intestine_history", "");
			// Blank cached history falls back to a network refresh. Any non-blank string is parsed
			// and used as is, with no update check.
			if (!BaseUtil.isSpace(strtemp)) {
				JSONObject data = new JSONObject(strtemp);
				lst = JSONToListUtil.getJSONIntestineHistory(data);
			} else {
				lst = refreshIntestineHistory(sysConfig);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取调理进度历史（实时刷新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<IntestineHistory> refreshIntestineHistory(SysConfig sysConfig) {
		List<IntestineHistory> lst = new ArrayList<IntestineHistory>();
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestine/getuserintestinehistory.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
					lst = JSONToListUtil
							.getJSONIntestineHistory(resultJSONVO.getData());
							// The history is cached only after parsing succeeds, under the same
							// key that getIntestineHistory reads.
							sysConfig.setCustomConfig(
									"config_intestine_history", resultJSONVO
											.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 结束调理
	 * 
	 */
	public void closeIntestineProgramme(SysConfig sysConfig) {
		try {

			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");


			// The request uses only the token and source. No data from the response is stored, and
			// nothing is returned to the caller.
			ResultVo resultVO = WebUtil.getResultVoFile(
					"xsd/api/intestine/closeintestineprogramme.jspx",
					params, context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultVO.getCode());
			if (resultVO != null) {
				resultVO.getCode().equals("100");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取调查结果列表（优先缓存-不检查更新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<IntestineQuestionResultA> getIntestineQuestionResultAList(SysConfig sysConfig) {
		List<IntestineQuestionResultA> lst = new ArrayList<IntestineQuestionResultA>();
		try {
			String strtemp = sysConfig.getCustomConfig(
					"Intestine_Question_Result_List", "");
			// Blank or missing cached text triggers refreshIntestineQuestionResultAList. A stored
			// string is parsed without contacting the server.
			if (!BaseUtil.isSpace(strtemp)) {
				JSONObject data = new JSONObject(strtemp);
				lst = JSONToListUtil.getJSONIntestineQuestionResultA(data);
			} else {
				lst = refreshIntestineQuestionResultAList(sysConfig);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * 获取调查结果列表（实时刷新）
	 * 
	 * @param sysConfig
	 * @return
	 */
	public List<IntestineQuestionResultA> refreshIntestineQuestionResultAList(SysConfig sysConfig) {
		List<IntestineQuestionResultA> lst = new ArrayList<IntestineQuestionResultA>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", sysConfig.getToken());
			params.put("from", "android");

			ResultJSONVo resultJSONVO = WebUtil.getResultJSONVoFile(
					"xsd/api/intestinequestion/getquestionnaireresultlist.jspx", params,
					context, null);
			LogUtil.e("resultJSONVO.getCode()=" + resultJSONVO.getCode());
			if (resultJSONVO != null && resultJSONVO.getCode().equals("100")) {
				try {
				// Parsing comes first, so a response that getJSONIntestineQuestionResultA rejects
				// is never written to the list cache.
				lst = JSONToListUtil
						.getJSONIntestineQuestionResultA(resultJSONVO.getData());
				// This key is what getIntestineQuestionResultAList reads. It is separate from the
				// single-result keys written by sendResult and getResult.
				sysConfig.setCustomConfig(
						"Intestine_Question_Result_List",
						resultJSONVO.getData().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lst;
	}

}
