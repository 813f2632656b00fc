/*
 * Turns org.json objects from server replies into entity objects through one shared Gson instance.
 * A public getter passes either data itself or each element of its "list" array to object().
 * object() first renames every top-level key to the matching entity field name, ignoring case,
 * then lets Gson read the renamed text, with Date fields going through a custom deserializer. Any
 * failure inside Gson surfaces as a JSONException naming the entity class. A few getters then
 * stamp the caller's user id onto each converted item.
 */
package com.torvinia.health.util;

import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.entity.FriendWeigtResultVo;
import com.torvinia.health.entity.IntestineCheck;
import com.torvinia.health.entity.IntestineHistory;
import com.torvinia.health.entity.IntestineQuestionResultA;
import com.torvinia.health.entity.KnowledgeCategory;
import com.torvinia.health.entity.LibAccessTrackingSwitch;
import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.entity.SysHaQuestionaire;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.entity.UsrHaResult;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.WeightCheck;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.entity.WeightHistory;
import com.torvinia.health.entity.WeightRecord;
import com.torvinia.health.entity.common.AdviceType;
import com.torvinia.health.entity.common.AiReport;
import com.torvinia.health.entity.common.BookingItemVo;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.entity.common.CategoryVO;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.CustomManagementVo;
import com.torvinia.health.entity.common.DailyNoteVo;
import com.torvinia.health.entity.common.DraRiskVo;
import com.torvinia.health.entity.common.FaceResultVo;
import com.torvinia.health.entity.common.FeedbackVo;
import com.torvinia.health.entity.common.FriendStepVo;
import com.torvinia.health.entity.common.HealthQuestion;
import com.torvinia.health.entity.common.IdNameVo;
import com.torvinia.health.entity.common.ItemPeopleAllSeeVo;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.ManagementDateVo;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.entity.common.MaterialDetailVO;
import com.torvinia.health.entity.common.MyHealthVO;
import com.torvinia.health.entity.common.PavilionVo;
import com.torvinia.health.entity.common.ProductByCategoryVO;
import com.torvinia.health.entity.common.ProductVo;
import com.torvinia.health.entity.common.Question;
import com.torvinia.health.entity.common.QuestionVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireResultAVo;
import com.torvinia.health.entity.common.QuestionnaireResultVo;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.entity.common.QuickAccessContainerVo;
import com.torvinia.health.entity.common.QuickAccessVo;
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.entity.common.RiskQuestion;
import com.torvinia.health.entity.common.SysAcademyCategoryVo;
import com.torvinia.health.entity.common.SysAcademyContentDetailVo;
import com.torvinia.health.entity.common.SysAcademyContentVo;
import com.torvinia.health.entity.common.SysAcademyItemVo;
import com.torvinia.health.entity.common.SysHaAction;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.entity.common.TipVo;
import com.torvinia.health.entity.common.TizhiQuestion;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.entity.common.UsrCustomManagementVo;
import com.torvinia.health.entity.common.UsrManagementContentDetailVo;
import com.torvinia.health.entity.common.UsrManagementGroupMemberRankVo;
import com.torvinia.health.entity.common.UsrManagementGroupMemberVo;
import com.torvinia.health.entity.common.UsrManagementGroupRankVo;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 把服务器返回的 JSON 转成实体：列表在 data 的 "list" 里，单个对象就是 data 本身。
 * JSON 的键按实体的字段名对应（不分大小写）；日期可为 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd 或毫秒数。
 */
public class JSONToListUtil {

