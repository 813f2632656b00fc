/*
 * Turns JSON response strings from the server into value objects, plain values or a stored login
 * profile. Most methods follow one pattern: build an org.json JSONObject, find the payload
 * (top-level "data" as an array or object, or an array under data.list, data.reslist,
 * data.checkList or response.data.list), bind each element to the requested class with Gson, and
 * on any exception log it and return an empty list, null, false, an empty string or a fixed
 * fallback. parseAndSaveLogin copies the decoded login fields into App.profileStore(). Three
 * parsers are suspend functions that switch to Dispatchers.IO. extractData and extractField let
 * malformed JSON throw to their caller.
 */
package app.health.tag

import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CHILDREN_VO
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO
import com.torvinia.health.news.v6.vo.HEALTH_TYPE_VO
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.news.v6.vo.PROMOTION_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.vo.AI_CHAT_HISTORY_VO
import com.torvinia.health.vo.AI_KNOWLEDGE_ITEM_VO
import com.torvinia.health.vo.AI_SESSION_VO
import com.torvinia.health.vo.AI_SHOPPING_ADDR_VO
import com.torvinia.health.vo.AI_SSE_VO
import com.torvinia.health.vo.BOOKING_AREA_VO
import com.torvinia.health.vo.BOOKING_EVALUATE_BEFORE_BOOKING_VO
import com.torvinia.health.vo.BOOKING_SUCCESS_VO
import com.torvinia.health.vo.BOOKING_TIME_VO
import com.torvinia.health.vo.BOOKING_VO
import com.torvinia.health.vo.COURSES_GROUP_INFO_VO
import com.torvinia.health.vo.COURSES_GROUP_VO
import com.torvinia.health.vo.COURSES_VO
import com.torvinia.health.vo.COURSE_GROUP_CLOCK_IN_VO
import com.torvinia.health.vo.COURSE_GROUP_MEMBER_VO
import com.torvinia.health.vo.COURSE_GROUP_RANK_VO
import com.torvinia.health.vo.COURSE_QUESTION_CHOICE_QUESTION_VO
import com.torvinia.health.vo.COURSE_QUESTION_VO
import com.torvinia.health.vo.DAILY_TIP_VO
import com.torvinia.health.vo.EVALUATE_HISTORY_VO
import com.torvinia.health.vo.EVALUATE_RESULT_VO
import com.torvinia.health.vo.APP_VO as VersionInfo
import com.torvinia.health.vo.EVALUATE_VO
import com.torvinia.health.vo.EXERCISE_VO
import com.torvinia.health.vo.FAMILY_MEMBER_VO
import com.torvinia.health.vo.FEEDBACK_HISTORY_VO
import com.torvinia.health.vo.FEEDBACK_TYPE_VO
import com.torvinia.health.vo.HEALTH_DATA_VO
import com.torvinia.health.vo.HEALTH_H_DATA_QUESTION_VO
import com.torvinia.health.vo.HEALTH_H_DATA_RESULT_DISEASE_RISK_VO
import com.torvinia.health.vo.HEALTH_H_DATA_RESULT_VO
import com.torvinia.health.vo.HEALTH_H_QUESTIONS_DISEASE_RISK_VO
import com.torvinia.health.vo.KV_VO
import com.torvinia.health.vo.LOGIN_VO
import com.torvinia.health.vo.MATERIAL_CATEGORY_VO
import com.torvinia.health.vo.MATERIAL_PRODUCT_DETAIL_VO
import com.torvinia.health.vo.MATERIAL_PRODUCT_VO
import com.torvinia.health.vo.MEMBER_VO
import com.torvinia.health.vo.MONITOR_HISTORY_VO
import com.torvinia.health.vo.MONITOR_QUESTION_VO
import com.torvinia.health.vo.MONITOR_VO
import com.torvinia.health.vo.MY_HEALTH_VO
import com.torvinia.health.vo.NORMAL_VO
import com.torvinia.health.vo.QUICK_ACCESS_VO
import com.torvinia.health.vo.REGION_VO
import com.torvinia.health.vo.REPORTS_VO
import com.torvinia.health.vo.TIP_VO
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO
import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO
import com.torvinia.health.vo.TOOL_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object JsonParseUtil {

    /**
     * 检验服务返回码 是否请求成功
     * */
    fun isSuccessCode(result: String): Boolean {
        // The code accepts two values as success. For example, {"code":"0"} and {"code":"100"}
        // both give true, {"code":"1"} gives false, and input with no "code" key or that is not a
        // JSON object throws, which the catch turns into false.
        try {
            // getString throws when "code" is absent, so a response without a code is never
            // reported as successful.
            val code = JSONObject(result).getString("code")
            return (code == "0" || code == "100")
        } catch (e: Exception) {
            Logger.error("JsonParseUtil paresCodeState 解析异常")
            e.printStackTrace()
        }

        // Reached only when parsing threw. A malformed response and a clear failure code both give
        // false, so callers cannot tell them apart from the return value.
        return false
    }

    /**
     * 从服务业务码中返回的json串中提取data字段值
     * */
    fun extractData(result: String): String {
        // An empty input returns "" before any JSON parsing. A non-empty string that is not a JSON
        // object reaches the JSONObject constructor below without a try, so its exception goes to
        // the caller.
        if (result.isEmpty()) {
            Logger.error("输入 JSON 为空")
            return ""
        }

        // optString gives an empty string rather than throwing when "data" is missing, so a
        // missing key, an empty value and an empty input all end as "" for the caller.
        val dataStr = JSONObject(result).optString("data")

        // Only the empty case is logged here, at debug level, because an empty "data" is a normal
        // response and not a parse error.
        if (dataStr.isNullOrEmpty()) {
            Logger.debug("JSON 中 'data' 字段为空或无数据")
            return ""
        }

        return dataStr
    }

    /**
     * 从服务业务码中返回的json串中提取key字段值
     * */
    fun extractField(key: String, result: String): String {
        // An empty key is rejected along with an empty input, because optString("") would look up
        // a key with an empty name rather than fail.
        if (result.isEmpty() || key.isEmpty()) {
            Logger.error("输入 key- JSON 为空")
            return ""
        }

        // Same lookup as extractData but with a caller-chosen key. The parse is again outside any
        // try, so malformed non-empty input throws to the caller.
        val dataStr = JSONObject(result).optString(key)
        if (dataStr.isNullOrEmpty()) {
            Logger.error("JSON 中 'key' 字段为空或无数据")
            return ""
        }

        return dataStr
    }

    /**
     * 解析list
     * */
    @JvmStatic
    fun <T> parseList(result: String?, clazz: Class<T>): List<T> {
        // The list is created before the try, so every exit path returns this same object: empty
        // on early exits, and partly filled if an element fails midway.
        val list = mutableListOf<T>()

        // Null and "" are both treated as no data and give an empty list without touching
        // org.json.
        if (result.isNullOrEmpty()) {
            Logger.error("输入 JSON 为空")
            return list
        }

        try {
            val jsonObject = JSONObject(result)
            // optJSONArray returns null instead of throwing when "data" is absent or is not an
            // array. A response whose "data" is an object therefore gives an empty list here,
            // whereas the getJSONArray-based parsers below throw and log.
            val dataArray = jsonObject.optJSONArray("data")

            if (dataArray == null || dataArray.length() == 0) {
                Logger.debug("JSON 中 'data' 字段为空或无数据")
                return list
            }

            // Elements are converted in index order. If one fails, the earlier ones stay in the
            // list. For example, with data [{…},{…},7], getJSONObject(2) throws, the catch logs,
            // and a list of two items is returned.
            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                // Each element is turned back into JSON text and bound to clazz by a new Gson
                // instance. By default Gson ignores JSON fields that clazz does not declare.
                val item: T = Gson().fromJson(itemObject.toString(), clazz)
                list.add(item)
            }
        } catch (e: Exception) {
            // On failure the whole input string is logged before the target type name, so the log
            // holds the complete server response.
            Logger.error("输入 JSON 内容: $result")
            Logger.error("解析异常（目标类型：${clazz.simpleName}）: ${e.message}")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析对象
     * */
    @JvmStatic
    fun <T> parseObject(result: String, clazz: Class<T>): T? {
        // Typed by clazz, so callers read the fields directly. It is null on any failure.
        var obj: T? = null
        // getString throws when "data" is missing. The catch then leaves obj at its initial null,
        // so callers get null for a missing key and for bad JSON alike.
        try {
            val dataStr = JSONObject(result).getString("data")
            // Gson binds the text of the "data" value. The top-level envelope keys, such as
            // "code", are not part of the result.
            obj = Gson().fromJson(dataStr, clazz)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseClasss 解析异常")
            e.printStackTrace()
        }

        return obj
    }

    /**
     * 解析登录数据
     * */
    @JvmStatic
    fun parseAndSaveLogin(result: String): Boolean {
        try {
            // The code check runs first, so a response with a failure code returns false before
            // anything is parsed or written to the profile store.
            if (!isSuccessCode(result)) return false

            // getJSONObject requires "data" to be a JSON object. A missing or non-object value
            // throws here, before any store write, so a failed parse leaves the stored profile as
            // it was.
            val loginData = Gson().fromJson(
                JSONObject(result).getJSONObject("data").toString(), LOGIN_VO::class.java
            )

            // Copies the decoded login fields one by one into the shared profile store returned by
            // App.profileStore(). Fields of LOGIN_VO that are not listed here are not stored.
            App.profileStore().apply {
                canBooking = loginData.canBooking
                canChangeInfo = loginData.canChangeInfo
                hasAccount = loginData.hasAccount
                // A missing qqopenid is stored as an empty string, not null. wxOpenId below gets
                // the same treatment, while the other fields are copied as Gson produced them.
                qqOpenId = loginData.qqopenid ?: ""
                userBirth = loginData.userBirth
                userCard = loginData.userCard
                userCity = loginData.userCity
                userFirstEstimate = loginData.userFirstEstimate
                userHome = loginData.userHome
                userId = loginData.userID
                userLocation = loginData.userLocation
                userName = loginData.userName
                userPhone = loginData.userPhone
                userPhoto = loginData.userPhoto
                userNickname = loginData.userNickname
                userSex = loginData.userSex
                userStepTarget = loginData.userStepTarget
                userToken = loginData.userToken
                wxOpenId = loginData.wxopenid ?: ""
            }

            // true means the code check passed, "data" decoded as a LOGIN_VO, and every assignment
            // above ran.
            return true
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseLOGIN 解析异常")
            e.printStackTrace()
        }

        return false
    }

    /**
     * 解析家庭成员数据
     * */
    @JvmStatic
    fun parseFamilyMember(result: String): FAMILY_MEMBER_VO? {
        // Reads "data" with getString and gives that text to Gson. A missing "data" key or bad
        // JSON ends in the catch with a null result.
        var list: FAMILY_MEMBER_VO? = null
        try {
            val dataStr = JSONObject(result).getString("data")
            list = Gson().fromJson(dataStr, FAMILY_MEMBER_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMEMBER_FAMILY 解析异常")
            e.printStackTrace()
            list = null
        }

        return list
    }

    /**
     * 解析成员列表
     * */
    @JvmStatic
    fun parseMembers(result: String): List<MEMBER_VO> {
        val list = mutableListOf<MEMBER_VO>()

        try {
            val jsonObject = JSONObject(result)
            // This response keeps its members under data.list, so both getJSONObject("data") and
            // getJSONArray("list") must succeed. A missing level gives an empty list through the
            // catch.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: MEMBER_VO =
                    Gson().fromJson(itemObject.toString(), MEMBER_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMEMBER 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析随访预约
     * */
    @JvmStatic
    fun parseMonitor(result: String): MONITOR_VO? {
        var list: MONITOR_VO? = null
        try {
            // Unlike the "data" parsers, the whole response object is bound to MONITOR_VO. The
            // round trip through JSONObject means org.json rejects malformed text before Gson sees
            // it.
            val dataStr = JSONObject(result)
            list = Gson().fromJson(dataStr.toString(), MONITOR_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMONITOR 解析异常")
            e.printStackTrace()
            list = null
        }

        return list
    }

    /**
     * 解析穴位图片
     * */
    @JvmStatic
    fun parseAcupointImages(result: String): List<String> {
        val list = mutableListOf<String>()

        try {
            val jsonObject = JSONObject(result)
            // Expects a top-level "data" array of objects. A missing or non-array "data" throws
            // and gives an empty list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                // Only each element's "value" string is kept. An element without "value" throws
                // and stops the loop, so strings read before it are still returned.
                val item: String = itemObject.getString("value")
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseACUPOINT_IMGS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析预约历史
     * */
    @JvmStatic
    fun parseMonitorHistories(result: String): List<MONITOR_HISTORY_VO> {
        val list = mutableListOf<MONITOR_HISTORY_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Top-level "data" array layout. Missing "data" and partial failures are handled as in
            // the other list parsers: empty or partly filled list, never an exception.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: MONITOR_HISTORY_VO =
                    Gson().fromJson(itemObject.toString(), MONITOR_HISTORY_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMONITOR_HISTORYS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析询问提问
     * */
    @JvmStatic
    fun parseMonitorQuestions(result: String): List<MONITOR_QUESTION_VO> {
        val list = mutableListOf<MONITOR_QUESTION_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Questions come as a top-level "data" array of objects, each bound to
            // MONITOR_QUESTION_VO in server order.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: MONITOR_QUESTION_VO =
                    Gson().fromJson(itemObject.toString(), MONITOR_QUESTION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMONITOR_QUESTION 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 提交提问回馈
     * */
    @JvmStatic
    fun parseMonitorQuestionCommit(result: String): String? {
        // info stays null unless the code is exactly "0" and "data" is readable, so null covers
        // both a rejected commit and a parse error.
        var info: String? = null
        try {
            // This method compares only against "0". For example, {"code":"100","data":"x"} gives
            // null here, although isSuccessCode would treat that code as success.
            val isSuccess = (JSONObject(result).getString("code") == "0")

            if (isSuccess) {
                // The input is parsed a second time to read "data". getString throws if "data" is
                // missing, and the catch then leaves info null.
                info = JSONObject(result).getString("data")
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMONITOR_QUESTION_COMMIT 解析异常")
            e.printStackTrace()
        }

        return info
    }

    /**
     * 解析AI问诊知识库列表
     * */
    @JvmStatic
    fun parseAiKnowledgeItems(result: String): List<AI_KNOWLEDGE_ITEM_VO> {
        val list = mutableListOf<AI_KNOWLEDGE_ITEM_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Knowledge items are read from a top-level "data" array. Elements already bound
            // survive a failure at a later index.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: AI_KNOWLEDGE_ITEM_VO =
                    Gson().fromJson(itemObject.toString(), AI_KNOWLEDGE_ITEM_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseAI_KNOWLEDGE_ITEM 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析随访问卷列表
     * */
    @JvmStatic
    fun parseEvaluateList(result: String): List<EVALUATE_VO> {
        val list = mutableListOf<EVALUATE_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Questionnaires come from a top-level "data" array, and each element must be a JSON
            // object.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: EVALUATE_VO =
                    Gson().fromJson(itemObject.toString(), EVALUATE_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseQUESTIONNAIRES 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析随访问卷历史
     * */
    @JvmStatic
    fun parseEvaluateHistory(result: String): List<EVALUATE_HISTORY_VO> {
        val list = mutableListOf<EVALUATE_HISTORY_VO>()

        try {
            val jsonObject = JSONObject(result)
            // History entries are read from a top-level "data" array in server order. No sorting
            // or de-duplication is done here.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: EVALUATE_HISTORY_VO =
                    Gson().fromJson(itemObject.toString(), EVALUATE_HISTORY_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseEVALUATION_HISTORY 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析提交随访问卷
     * */
    @JvmStatic
    fun parseEvaluateResultList(result: String): List<EVALUATE_RESULT_VO> {
        val list = mutableListOf<EVALUATE_RESULT_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Results of a submitted questionnaire arrive as a top-level "data" array of objects,
            // each bound to EVALUATE_RESULT_VO.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: EVALUATE_RESULT_VO =
                    Gson().fromJson(itemObject.toString(), EVALUATE_RESULT_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseEVALUATION_SEND 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析运动列表
     * */
    @JvmStatic
    fun parseExercises(result: String): List<EXERCISE_VO> {
        var list: List<EXERCISE_VO> = mutableListOf()

        try {
            // Uses parseList, which handles empty input, a missing "data" array and element
            // failures itself, so this method returns whatever list parseList produces for
            // EXERCISE_VO.
            list = parseList(result, EXERCISE_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseEXERCISE 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析反馈类型
     * */
    @JvmStatic
    fun parseFeedbackTypes(result: String): List<FEEDBACK_TYPE_VO> {
        val list = mutableListOf<FEEDBACK_TYPE_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Feedback types are read from a top-level "data" array. If "data" is missing,
            // getJSONArray throws and the result is an empty list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: FEEDBACK_TYPE_VO =
                    Gson().fromJson(itemObject.toString(), FEEDBACK_TYPE_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseFEEDBACK_TYPE 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析反馈历史
     * */
    @JvmStatic
    fun parseFeedbackHistory(result: String): List<FEEDBACK_HISTORY_VO> {
        val list = mutableListOf<FEEDBACK_HISTORY_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Feedback history uses the top-level "data" array, with the same partial-list
            // behavior on a bad element.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: FEEDBACK_HISTORY_VO =
                    Gson().fromJson(itemObject.toString(), FEEDBACK_HISTORY_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseFEEDBACK_HISTORY 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析地区
     * */
    @JvmStatic
    fun parseRegions(result: String): List<REGION_VO> {
        val list = mutableListOf<REGION_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Regions are a flat top-level "data" array. Any nesting inside an element is left to
            // Gson's binding of REGION_VO.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: REGION_VO =
                    Gson().fromJson(itemObject.toString(), REGION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseREGIONS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析预约历史
     * */
    @JvmStatic
    fun parseBookingItems(result: String): List<BOOKING_VO> {
        val list = mutableListOf<BOOKING_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Booking items sit under data.list, not directly under "data". A response with a
            // "data" array instead throws at getJSONObject and gives an empty list.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: BOOKING_VO =
                    Gson().fromJson(itemObject.toString(), BOOKING_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseBOOKING_ITEMS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析预约区域
     * */
    @JvmStatic
    fun parseBookingAreas(result: String): List<BOOKING_AREA_VO> {
        val list = mutableListOf<BOOKING_AREA_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Booking areas use the data.list layout. Items are returned in the array's order.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: BOOKING_AREA_VO =
                    Gson().fromJson(itemObject.toString(), BOOKING_AREA_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseBOOKING_AREAS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析预约时间
     * */
    @JvmStatic
    fun parseBookingTimes(result: String): List<BOOKING_TIME_VO> {
        val list = mutableListOf<BOOKING_TIME_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Booking times are read from data.list. A null "list" or a non-object element ends
            // the loop through the catch.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: BOOKING_TIME_VO =
                    Gson().fromJson(itemObject.toString(), BOOKING_TIME_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseBOOKING_DATE_TIME 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析预约时间提交
     * */
    @JvmStatic
    fun parseBookingSuccesses(result: String): List<BOOKING_SUCCESS_VO> {
        val list = mutableListOf<BOOKING_SUCCESS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Responses to a time submission also use data.list, and each element is bound to
            // BOOKING_SUCCESS_VO.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: BOOKING_SUCCESS_VO =
                    Gson().fromJson(itemObject.toString(), BOOKING_SUCCESS_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseBOOKING_DATE_TIME_BOOKING_SUCCESS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析快捷入口
     * */
    @JvmStatic
    fun parseQuickAccess(result: String): List<QUICK_ACCESS_VO> {
        val list = mutableListOf<QUICK_ACCESS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Quick-access entries come from data.list. An empty array gives an empty list without
            // logging, since the loop body never runs.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: QUICK_ACCESS_VO =
                    Gson().fromJson(itemObject.toString(), QUICK_ACCESS_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseQUICK_ACCESS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析科室预约评估预约前
     * */
    @JvmStatic
    fun parseBookingEvaluateBeforeBooking(result: String): List<BOOKING_EVALUATE_BEFORE_BOOKING_VO> {
        val list = mutableListOf<BOOKING_EVALUATE_BEFORE_BOOKING_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Uses data.list like the other booking parsers, binding each element to
            // BOOKING_EVALUATE_BEFORE_BOOKING_VO.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: BOOKING_EVALUATE_BEFORE_BOOKING_VO =
                    Gson().fromJson(
                        itemObject.toString(),
                        BOOKING_EVALUATE_BEFORE_BOOKING_VO::class.java
                    )
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseBOOKING_EVALUATE_BEFORE_BOOKING 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析检查报告
     * */
    @JvmStatic
    fun parseReports(result: String): List<REPORTS_VO> {
        val list = mutableListOf<REPORTS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Reports are read from a top-level "data" array rather than data.list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: REPORTS_VO =
                    Gson().fromJson(itemObject.toString(), REPORTS_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseREPORTS_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }


    /**
     * 解析KV
     * */
    @JvmStatic
    fun parseKvList(result: String): List<KV_VO> {
        val list = mutableListOf<KV_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Key-value items come from a top-level "data" array. parseNestedKvList reads the same
            // type from data.list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val kvVO: KV_VO = Gson().fromJson(itemObject.toString(), KV_VO::class.java)
                list.add(kvVO)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseKV 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析素材分类
     * */
    @JvmStatic
    fun parseMaterialCategories(result: String): List<MATERIAL_CATEGORY_VO> {
        val list = mutableListOf<MATERIAL_CATEGORY_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Material categories are under data.list. A failure at any level leaves the list
            // empty or partly filled.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: MATERIAL_CATEGORY_VO =
                    Gson().fromJson(itemObject.toString(), MATERIAL_CATEGORY_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMATERIAL_CATEGORIES 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析素材产品列表
     * */
    @JvmStatic
    fun parseMaterialProducts(result: String): List<MATERIAL_PRODUCT_VO> {
        val list = mutableListOf<MATERIAL_PRODUCT_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Material products also use data.list, bound to MATERIAL_PRODUCT_VO in server order.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: MATERIAL_PRODUCT_VO =
                    Gson().fromJson(itemObject.toString(), MATERIAL_PRODUCT_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMATERIAL_PRODUCTS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析素材产品详情
     * */
    @JvmStatic
    fun parseMaterialProductDetail(result: String): MATERIAL_PRODUCT_DETAIL_VO? {
        var infoVO: MATERIAL_PRODUCT_DETAIL_VO? = null
        try {
            // getJSONObject requires "data" to be an object, which is stricter than the getString
            // reads used by parseTip or parseDailyTip. An array or string "data" gives null here.
            val dataStr = JSONObject(result).getJSONObject("data").toString()
            infoVO = Gson().fromJson(dataStr, MATERIAL_PRODUCT_DETAIL_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMATERIAL_PRODUCTS_DETAIL 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析准备测量数据提问
     * */
    @JvmStatic
    suspend fun parseHealthDataQuestions(result: String?): List<HEALTH_H_DATA_QUESTION_VO> =
        withContext(Dispatchers.IO) {
            // Runs inside withContext(Dispatchers.IO): the caller suspends while this block parses
            // on the IO dispatcher, then resumes with the list, which is the block's last
            // expression.
            val list = mutableListOf<HEALTH_H_DATA_QUESTION_VO>()

            try {
                // result may be null and is passed to JSONObject unchecked. Whatever that throws
                // is caught below, so the caller still gets an empty list.
                val jsonObject = JSONObject(result)
                val dataArray = jsonObject.getJSONArray("data")

                val size = dataArray.length()
                for (i in 0 until size) {
                    val itemObject = dataArray.getJSONObject(i)
                    val item: HEALTH_H_DATA_QUESTION_VO =
                        Gson().fromJson(itemObject.toString(), HEALTH_H_DATA_QUESTION_VO::class.java)
                    list.add(item)
                }
            } catch (e: Exception) {
                Logger.error("JsonParseUtil parseHEALTH_H_DATA_QUESTIONS 解析异常")
                e.printStackTrace()
            }
            // The block's value becomes the suspend function's return value, so the caller gets
            // this list whether the try finished or was stopped by an exception.
            list
        }

    /**
     * Same element type as parseHealthDataQuestions, but it reads data.list instead of a top-level
     * "data" array, and it is not a suspend function, so it runs on the caller's thread.
     */
    @JvmStatic
    fun parseHealthDataQuestionPage(result: String): List<HEALTH_H_DATA_QUESTION_VO> {
        val list = mutableListOf<HEALTH_H_DATA_QUESTION_VO>()

        try {
            val jsonObject = JSONObject(result)
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: HEALTH_H_DATA_QUESTION_VO =
                    Gson().fromJson(itemObject.toString(), HEALTH_H_DATA_QUESTION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseHEALTH_H_DATA_QUESTIONS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析准备测量结果
     * */
    @JvmStatic
    fun parseHealthDataResults(result: String): List<HEALTH_H_DATA_RESULT_VO> {
        val list = mutableListOf<HEALTH_H_DATA_RESULT_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Measurement results are a top-level "data" array of HEALTH_H_DATA_RESULT_VO objects.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: HEALTH_H_DATA_RESULT_VO =
                    Gson().fromJson(itemObject.toString(), HEALTH_H_DATA_RESULT_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseHEALTH_H_DATA_RESULTS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 最新健康数据
     * */
    @JvmStatic
    fun parseLatestHealthData(result: String): HEALTH_DATA_VO? {
        var item: HEALTH_DATA_VO? = null

        try {
            // extractData is called inside this try, so a malformed response, which extractData
            // lets throw, is caught here and gives null.
            val data = extractData(result)
            // Gson runs only when CommonUtil.isStringEmpty(data) returns true. In every other case
            // item stays null.
            if (CommonUtil.isStringEmpty(data)) {
                item = Gson().fromJson(data, HEALTH_DATA_VO::class.java)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseHEALTH_DATA_LATEST 解析异常")
            e.printStackTrace()
        }

        return item
    }

    /**
     * 解析健康数据历史列表
     * */
    @JvmStatic
    fun parseHealthDataHistory(result: String): List<HEALTH_DATA_VO> {
        val list = mutableListOf<HEALTH_DATA_VO>()

        try {
            val jsonObject = JSONObject(result)
            // The health-data history uses the top-level "data" array, with each element bound to
            // the same HEALTH_DATA_VO as parseLatestHealthData.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: HEALTH_DATA_VO =
                    Gson().fromJson(itemObject.toString(), HEALTH_DATA_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseHEALTH_DATA_HISTORY 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析健康评估类型
     * */
    @JvmStatic
    fun parseHealthTypes(result: String?): List<HEALTH_TYPE_VO> {
        val list = mutableListOf<HEALTH_TYPE_VO>()

        try {
            // This parser takes a nullable String and has no null check of its own, so null input
            // takes the exception path and gives an empty list.
            val jsonObject = JSONObject(result)
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: HEALTH_TYPE_VO =
                    Gson().fromJson(itemObject.toString(), HEALTH_TYPE_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            // The raw response is logged first, so a failed parse can be diagnosed from its input.
            Logger.error(result)
            Logger.error("JsonParseUtil TYPE_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析客户健康评估
     * */
    @JvmStatic
    fun parseClientHealthList(result: String?): List<CLIENT_HEALTH_VO> {
        val list = mutableListOf<CLIENT_HEALTH_VO>()

        try {
            // Client health entries are read from a top-level "data" array. On failure the raw
            // input is logged, as in parseHealthTypes.
            val jsonObject = JSONObject(result)
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: CLIENT_HEALTH_VO =
                    Gson().fromJson(itemObject.toString(), CLIENT_HEALTH_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil TYPE_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析疾病风险评估提问
     * */
    @JvmStatic
    suspend fun parseDiseaseRiskQuestions(result: String?): List<HEALTH_H_QUESTIONS_DISEASE_RISK_VO> =
        withContext(Dispatchers.IO) {
            // Also runs inside withContext(Dispatchers.IO). It returns the list built so far, even
            // when an exception stopped the loop.
            val list = mutableListOf<HEALTH_H_QUESTIONS_DISEASE_RISK_VO>()

            try {
                val jsonObject = JSONObject(result)
                val dataArray = jsonObject.getJSONArray("data")

                val size = dataArray.length()
                for (i in 0 until size) {
                    val itemObject = dataArray.getJSONObject(i)
                    val item: HEALTH_H_QUESTIONS_DISEASE_RISK_VO =
                        Gson().fromJson(
                            itemObject.toString(),
                            HEALTH_H_QUESTIONS_DISEASE_RISK_VO::class.java
                        )
                    list.add(item)
                }
            } catch (e: Exception) {
                Logger.error("JsonParseUtil parseHEALTH_H_QUESTIONS_DISEASE_RISK 解析异常")
                e.printStackTrace()
            }
            list
        }

    /**
     * 解析疾病风险评估结果
     * */
    @JvmStatic
    suspend fun parseDiseaseRiskResults(result: String?): List<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO> =
        withContext(
            Dispatchers.IO
        ) {
            // Disease-risk results are parsed on the IO dispatcher from a top-level "data" array.
            // Null input reaches JSONObject and ends as an empty list.
            val list = mutableListOf<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO>()

            try {
                val jsonObject = JSONObject(result)
                val dataArray = jsonObject.getJSONArray("data")

                val size = dataArray.length()
                for (i in 0 until size) {
                    val itemObject = dataArray.getJSONObject(i)
                    val item: HEALTH_H_DATA_RESULT_DISEASE_RISK_VO =
                        Gson().fromJson(
                            itemObject.toString(),
                            HEALTH_H_DATA_RESULT_DISEASE_RISK_VO::class.java
                        )
                    list.add(item)
                }
            } catch (e: Exception) {
                Logger.error("JsonParseUtil parseHEALTH_H_RESULTS_DISEASE_RISK 解析异常")
                e.printStackTrace()
            }
            list
        }

    /**
     * 解析NestedKv
     * */
    @JvmStatic
    fun parseNestedKvList(result: String): List<KV_VO> {
        val list = mutableListOf<KV_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Same KV_VO binding as parseKvList, but the array is read from data.list. A response
            // with a top-level "data" array fails here and gives an empty list.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val kvVO: KV_VO = Gson().fromJson(itemObject.toString(), KV_VO::class.java)
                list.add(kvVO)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseKV 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析大家都在看
     * */
    @JvmStatic
    fun parsePeopleNewsList(result: String?): List<NEWS_VO> {
        val list = mutableListOf<NEWS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Items are read from data.list and bound to NEWS_VO, the same type parseNews uses.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: NEWS_VO =
                    Gson().fromJson(itemObject.toString(), NEWS_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parsePEOPLE_ALL_SEE 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析宣教图文消息
     * */
    @JvmStatic
    fun parseNews(result: String?): List<NEWS_VO> {
        val list = mutableListOf<NEWS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // News articles are under data.reslist, not data.list. A response that uses "list"
            // throws at getJSONArray and gives an empty list with the raw input logged.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("reslist")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: NEWS_VO =
                    Gson().fromJson(itemObject.toString(), NEWS_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil parseNEWS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析提示
     * */
    @JvmStatic
    fun parseTip(result: String): TIP_VO? {
        var infoVO: TIP_VO? = null
        try {
            // getString reads "data" and Gson binds its text. A missing key gives null through the
            // catch.
            val data = JSONObject(result).getString("data")
            infoVO = Gson().fromJson(data, TIP_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseTIP 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析课程提问
     * */
    @JvmStatic
    fun parseCourseQuestions(result: String): List<COURSE_QUESTION_VO> {
        val list = mutableListOf<COURSE_QUESTION_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Course questions sit under data.checkList. Other keys inside "data" are ignored.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("checkList")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSE_QUESTION_VO =
                    Gson().fromJson(itemObject.toString(), COURSE_QUESTION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_QUESTION 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程提问的选项
     * */
    @JvmStatic
    fun parseCourseQuestionChoiceList(result: String): List<COURSE_QUESTION_CHOICE_QUESTION_VO> {
        val list = mutableListOf<COURSE_QUESTION_CHOICE_QUESTION_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Choice options are a top-level "data" array of objects, each bound to
            // COURSE_QUESTION_CHOICE_QUESTION_VO.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSE_QUESTION_CHOICE_QUESTION_VO =
                    Gson().fromJson(itemObject.toString(), COURSE_QUESTION_CHOICE_QUESTION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_QUESTION_CHOICE_QUESTION 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程提问选项校验
     * */
    @JvmStatic
    fun parseCourseQuestionCheck(result: String): String {
        try {
            // Returns the "data" value as text, without interpreting it.
            val isWarn = JSONObject(result).getString("data")
            return isWarn
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_QUESTION_CHOICE_QUESTION_CHECK 解析异常")
            e.printStackTrace()
        }

        // Reached only after an exception. The fixed "0" fallback lets callers handle it like any
        // other "data" value, so they cannot tell a failed parse from a response whose data is
        // "0".
        return "0"
    }

    /**
     * 解析课程群列表
     * */
    @JvmStatic
    fun parseCourseGroups(result: String): List<COURSES_GROUP_VO> {
        val list = mutableListOf<COURSES_GROUP_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Course groups are read from data.list and kept in the server's order.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSES_GROUP_VO =
                    Gson().fromJson(itemObject.toString(), COURSES_GROUP_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_LIST 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程列表
     * */
    @JvmStatic
    fun parseCourses(result: String): List<COURSES_VO> {
        val list = mutableListOf<COURSES_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Courses use data.list. Elements that Gson cannot bind to COURSES_VO end the loop,
            // and the items bound before them are returned.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSES_VO =
                    Gson().fromJson(itemObject.toString(), COURSES_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSES 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析每日提示
     * */
    @JvmStatic
    fun parseDailyTip(result: String): DAILY_TIP_VO? {
        var infoVO: DAILY_TIP_VO? = null
        try {
            // Same approach as parseTip: the "data" text goes to Gson, and null comes back on
            // failure.
            val data = JSONObject(result).getString("data")
            infoVO = Gson().fromJson(data, DAILY_TIP_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseDAILY_TIP 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析五脏自测列表
     * */
    @JvmStatic
    fun parseWuzangEvaluateQuestions(result: String): List<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO> {
        val list = mutableListOf<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Self-test questions come from data.list and are bound to
            // TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO =
                    Gson().fromJson(
                        itemObject.toString(),
                        TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO::class.java
                    )
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析采集指数
     * */
    @JvmStatic
    fun parseWuzangMirrorResult(result: String): TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO? {
        var infoVO: TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO? = null
        try {
            // "data" must be a JSON object. It is serialized back to text and bound with Gson, and
            // any other shape gives null.
            val data = JSONObject(result).getJSONObject("data").toString()
            infoVO = Gson().fromJson(data, TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_MIRROR_RESULT 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析系统测量记录
     * */
    @JvmStatic
    fun parseWuzangMirrorResults(result: String): List<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO> {
        val list = mutableListOf<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO>()

        try {
            val jsonObject = JSONObject(result)
            // The list variant reads data.list into TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO, a
            // different type from the single-result parser above.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO =
                    Gson().fromJson(
                        itemObject.toString(),
                        TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO::class.java
                    )
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_MIRROR_RESULTS 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析推广列表
     * */
    @JvmStatic
    fun parsePromotions(result: String?): List<PROMOTION_VO> {
        val list = mutableListOf<PROMOTION_VO>()

        try {
            // Promotions use a top-level "data" array. Null or malformed input gives an empty list
            // and logs the raw input.
            val jsonObject = JSONObject(result)
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)

                val item: PROMOTION_VO =
                    Gson().fromJson(itemObject.toString(), PROMOTION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil TYPE_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析类型
     * */
    @JvmStatic
    fun parseTypes(result: String?): List<TYPE_VO> {
        val list = mutableListOf<TYPE_VO>()

        try {
            // Types are read from a top-level "data" array of objects bound to TYPE_VO.
            val jsonObject = JSONObject(result)
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: TYPE_VO =
                    Gson().fromJson(itemObject.toString(), TYPE_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil TYPE_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析子级列表
     * */
    @JvmStatic
    fun parseChildren(result: String?): List<CHILDREN_VO> {
        val list = mutableListOf<CHILDREN_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Children are read from a top-level "data" array and bound to CHILDREN_VO, with the
            // same failure logging as parseTypes.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: CHILDREN_VO =
                    Gson().fromJson(itemObject.toString(), CHILDREN_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil TYPE_VO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析工具列表
     * */
    @JvmStatic
    fun parseTools(result: String): List<TOOL_VO> {
        val list = mutableListOf<TOOL_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Tools are a top-level "data" array of objects. A missing array gives an empty list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: TOOL_VO =
                    Gson().fromJson(itemObject.toString(), TOOL_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseTOOL_VIDEO 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析打卡日期
     * */
    @JvmStatic
    fun parseSignedInDays(result: String): List<Int> {
        val list = mutableListOf<Int>()

        try {
            val jsonObject = JSONObject(result)
            // Here "data" is an array of numbers, not objects, so elements are read with getInt
            // instead of Gson.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                // getInt throws for an element it cannot turn into an int. The days read before
                // that element are still returned.
                val itemObject = dataArray.getInt(i)
                list.add(itemObject)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseSignedInDaysData 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程群成员
     * */
    @JvmStatic
    fun parseCourseGroupMembers(result: String): List<COURSE_GROUP_MEMBER_VO> {
        val list = mutableListOf<COURSE_GROUP_MEMBER_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Joined members come from a top-level "data" array, not data.list as in parseMembers.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSE_GROUP_MEMBER_VO =
                    Gson().fromJson(itemObject.toString(), COURSE_GROUP_MEMBER_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_JOINED_MEMBER 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程群创建
     * */
    @JvmStatic
    fun parseCreatedGroupId(result: String): String {
        try {
            // The "data" value is returned as text, with no check of the response code.
            val data = JSONObject(result).getString("data")
            return data
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_CREATE_GROUP 解析异常")
            e.printStackTrace()
        }

        // Reached only after an exception, for example when "data" is missing. The empty string is
        // the failure result callers can test for.
        return ""
    }

    /**
     * 解析课程群信息
     * */
    @JvmStatic
    fun parseCourseGroupInfo(result: String): COURSES_GROUP_INFO_VO? {
        var infoVO: COURSES_GROUP_INFO_VO? = null
        try {
            // "data" must be an object. It is serialized and bound to COURSES_GROUP_INFO_VO, and
            // null is returned on any failure.
            val dataStr = JSONObject(result).getJSONObject("data").toString()
            infoVO = Gson().fromJson(dataStr.toString(), COURSES_GROUP_INFO_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_INFO 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析课程群打卡
     * */
    @JvmStatic
    fun parseCourseGroupClockIns(result: String): List<COURSE_GROUP_CLOCK_IN_VO> {
        val list = mutableListOf<COURSE_GROUP_CLOCK_IN_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Clock-in records are read from data.list in server order.
            val dataArray = jsonObject.getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSE_GROUP_CLOCK_IN_VO =
                    Gson().fromJson(itemObject.toString(), COURSE_GROUP_CLOCK_IN_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_CLOCK_IN 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析课程群排行
     * */
    @JvmStatic
    fun parseCourseGroupRanks(result: String): List<COURSE_GROUP_RANK_VO> {
        val list = mutableListOf<COURSE_GROUP_RANK_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Rank entries come from a top-level "data" array, not data.list.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: COURSE_GROUP_RANK_VO =
                    Gson().fromJson(itemObject.toString(), COURSE_GROUP_RANK_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_RANK 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析查询课程群勋章状态
     * */
    @JvmStatic
    fun parseCourseGroupMedal(result: String): Boolean {
        var isMedal = false

        try {
            // Reads the boolean data.isMedal. If "data" or "isMedal" is missing, or the value is
            // not a boolean, the result stays false, so failure reads as "no medal".
            isMedal = JSONObject(result).getJSONObject("data").getBoolean("isMedal")
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseCOURSE_GROUP_MEDAL_STATUS 解析异常")
            e.printStackTrace()
        }

        return isMedal
    }

    /**
     * Reads a value two levels down, data.info, so both objects must exist. If either is missing,
     * the catch gives null.
     */
    @JvmStatic
    fun parseMyHealth(result: String): MY_HEALTH_VO? {
        var infoVO: MY_HEALTH_VO? = null
        try {
            val jsonObject = JSONObject(result)
            val dataStr = jsonObject.getJSONObject("data").getJSONObject("info").toString()
            infoVO = Gson().fromJson(dataStr.toString(), MY_HEALTH_VO::class.java)
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseMY_HEALTH 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析阿里文字转音token
     * */
    @JvmStatic
    fun parseAliTtsToken(result: String): String {
        try {
            // The token string under "data" is returned unchanged, with no check of the response
            // code.
            val data = JSONObject(result).getString("data")
            return data
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseALI_TTS_TOKEN 解析异常")
            e.printStackTrace()
        }

        // An empty string marks a failed parse, for example when "data" is missing.
        return ""
    }

    /**
     * 解析返回值
     * */
    @JvmStatic
    fun parseNormalResponse(result: String): NORMAL_VO? {
        var infoVO: NORMAL_VO? = null
        try {
            // The whole response, not just "data", is bound to NORMAL_VO. Going through JSONObject
            // first means text that is not a JSON object fails before Gson runs.
            val dataStr = JSONObject(result).toString()
            infoVO = dataStr.let { Gson().fromJson(it, NORMAL_VO::class.java) }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseNORMAL_RESP 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析返回值
     * */
    @JvmStatic
    fun parseAiSse(result: String): AI_SSE_VO? {
        var infoVO: AI_SSE_VO? = null
        try {
            // Binds the whole input to AI_SSE_VO. The input must be a single JSON object, and
            // anything else gives null.
            val dataStr = JSONObject(result).toString()
            infoVO = dataStr.let { Gson().fromJson(it, AI_SSE_VO::class.java) }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseAI_SSE_VO 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析返回值
     * */
    @JvmStatic
    fun parseResponseCode(result: String): String {
        try {
            // Returns the raw "code" as text, with no comparison against success values.
            val code = JSONObject(result).getString("code")
            return code
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseNORMAL 解析异常")
            e.printStackTrace()
            // An empty string is returned when "code" is missing or the input is not valid JSON.
            return ""
        }
    }

    /**
     * 解析最新版本
     * */
    @JvmStatic
    fun parseLatestVersion(result: String): VersionInfo? {
        var infoVO: VersionInfo? = null
        try {
            // VersionInfo is the import alias of APP_VO. "data" must be an object, otherwise the
            // result is null.
            val dataStr = JSONObject(result).getJSONObject("data").toString()
            infoVO = dataStr.let { Gson().fromJson(it, VersionInfo::class.java) }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseLATEST_VERSION 解析异常")
            e.printStackTrace()
            infoVO = null
        }

        return infoVO
    }

    /**
     * 解析AI会话列表
     * */
    @JvmStatic
    fun parseAiSessions(result: String): List<AI_SESSION_VO> {
        val list = mutableListOf<AI_SESSION_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Sessions are a top-level "data" array. On failure the raw input is logged along with
            // the message.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: AI_SESSION_VO =
                    Gson().fromJson(itemObject.toString(), AI_SESSION_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil parseAISessions 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析对话历史
     * */
    @JvmStatic
    fun parseAiChatHistory(result: String): List<AI_CHAT_HISTORY_VO> {
        val list = mutableListOf<AI_CHAT_HISTORY_VO>()

        try {
            val jsonObject = JSONObject(result)
            // Chat history is read from a top-level "data" array, in the order the server sends
            // it.
            val dataArray = jsonObject.getJSONArray("data")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: AI_CHAT_HISTORY_VO =
                    Gson().fromJson(itemObject.toString(), AI_CHAT_HISTORY_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil parseAIChatHistory 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /**
     * 解析AI会话删除返回码
     * */
    @JvmStatic
    fun parseAiSessionDeleteCode(result: String): Int {
        // 0 is both the starting value and the value reset in the catch, so a failed parse returns
        // the same value as a response whose code is 0.
        var code = 0
        try {
            // getInt throws when "code" is missing or cannot be turned into an int. That case ends
            // in the catch.
            code = JSONObject(result).getInt("code")
        } catch (e: Exception) {
            Logger.error(result)
            Logger.error("JsonParseUtil parseAI_SESSION_DELETE 解析异常")
            e.printStackTrace()
            code = 0
        }

        return code
    }

    /**
     * 解析商城收货地址
     * */
    @JvmStatic
    fun parseAiShoppingAddresses(result: String): List<AI_SHOPPING_ADDR_VO> {
        val list = mutableListOf<AI_SHOPPING_ADDR_VO>()

        try {
            val jsonObject = JSONObject(result)
            // This response wraps its payload one level deeper, under response.data.list, so all
            // three lookups must succeed. Any missing level gives an empty list.
            val dataArray =
                jsonObject.getJSONObject("response").getJSONObject("data").getJSONArray("list")

            val size = dataArray.length()
            for (i in 0 until size) {
                val itemObject = dataArray.getJSONObject(i)
                val item: AI_SHOPPING_ADDR_VO =
                    Gson().fromJson(itemObject.toString(), AI_SHOPPING_ADDR_VO::class.java)
                list.add(item)
            }
        } catch (e: Exception) {
            Logger.error("JsonParseUtil parseAI_SHOPPING_ADDR 解析异常")
            e.printStackTrace()
        }

        return list
    }

    /** A list of objects, as app.util.JsonParseUtil.parseObjectList reads it. */
    @JvmStatic
    fun <T> parseArray(jsonStr: String?, clazz: Class<T>): MutableList<T> = app.util.JsonParseUtil.parseObjectList(jsonStr, clazz)
}