	/**
	 * Gson instances are thread-safe, so this one is shared by every conversion. Its Date adapter
	 * applies to Date fields at any depth, including inside nested objects whose keys are not
	 * renamed.
	 */
	private static final Gson gson = new GsonBuilder()
			.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, ctx) -> {
				if (json.isJsonNull()) {
					return null;
				}
				// getAsString returns the text of a string or number value. An object or array
				// here throws, and object() reports that as a JSONException.
				String text = json.getAsString();
				if (BaseUtil.isSpace(text)) {
					return null;
				}
				// Nine or more digits, whether a string or a JSON number, are read as epoch
				// milliseconds. A shorter digit run falls through to pattern parsing.
				if (text.matches("\\d{9,}")) {
					return new Date(Long.parseLong(text));
				}
				// The text length picks the pattern. Anything longer than 10 characters is parsed
				// as date and time, otherwise as a date only, so a 10-character yyyy-MM-dd value
				// gets midnight in the default time zone.
				Date date = DateUtil.getDate(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", text);
				if (date == null) {
					// Unparseable text is an error rather than a null field; object() turns it
					// into a JSONException.
					throw new JsonParseException("date: " + text);
				}
				return date;
			}).create();

	/** data 中 "list" 数组的每一项转成 cls */
	private static <T> List<T> list(JSONObject data, Class<T> cls) throws JSONException {
		// A null data object, a missing key and a JSON null under "list" all give a new, empty,
		// modifiable list.
		if (data == null || !data.has("list") || data.isNull("list")) {
			return new ArrayList<T>();
		}
		Object list = data.get("list");
		// "list" may hold an array or its text form, such as a string containing a JSON array. Any
		// other value that is not array text makes the JSONArray constructor throw JSONException.
		return list(list instanceof JSONArray ? (JSONArray) list : new JSONArray(list.toString()), cls);
	}

	private static <T> List<T> list(JSONArray array, Class<T> cls) throws JSONException {
		List<T> result = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// Every element must be a JSON object. A non-object element, or any entity that fails
			// to convert, throws, and no partial list is returned.
			result.add(object(array.getJSONObject(i), cls));
		}
		return result;
	}

	/** 一个 JSON 对象转成 cls */
	private static <T> T object(JSONObject json, Class<T> cls) throws JSONException {
		try {
			// Conversion goes through text: the renamed object is serialized and Gson parses it
			// again, so nested JSONObject and JSONArray values are read from their JSON text. A
			// null json throws NullPointerException inside this try, and that is reported as a
			// JSONException too.
			return gson.fromJson(fieldNames(json, cls).toString(), cls);
		} catch (RuntimeException e) {
			// Every runtime failure from renaming or from Gson, such as a bad date or a number
			// mismatch, is rethrown as a checked JSONException prefixed with the entity's simple
			// class name. The original exception is not attached as the cause.
			throw new JSONException(cls.getSimpleName() + ": " + e.getMessage());
		}
	}

	/** 把键改成实体里同名（不分大小写）的字段名，嵌套的对象与列表不变 */
	private static JSONObject fieldNames(JSONObject json, Class<?> cls) throws JSONException {
		// Only top-level keys are renamed; nested objects keep their server keys and must match
		// their own field names exactly for Gson. Two keys that differ only in case map to the
		// same field, and the one put later replaces the other.
		JSONObject renamed = new JSONObject();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// A key with no matching field keeps its name, and Gson skips keys that match no
			// field.
			renamed.put(fieldName(cls, key), json.get(key));
		}
		return renamed;
	}

	private static String fieldName(Class<?> cls, String key) {
		// Searches the class and then each superclass up to Object, returning the first non-static
		// field whose name equals the key ignoring case, so a subclass field wins over a
		// superclass one. This reflection scan runs for every key of every object converted.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(key)) {
					return field.getName();
				}
			}
		}
		return key;
	}


	/**
	 * Each getter below that takes only data converts every element of data's "list" through
	 * list(JSONObject, Class). A missing list therefore gives an empty result, and one bad element
	 * fails the whole call.
	 */
	public static List<CategoryVO> getCategories(JSONObject data) throws JSONException {
		return list(data, CategoryVO.class);
	}

	public static List<ProductByCategoryVO> getProducts(JSONObject data) throws JSONException {
		return list(data, ProductByCategoryVO.class);
	}

	public static List<AdviceType> getJSONAdviceType(JSONObject data) throws JSONException {
		return list(data, AdviceType.class);
	}

	public static List<AiReport> getJSONAiReport(JSONObject data) throws JSONException {
		return list(data, AiReport.class);
	}

	public static List<BookingVo> getJSONBooking(JSONObject data) throws JSONException {
		return list(data, BookingVo.class);
	}

	public static List<BookingItemVo> getJSONBookingItem(JSONObject data) throws JSONException {
		return list(data, BookingItemVo.class);
	}

	public static List<ContentVo> getJSONContent(JSONObject data) throws JSONException {
		return list(data, ContentVo.class);
	}

	public static List<UsrManagementContentDetailVo> getJSONContentDetail(JSONObject data) throws JSONException {
		return list(data, UsrManagementContentDetailVo.class);
	}

	public static List<DailyNoteVo> getJSONContentFromDailyNote(JSONObject data) throws JSONException {
		return list(data, DailyNoteVo.class);
	}

	public static List<ItemPeopleAllSeeVo> getJSONContentFromPeopleAllSee(JSONObject data) throws JSONException {
		return list(data, ItemPeopleAllSeeVo.class);
	}

	public static List<QuickAccessVo> getJSONContentFromQuickAccess(JSONObject data) throws JSONException {
		return list(data, QuickAccessVo.class);
	}

	public static List<QuickAccessContainerVo> getJSONContentFromQuickAccessContainer(JSONObject data) throws JSONException {
		return list(data, QuickAccessContainerVo.class);
	}

	public static List<TipVo> getJSONContentFromTipVo(JSONObject data) throws JSONException {
		return list(data, TipVo.class);
	}

	public static List<DraRiskVo> getJSONDraRiskVo(JSONObject data) throws JSONException {
		return list(data, DraRiskVo.class);
	}

	public static List<FaceResultVo> getJSONFaceResult(JSONObject data) throws JSONException {
		return list(data, FaceResultVo.class);
	}

	public static List<FriendStepVo> getJSONFriendStep(JSONObject data) throws JSONException {
		return list(data, FriendStepVo.class);
	}

	public static List<FriendWeigtResultVo> getJSONFriendWeigtResult(JSONObject data) throws JSONException {
		return list(data, FriendWeigtResultVo.class);
	}

	public static List<HealthQuestion> getJSONHealthQuestion(JSONObject data) throws JSONException {
		return list(data, HealthQuestion.class);
	}

	public static List<IdNameVo> getJSONIdName(JSONObject data) throws JSONException {
		return list(data, IdNameVo.class);
	}

	public static List<IntestineCheck> getJSONIntestineCheck(JSONObject data) throws JSONException {
		return list(data, IntestineCheck.class);
	}

	public static List<IntestineHistory> getJSONIntestineHistory(JSONObject data) throws JSONException {
		return list(data, IntestineHistory.class);
	}

	public static List<IntestineQuestionResultA> getJSONIntestineQuestionResultA(JSONObject data) throws JSONException {
		return list(data, IntestineQuestionResultA.class);
	}

	public static List<KeyValueVo> getJSONKeyValue(JSONObject data) throws JSONException {
		return list(data, KeyValueVo.class);
	}

	public static List<KnowledgeCategory> getJSONKnowledgeCategory(JSONObject data) throws JSONException {
		return list(data, KnowledgeCategory.class);
	}

	public static List<LibAccessTrackingSwitch> getJSONLibAccessTrackingSwitch(JSONObject data) throws JSONException {
		return list(data, LibAccessTrackingSwitch.class);
	}

	public static List<ManagementDateVo> getJSONManagementDateVo(JSONObject data) throws JSONException {
		return list(data, ManagementDateVo.class);
	}

	public static List<ManagementInfoVo> getJSONManagementInfoVo(JSONObject data) throws JSONException {
		return list(data, ManagementInfoVo.class);
	}

	public static List<ManagementVo> getJSONManagementVo(JSONObject data) throws JSONException {
		return list(data, ManagementVo.class);
	}

	public static List<NewsVo> getJSONNewsVo(JSONObject data) throws JSONException {
		return list(data, NewsVo.class);
	}

	public static List<PavilionVo> getJSONPavilion(JSONObject data) throws JSONException {
		return list(data, PavilionVo.class);
	}

	public static List<Question> getJSONQuestion(JSONObject data) throws JSONException {
		return list(data, Question.class);
	}

	public static List<QuestionnaireVo> getJSONQuestionnaire(JSONObject data) throws JSONException {
		return list(data, QuestionnaireVo.class);
	}

	public static List<QuestionnaireItemVo> getJSONQuestionnaireItem(JSONObject data) throws JSONException {
		return list(data, QuestionnaireItemVo.class);
	}

	public static List<QuestionnaireResultVo> getJSONQuestionnaireResult(JSONObject data) throws JSONException {
		return list(data, QuestionnaireResultVo.class);
	}

	public static List<QuestionnaireResultAVo> getJSONQuestionnaireResultA(JSONObject data) throws JSONException {
		return list(data, QuestionnaireResultAVo.class);
	}

	public static List<ReportVo> getJSONReport(JSONObject data) throws JSONException {
		return list(data, ReportVo.class);
	}

	public static List<SysHaAction> getJSONSysHaAction(JSONObject data) throws JSONException {
		return list(data, SysHaAction.class);
	}

	public static List<SysVideoVo> getJSONSysVideo(JSONObject data) throws JSONException {
		return list(data, SysVideoVo.class);
	}

	public static List<TizhiQuestion> getJSONTizhiQuestion(JSONObject data) throws JSONException {
		return list(data, TizhiQuestion.class);
	}

	public static List<UserVo> getJSONUser(JSONObject data) throws JSONException {
		return list(data, UserVo.class);
	}

	public static List<UsrClock> getJSONUsrClock(JSONObject data) throws JSONException {
		return list(data, UsrClock.class);
	}

	public static List<UsrCustomManagementVo> getJSONUsrCustomManagement(JSONObject data) throws JSONException {
		return list(data, UsrCustomManagementVo.class);
	}

	public static List<UsrManagementGroupMemberRankVo> getJSONUsrManagementGroupMemberRankVo(JSONObject data) throws JSONException {
		return list(data, UsrManagementGroupMemberRankVo.class);
	}

	public static List<UsrManagementGroupMemberVo> getJSONUsrManagementGroupMemberVo(JSONObject data) throws JSONException {
		return list(data, UsrManagementGroupMemberVo.class);
	}

	public static List<UsrManagementGroupRankVo> getJSONUsrManagementGroupRankVo(JSONObject data) throws JSONException {
		return list(data, UsrManagementGroupRankVo.class);
	}

	public static List<UsrManagementGroupVo> getJSONUsrManagementGroupVo(JSONObject data) throws JSONException {
		return list(data, UsrManagementGroupVo.class);
	}

	public static List<WeatherInfo> getJSONWeatherInfo(JSONObject data) throws JSONException {
		return list(data, WeatherInfo.class);
	}

	public static List<WeightCheck> getJSONWeightCheck(JSONObject data) throws JSONException {
		return list(data, WeightCheck.class);
	}

	public static List<WeightContentVo> getJSONWeightContentVo(JSONObject data) throws JSONException {
		return list(data, WeightContentVo.class);
	}

	public static List<WeightHistory> getJSONWeightHistory(JSONObject data) throws JSONException {
		return list(data, WeightHistory.class);
	}

	public static List<WeightRecord> getJSONWeightRecord(JSONObject data) throws JSONException {
		return list(data, WeightRecord.class);
	}

	public static List<QuestionVo> getJSONWuzangQuestion(JSONObject data) throws JSONException {
		return list(data, QuestionVo.class);
	}

	public static List<SysAcademyItemVo> getJSONSysAcademyItem(JSONObject data) throws JSONException {
		return list(data, SysAcademyItemVo.class);
	}

	public static List<SysAcademyCategoryVo> getJSONSysAcademyCategory(JSONObject data) throws JSONException {
		return list(data, SysAcademyCategoryVo.class);
	}

	public static List<SysAcademyContentVo> getJSONSysAcademyContent(JSONObject data) throws JSONException {
		return list(data, SysAcademyContentVo.class);
	}

	public static List<SysAcademyContentDetailVo> getJSONSysAcademyContentDetail(JSONObject data) throws JSONException {
		return list(data, SysAcademyContentDetailVo.class);
	}

	public static List<FeedbackVo> getJSONFeedback(JSONObject data) throws JSONException {
		return list(data, FeedbackVo.class);
	}

	public static List<RiskQuestion> getJSONRiskQuestion(JSONObject data) throws JSONException {
		return list(data, RiskQuestion.class);
	}

	public static List<ProductVo> getJSONProduct(JSONObject data) throws JSONException {
		return list(data, ProductVo.class);
	}

	/**
	 * The getters from here through getMyHealthVO convert data itself rather than a "list" array.
	 * A null data yields a JSONException, not a null result.
	 */
	public static CustomManagementVo getJSONCustomManagement(JSONObject data) throws JSONException {
		return object(data, CustomManagementVo.class);
	}

	public static MaterialDetailVO getMaterialDetail(JSONObject data) throws JSONException {
		return object(data, MaterialDetailVO.class);
	}

	public static MyHealthVO getMyHealthVO(JSONObject data) throws JSONException {
		return object(data, MyHealthVO.class);
	}

	/** 每日摘要；userID 不存入摘要 */
	public static List<SysSendDigest> getJSONSysSendDigest(int userID, JSONObject data) throws JSONException {
		return list(data, SysSendDigest.class);
	}

	/** 首页广告；userID 不存入广告 */
	public static List<EprTopAdvertising> getJSONEprTopAdvertising(int userID, JSONObject data) throws JSONException {
		return list(data, EprTopAdvertising.class);
	}

	/** 健康评估问题；userID 不存入问题 */
	public static List<SysHaQuestionaire> getJSONSysHaQuestionaire(int userID, JSONObject data) throws JSONException {
		return list(data, SysHaQuestionaire.class);
	}

	/** 打卡事件，归到 userID 名下 */
	public static List<UsrAction> getJSONUsrAction(int userID, JSONObject data) throws JSONException {
		// The id is set after Gson has filled the entity, so it replaces any user id value the
		// JSON itself carried.
		List<UsrAction> list = list(data, UsrAction.class);
		for (UsrAction vo : list) {
			vo.setUserID(userID);
		}
		return list;
	}

	/** 健康评估答案，归到 userID 名下 */
	public static List<UsrHaResult> getJSONUsrHaResult(int userID, JSONObject data) throws JSONException {
		List<UsrHaResult> list = list(data, UsrHaResult.class);
		for (UsrHaResult vo : list) {
			vo.setUserID(userID);
		}
		return list;
	}

	/** 消息，归到 userID 名下 */
	public static List<UsrMessage> getJSONUsrMessage(int userID, JSONObject data) throws JSONException {
		List<UsrMessage> list = list(data, UsrMessage.class);
		for (UsrMessage vo : list) {
			vo.setUserID(userID);
		}
		return list;
	}

	/** 检测结果（list 为 JSON 数组文本），归到 userID 名下 */
	public static List<UsrTestResult> getJSONUsrTestResult(int userID, String list) throws JSONException {
		// Here the input is raw JSON array text rather than a data object with "list". Malformed
		// text throws JSONException from the JSONArray constructor, and the id is stored with
		// setUserSysID rather than setUserID.
		List<UsrTestResult> result = list(new JSONArray(list), UsrTestResult.class);
		for (UsrTestResult vo : result) {
			vo.setUserSysID(userID);
		}
		return result;
	}

	/** 计步日记（list 为 JSON 数组文本），归到 userID 名下 */
	public static List<UsrDiaryStep> getJSONUsrDiaryStep(int userID, String list) throws JSONException {
		List<UsrDiaryStep> result = list(new JSONArray(list), UsrDiaryStep.class);
		for (UsrDiaryStep vo : result) {
			vo.setUserSysID(userID);
		}
		return result;
	}
}
