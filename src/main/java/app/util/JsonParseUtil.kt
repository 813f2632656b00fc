/*
 * Turns server response text into the app's value objects, strings, numbers and flags, with one
 * function per response shape. Most functions take one of a few paths. Some read an array under a
 * key (usually "list") inside the top-level "data" object and map each element with a new Gson.
 * Others read "data" as the array itself, map "data" or the whole response as one object, or read
 * a single scalar such as "code" or "data". The parse functions catch Exception, log it, print the
 * stack trace and return a fallback: a list holding whatever parsed before the failure, null,
 * false, "0", "" or 0. parseLogin writes into App's SpUtil, and the suspend variants do their work
 * on Dispatchers.Default.
 */
package app.util

import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.news.v6.vo.CHILDREN_VO
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO
import com.torvinia.health.news.v6.vo.HEALTH_TYPE_VO
import com.torvinia.health.news.v6.vo.NEWS_VO
import com.torvinia.health.news.v6.vo.NOTICE_VO
import com.torvinia.health.news.v6.vo.PROMOTION_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.vo.AI_CHAT_HISTORY_VO
import com.torvinia.health.vo.AI_KNOWLEDGE_ITEM_VO
import com.torvinia.health.vo.AI_SESSION_VO
import com.torvinia.health.vo.AI_SHOPPING_ADDR_VO
import com.torvinia.health.vo.AI_SSE_VO
import com.torvinia.health.vo.APP_VO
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
import org.json.JSONArray
import org.json.JSONObject

object JsonParseUtil {
    /*** 课程问卷-选择题校验接口 ***/
    @JvmStatic
    fun parseCourseQuestionChoiceQuestionCheck(result: String): String {
        // Returns the "data" value as text whatever its JSON type, because getString coerces: data
        // true becomes "true" and data 1 becomes "1". "0" survives only when the text isn't a JSON
        // object or has no "data" key, so a caller can't tell that case from a server that really
        // sent "0".
        var checkFlag = "0"
        try {
            checkFlag = JSONObject(result).getString("data")
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_QUESTION_CHOICE_QUESTION_CHECK 解析异常")
            t.printStackTrace()
        }
        return checkFlag
    }

    /****** 每日提示接口 ******/
    @JvmStatic
    fun parseDailyTip(result: String): DAILY_TIP_VO? {
        var dailyTip: DAILY_TIP_VO? = null
        try {
            // getString gives the JSON text of "data" when it is an object, or the inner text when
            // it is a JSON string. So a response whose "data" is a string holding serialized JSON
            // also maps to DAILY_TIP_VO here. A throw in either step leaves dailyTip null.
            val data = JSONObject(result).getString("data")
            dailyTip = Gson().fromJson(data, DAILY_TIP_VO::class.java)
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseDAILY_TIP 解析异常")
            t.printStackTrace()
        }
        return dailyTip
    }

    /****** 单个类解析 ******/
    @JvmStatic
    fun <T> parseClass(result: String, clazz: Class<T>): T? {
        // Because "data" is read with getString rather than getJSONObject, this generic path also
        // accepts "data" sent as a string of JSON. The typed single-object parsers below that call
        // getJSONObject return null for that shape.
        var dailyTip: T? = null
        try {
            // The same text-then-Gson path as parseDailyTip, typed by clazz. Null means either a
            // parse failure or a null data value.
            val data = JSONObject(result).getString("data")
            dailyTip = Gson().fromJson(data, clazz)
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseClasss 解析异常")
            t.printStackTrace()
        }
        return dailyTip
    }

    /**
     * 通用列表解析方法
     * @param jsonStr 原始 JSON 字符串（包含 data 字段）
     * @param clazz 目标实体类的 Class（如 MONITOR_VO::class.java）
     * @return 解析后的 List<T>
     */
    @JvmStatic
    fun <T> parseObjectList(jsonStr: String?, clazz: Class<T>): MutableList<T> {
        // Every path through this method returns this list, never null. A null, empty or malformed
        // input yields it empty. It is mutable, so callers may add to or reorder it in place.
        val result = mutableListOf<T>()
        // Null or empty input returns before any JSONObject is built, logging at error level.
        // Among the list parsers here, this is the only one that checks for null before parsing.
        if (jsonStr == null || jsonStr.isEmpty()) {
            LogUtil.error("输入 JSON 为空")
            return result
        }
        try {
            val jsonObject = JSONObject(jsonStr)
            // optJSONArray returns null when "data" is missing or isn't an array. So
            // {"data":{"list":[...]}} yields an empty list with only a debug log. This parser
            // expects "data" itself to be the array.
            val jsonArray = jsonObject.optJSONArray("data")
            if (jsonArray == null || jsonArray.length() == 0) {
                LogUtil.debug("JSON 中 'data' 字段为空或无数据")
                return result
            }
            // Each element must be an object. For data [{...}, 5, {...}], getJSONObject(1) throws
            // and the catch logs the whole input and the target type name. The returned list then
            // holds only the first item.
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                // Each element is written back to text and read again by a fresh Gson. Field
                // mapping therefore follows Gson's rules for clazz, not org.json's.
                val item = Gson().fromJson(obj.toString(), clazz)
                result.add(item)
            }
        } catch (t: Exception) {
            LogUtil.error("输入 JSON 内容: $jsonStr")
            LogUtil.error("解析异常（目标类型：${clazz.simpleName}）: ${t.message}")
            t.printStackTrace()
        }
        return result
    }

    /*** 评测管理-评测列表接口 ***/
    @JvmStatic
    fun parseEvaluateList(result: String): List<EVALUATE_VO> {
        val vos: ArrayList<EVALUATE_VO> = ArrayList<EVALUATE_VO>()
        try {
            // Expects {"data":{"list":[...]}}. A missing "data" object, a missing "list" or a
            // "list" that isn't an array throws at once and yields an empty list. A failure
            // partway through keeps the earlier elements: with three elements where the second
            // isn't an object, the list returned holds one EVALUATE_VO.
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val user = Gson().fromJson(child.toString(), EVALUATE_VO::class.java)
                vos.add(user)
            }
        } catch (t: Exception) {
            // The logged tag is parseQUESTIONNAIRES rather than the method's name, so log searches
            // must use that text.
            LogUtil.error("JsonParseUtil parseQUESTIONNAIRES 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 评测管理-评测历史结果接口 ***/
    @JvmStatic
    fun parseEvaluateHistoryList(result: String): List<EVALUATE_HISTORY_VO> {
        // Same data.list path and partial-list behaviour as parseEvaluateList, mapped to
        // EVALUATE_HISTORY_VO. It logs under the tag parseEVALUATION_HISTORY.
        val vos: ArrayList<EVALUATE_HISTORY_VO> = ArrayList<EVALUATE_HISTORY_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), EVALUATE_HISTORY_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseEVALUATION_HISTORY 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 评测管理-提交评测结果接口 ***/
    @JvmStatic
    fun parseEvaluateResultList(result: String): List<EVALUATE_RESULT_VO> {
        // Reads only data.list. A response whose "data" isn't an object holding a "list" array
        // yields an empty list with the parseEVALUATION_SEND tag logged.
        val vos: ArrayList<EVALUATE_RESULT_VO> = ArrayList<EVALUATE_RESULT_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), EVALUATE_RESULT_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseEVALUATION_SEND 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 运动平台-运动介绍接口 ***/
    @JvmStatic
    fun parseExerciseList(result: String): List<EXERCISE_VO> {
        // data.list elements map to EXERCISE_VO one by one, in array order. An empty array returns
        // an empty list without logging anything.
        val vos: ArrayList<EXERCISE_VO> = ArrayList<EXERCISE_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), EXERCISE_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseEXERCISE 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 接口反馈-历史结果接口 ***/
    @JvmStatic
    fun parseFeedbackHistoryList(result: String): List<FEEDBACK_HISTORY_VO> {
        // data.list elements map to FEEDBACK_HISTORY_VO in array order. A malformed element stops
        // the loop and keeps the items before it.
        val vos: ArrayList<FEEDBACK_HISTORY_VO> = ArrayList<FEEDBACK_HISTORY_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), FEEDBACK_HISTORY_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseFEEDBACK_HISTORY 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 接口反馈-反馈类型接口 ***/
    @JvmStatic
    fun parseFeedbackTypeList(result: String): List<FEEDBACK_TYPE_VO> {
        // data.list elements map to FEEDBACK_TYPE_VO. A response with an empty or missing list
        // gives an empty list; only the missing case logs.
        val vos: ArrayList<FEEDBACK_TYPE_VO> = ArrayList<FEEDBACK_TYPE_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), FEEDBACK_TYPE_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseFEEDBACK_TYPE 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 个人健康接口 ***/
    @JvmStatic
    fun parseClientHealthList(result: String?): List<CLIENT_HEALTH_VO> {
        // Here "data" must be the array itself, as in {"data":[...]}, not an object holding
        // "list". The parameter is nullable and is passed to the JSONObject constructor inside the
        // try without a prior check.
        val vos: ArrayList<CLIENT_HEALTH_VO> = ArrayList<CLIENT_HEALTH_VO>()
        try {
            val arrays = JSONObject(result).getJSONArray("data")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), CLIENT_HEALTH_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            // The raw response is logged first so the failing payload is visible. The second
            // message names TYPE_VO and is shared word for word with several other parsers, so the
            // raw text is what tells their failures apart.
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil TYPE_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 健康档案-历史结果接口 ***/
    @JvmStatic
    fun parseHealthDataHistoryList(result: String): List<HEALTH_DATA_VO> {
        val vos: ArrayList<HEALTH_DATA_VO> = ArrayList<HEALTH_DATA_VO>()
        try {
            // data.list elements map to HEALTH_DATA_VO, the same type parseHealthDataLatest
            // returns for a single record.
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), HEALTH_DATA_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseHEALTH_DATA_HISTORY 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 健康档案-健康数据latest接口 ***/
    @JvmStatic
    fun parseHealthDataLatest(result: String): HEALTH_DATA_VO? {
        var vo: HEALTH_DATA_VO? = null
        try {
            // Requires "data" to be a JSON object. An array, string or null value under "data"
            // makes getJSONObject throw, and the method returns null. The reassignment to null in
            // the catch matches the starting value.
            vo = Gson().fromJson(
                JSONObject(result).getJSONObject("data").toString(),
                HEALTH_DATA_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseHEALTH_DATA_LATEST 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /*** 健康档案-健康问题接口 ***/
    @JvmStatic
    suspend fun parseHealthHDataQuestions(result: String?): List<HEALTH_H_DATA_QUESTION_VO> =
        withContext(Dispatchers.Default) {
            // withContext(Dispatchers.Default) moves the JSON and Gson work off the caller's
            // dispatcher. The caller suspends until the list is built and receives it as the
            // block's last expression.
            val vos: ArrayList<HEALTH_H_DATA_QUESTION_VO> = ArrayList<HEALTH_H_DATA_QUESTION_VO>()
            try {
                // The body matches parseHealthHDataQuestionList, including its log tag. A change
                // to how this response is read must be made in both places or the two will drift.
                val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
                for (i in 0 until arrays.length()) {
                    val child = arrays.getJSONObject(i)
                    val vo = Gson().fromJson(child.toString(), HEALTH_H_DATA_QUESTION_VO::class.java)
                    vos.add(vo)
                }
            } catch (t: Exception) {
                LogUtil.error("JsonParseUtil parseHEALTH_H_DATA_QUESTIONS 解析异常")
                t.printStackTrace()
            }
            vos
        }

    /*** 健康档案-健康问题接口 ***/
    @JvmStatic
    fun parseHealthHDataQuestionList(result: String): List<HEALTH_H_DATA_QUESTION_VO> {
        // The blocking counterpart of parseHealthHDataQuestions: it parses on whatever thread
        // calls it.
        val vos: ArrayList<HEALTH_H_DATA_QUESTION_VO> = ArrayList<HEALTH_H_DATA_QUESTION_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), HEALTH_H_DATA_QUESTION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseHEALTH_H_DATA_QUESTIONS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 健康档案-健康结果接口 ***/
    @JvmStatic
    fun parseHealthHDataResultList(result: String): List<HEALTH_H_DATA_RESULT_VO> {
        // data.list elements map to HEALTH_H_DATA_RESULT_VO. The partial-list rule holds: elements
        // read before a failing one stay in the result.
        val vos: ArrayList<HEALTH_H_DATA_RESULT_VO> = ArrayList<HEALTH_H_DATA_RESULT_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), HEALTH_H_DATA_RESULT_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseHEALTH_H_DATA_RESULTS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 健康档案-疾病风险问题接口 ***/
    @JvmStatic
    suspend fun parseHealthHQuestionsDiseaseRisk(result: String?): List<HEALTH_H_QUESTIONS_DISEASE_RISK_VO> =
        withContext(Dispatchers.Default) {
            // Runs on Dispatchers.Default like parseHealthHDataQuestions, and the caller suspends
            // until it finishes. data.list elements map to HEALTH_H_QUESTIONS_DISEASE_RISK_VO.
            val vos: ArrayList<HEALTH_H_QUESTIONS_DISEASE_RISK_VO> =
                ArrayList<HEALTH_H_QUESTIONS_DISEASE_RISK_VO>()
            try {
                val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
                for (i in 0 until arrays.length()) {
                    val child = arrays.getJSONObject(i)
                    val vo = Gson().fromJson(child.toString(), HEALTH_H_QUESTIONS_DISEASE_RISK_VO::class.java)
                    vos.add(vo)
                }
            } catch (t: Exception) {
                LogUtil.error("JsonParseUtil parseHEALTH_H_QUESTIONS_DISEASE_RISK 解析异常")
                t.printStackTrace()
            }
            vos
        }

    /*** 健康档案-疾病风险接口 ***/
    @JvmStatic
    suspend fun parseHealthHResultsDiseaseRisk(result: String?): List<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO> =
        withContext(Dispatchers.Default) {
            // Same dispatcher switch and data.list path, mapping to
            // HEALTH_H_DATA_RESULT_DISEASE_RISK_VO. On failure, any elements already added are
            // still returned.
            val vos: ArrayList<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO> =
                ArrayList<HEALTH_H_DATA_RESULT_DISEASE_RISK_VO>()
            try {
                val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
                for (i in 0 until arrays.length()) {
                    val child = arrays.getJSONObject(i)
                    val vo = Gson().fromJson(child.toString(), HEALTH_H_DATA_RESULT_DISEASE_RISK_VO::class.java)
                    vos.add(vo)
                }
            } catch (t: Exception) {
                LogUtil.error("JsonParseUtil parseHEALTH_H_RESULTS_DISEASE_RISK 解析异常")
                t.printStackTrace()
            }
            vos
        }

    /*** 健康分类接口 ***/
    @JvmStatic
    fun parseHealthTypeList(result: String?): List<HEALTH_TYPE_VO> {
        // Reads "data" as the array itself, the same shape as parseClientHealthList. On failure it
        // logs the raw text and the same shared TYPE_VO message.
        val vos: ArrayList<HEALTH_TYPE_VO> = ArrayList<HEALTH_TYPE_VO>()
        try {
            val arrays = JSONObject(result).getJSONArray("data")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), HEALTH_TYPE_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil TYPE_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 网站信息热键接口 ***/
    @JvmStatic
    fun parseKvList(result: String): List<KV_VO> {
        // data.list elements map to KV_VO in array order. A response without a "data" object
        // returns an empty list.
        val vos: ArrayList<KV_VO> = ArrayList<KV_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), KV_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseKV 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** APP更新接口---APP最新版本接口 ***/
    @JvmStatic
    fun parseLatestVersion(result: String): APP_VO? {
        // Returns APP_VO from the "data" object, or null when "data" is missing, isn't an object
        // or Gson can't map it. A null result doesn't say which of these happened.
        var vo: APP_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).getJSONObject("data").toString(),
                APP_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseLATEST_VERSION 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }


    /*** 登录接口 ***/
    @JvmStatic
    fun parseLogin(result: String): Boolean {
        // flag stays false unless every step up to the last setter completes. Any early return or
        // exception leaves it false.
        var flag = false
        try {
            // getString coerces, so both "code":100 and "code":"100" pass the check. Any other
            // code returns false before anything is stored.
            val code = JSONObject(result).getString("code").toString()
            if (code != "100") {
                return flag
            }
            // The response text is parsed a second time here. "data" must be an object, or the
            // catch returns false before any value is stored.
            val vo = Gson().fromJson(
                JSONObject(result).getJSONObject("data").toString(),
                LOGIN_VO::class.java
            )
            // The setters run in this order. If one throws partway, the values already written
            // stay stored while the method returns false, so stored state can mix old and new
            // login data. Each field is written as Gson left it in LOGIN_VO, including fields the
            // response did not contain.
            App.Companion.getSpUtil().setCanBooking(vo.canBooking)
            App.Companion.getSpUtil().setCanChangeInfo(vo.canChangeInfo)
            App.Companion.getSpUtil().setHasAccount(vo.hasAccount)
            App.Companion.getSpUtil().setQqopenid(vo.qqopenid)
            App.Companion.getSpUtil().setUserBirth(vo.userBirth)
            App.Companion.getSpUtil().setUserCard(vo.userCard)
            App.Companion.getSpUtil().setUserCity(vo.userCity)
            App.Companion.getSpUtil().setUserFirstEstimate(vo.userFirstEstimate)
            App.Companion.getSpUtil().setUserHome(vo.userHome)
            App.Companion.getSpUtil().setUserID(vo.userID)
            App.Companion.getSpUtil().setUserLocation(vo.userLocation)
            App.Companion.getSpUtil().setUserName(vo.userName)
            App.Companion.getSpUtil().setUserPhone(vo.userPhone)
            App.Companion.getSpUtil().setUserPhoto(vo.userPhoto)
            App.Companion.getSpUtil().setUserProvince(vo.userProvince)
            App.Companion.getSpUtil().setUserSex(vo.userSex)
            App.Companion.getSpUtil().setUserStepTarget(vo.userStepTarget)
            App.Companion.getSpUtil().setUserToken(vo.userToken)
            App.Companion.getSpUtil().setWxopenid(vo.wxopenid)
            // Reached only after all nineteen setters above have returned.
            flag = true
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseLOGIN 解析异常")
            t.printStackTrace()
        }
        return flag
    }

    /*** 物资服务接口---物资分类接口 ***/
    @JvmStatic
    fun parseMaterialCategories(result: String): List<MATERIAL_CATEGORY_VO> {
        // data.list elements map to MATERIAL_CATEGORY_VO. An element that isn't an object stops
        // the loop with earlier categories kept.
        val vos: ArrayList<MATERIAL_CATEGORY_VO> = ArrayList<MATERIAL_CATEGORY_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), MATERIAL_CATEGORY_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMATERIAL_CATEGORIES 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 物资服务接口 ***/
    @JvmStatic
    fun parseMaterialProducts(result: String): List<MATERIAL_PRODUCT_VO> {
        // data.list elements map to MATERIAL_PRODUCT_VO in array order. The tag
        // parseMATERIAL_PRODUCTS is logged on failure.
        val vos: ArrayList<MATERIAL_PRODUCT_VO> = ArrayList<MATERIAL_PRODUCT_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), MATERIAL_PRODUCT_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMATERIAL_PRODUCTS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 物资服务接口-产品服务详情 ***/
    @JvmStatic
    fun parseMaterialProductDetail(result: String): MATERIAL_PRODUCT_DETAIL_VO? {
        // Maps the "data" object to MATERIAL_PRODUCT_DETAIL_VO. A "data" that is missing, null or
        // an array returns null.
        var vo: MATERIAL_PRODUCT_DETAIL_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).getJSONObject("data").toString(),
                MATERIAL_PRODUCT_DETAIL_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMATERIAL_PRODUCTS_DETAIL 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /**
     * 个人信息接口
     */
    @JvmStatic
    fun parseMemberList(result: String): List<MEMBER_VO> {
        // data.list elements map to MEMBER_VO. Failure returns the members read so far rather than
        // null.
        val vos: ArrayList<MEMBER_VO> = ArrayList<MEMBER_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), MEMBER_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMEMBER 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /**
     * 家庭成员接口
     */
    @JvmStatic
    fun parseFamilyMember(result: String): FAMILY_MEMBER_VO? {
        // Uses getString like parseDailyTip, so "data" may be an object or a string holding JSON.
        // An array under "data" gives text Gson can't map to an object, and the result is null.
        var vo: FAMILY_MEMBER_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).getString("data"),
                FAMILY_MEMBER_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMEMBER_FAMILY 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /*** 监测管理-体检监测接口 ***/
    @JvmStatic
    fun parseMonitor(result: String): MONITOR_VO? {
        // Maps the whole response, not "data", so MONITOR_VO's fields line up with top-level keys.
        // Building a JSONObject first makes text that isn't a JSON object fail here. The object is
        // then written back to text for Gson.
        var vo: MONITOR_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).toString(),
                MONITOR_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMONITOR 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    // 正确的接收方式（接口返回示例）
    // { "data": { "list": [ {"value": "图片URL1"}, {"value": "图片URL2"} ] } }
    @JvmStatic
    fun parseAcupointImgs(result: String): List<String> {
        // Collects each list element's "value" string in array order. getString coerces, so a
        // numeric value becomes its text. An element that lacks "value" or isn't an object stops
        // the loop, and the strings read so far are kept.
        val thImgs: ArrayList<String> = ArrayList<String>()
        try {
            val arrays: JSONArray = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val item = arrays.getJSONObject(i)
                val th = item.getString("value")
                thImgs.add(th)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseACUPOINT_IMGS 解析异常")
            t.printStackTrace()
        }
        return thImgs
    }

    /*** 监测管理-监测报告历史结果接口 ***/
    @JvmStatic
    fun parseMonitorHistoryList(result: String): List<MONITOR_HISTORY_VO> {
        val vos: ArrayList<MONITOR_HISTORY_VO> = ArrayList<MONITOR_HISTORY_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), MONITOR_HISTORY_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMONITOR_HISTORYS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    // 将 AI 聊天历史 JSON 解析为 VO 列表（List<AI_CHAT_HISTORY_VO>）
    // { "code": 0, "message": "string", "data": [ {...}, {...} ] }
    @JvmStatic
    fun parseAiChatHistoryList(result: String): List<AI_CHAT_HISTORY_VO> {
        // Reads "data" as the array itself and never checks "code" or "message". An error response
        // without a "data" array therefore yields an empty list, with the raw text logged.
        val vos: ArrayList<AI_CHAT_HISTORY_VO> = ArrayList<AI_CHAT_HISTORY_VO>()
        try {
            val dataArr: JSONArray = JSONObject(result).getJSONArray("data")
            for (i in 0..<dataArr.length()) {
                val item = dataArr.getJSONObject(i)
                val vo = Gson().fromJson(item.toString(), AI_CHAT_HISTORY_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil parseAIChatHistory 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 监测管理-监测问题接口 ***/
    @JvmStatic
    fun parseMonitorQuestionList(result: String): List<MONITOR_QUESTION_VO> {
        // data.list elements map to MONITOR_QUESTION_VO. These are read independently of
        // parseMonitorQuestionCommit, which handles the submit response.
        val vos: ArrayList<MONITOR_QUESTION_VO> = ArrayList<MONITOR_QUESTION_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), MONITOR_QUESTION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMONITOR_QUESTION 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    // 将 AI 会话列表 JSON 解析为 VO 列表（List<AI_SESSION_VO>）
    // { "code": 0, "message": "string", "data": [ {...}, {...} ] }
    @JvmStatic
    fun parseAiSessionList(result: String): List<AI_SESSION_VO> {
        // Same top-level "data" array path as parseAiChatHistoryList, mapping to AI_SESSION_VO.
        // The raw response is logged on failure.
        val vos: ArrayList<AI_SESSION_VO> = ArrayList<AI_SESSION_VO>()
        try {
            val dataArr: JSONArray = JSONObject(result).getJSONArray("data")
            for (i in 0..<dataArr.length()) {
                val item = dataArr.getJSONObject(i)
                val vo = Gson().fromJson(item.toString(), AI_SESSION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil parseAISessions 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 监测提交接口 ***/
    @JvmStatic
    fun parseMonitorQuestionCommit(result: String): String? {
        // flag stays null both when code differs from "100" and when parsing fails. A null result
        // doesn't tell the caller which of the two happened.
        var flag: String? = null
        try {
            // The text is parsed twice. The when over a Boolean with an empty false branch acts as
            // an if. data comes back through getString, so an object under "data" is returned as
            // its JSON text.
            when (JSONObject(result).getString("code").equals("100")) {
                true -> flag = JSONObject(result).getString("data")
                false -> {}
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMONITOR_QUESTION_COMMIT 解析异常")
            t.printStackTrace()
        }
        return flag
    }

    // 将 AI 知识条目列表 JSON 解析为 VO 列表（List<AI_KNOWLEDGE_ITEM_VO>）
    // { "code": 0, "message": "string", "data": [ {...}, {...} ] }
    @JvmStatic
    fun parseAiKnowledgeItemList(result: String): List<AI_KNOWLEDGE_ITEM_VO> {
        // Same top-level "data" array path as the other AI list parsers. Unlike them, it doesn't
        // log the raw response on failure.
        val vos: ArrayList<AI_KNOWLEDGE_ITEM_VO> = ArrayList<AI_KNOWLEDGE_ITEM_VO>()
        try {
            val dataArr: JSONArray = JSONObject(result).getJSONArray("data")
            for (i in 0..<dataArr.length()) {
                val item = dataArr.getJSONObject(i)
                val vo = Gson().fromJson(item.toString(), AI_KNOWLEDGE_ITEM_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseAI_KNOWLEDGE_ITEM 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /**
     * 我的健康接口
     */
    @JvmStatic
    fun parseMyHealth(result: String): MY_HEALTH_VO? {
        // Reads two levels down, data.info. A response that has "data" but no "info" object
        // returns null, just as malformed text does.
        var vo: MY_HEALTH_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).getJSONObject("data").getJSONObject("info").toString(),
                MY_HEALTH_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseMY_HEALTH 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    // 解析删除会话接口：{"code": 0, "message": "string"}
    @JvmStatic
    fun parseAiSessionDelete(result: String): Int {
        // Returns the response's "code" as an Int; getInt also converts a numeric string such as
        // "5" to 5. The fallback 0 equals a code of 0, so a failed parse can't be told apart from
        // a response whose code is 0.
        var code = 0
        try {
            code = JSONObject(result).getInt("code")
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil parseAI_SESSION_DELETE 解析异常")
            t.printStackTrace()
        }
        return code
    }

    /**
     * 新闻
     */
    @JvmStatic
    fun parseNewsList(result: String?): List<NEWS_VO> {
        // News items sit under "reslist" inside "data", not "list". A response that carries only
        // "list" yields an empty list.
        val vos: ArrayList<NEWS_VO> = ArrayList<NEWS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("reslist")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), NEWS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil parseNEWS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    // 将 AI 购物地址列表 JSON 解析为 VO 列表（List<AI_SHOPPING_ADDR_VO>）
    // { "response": { "data": { "list": [ {...}, {...} ] } } }
    @JvmStatic
    fun parseAiShoppingAddrList(result: String): List<AI_SHOPPING_ADDR_VO> {
        // Goes three levels deep, response.data.list. A top-level "data" key is ignored, and its
        // absence under "response" yields an empty list.
        val vos: ArrayList<AI_SHOPPING_ADDR_VO> = ArrayList<AI_SHOPPING_ADDR_VO>()
        try {
            val dataArr: JSONArray =
                JSONObject(result).getJSONObject("response").getJSONObject("data")
                    .getJSONArray("list")
            for (i in 0..<dataArr.length()) {
                val item = dataArr.getJSONObject(i)
                val vo = Gson().fromJson(item.toString(), AI_SHOPPING_ADDR_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseAI_SHOPPING_ADDR 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 通用接口 ***/
    @JvmStatic
    fun parseNormalResp(result: String): NORMAL_VO? {
        // Maps the whole response object to NORMAL_VO. The JSONObject round trip first requires
        // the text to be a JSON object.
        var vo: NORMAL_VO? = null
        try {
            vo = Gson().fromJson(JSONObject(result).toString(), NORMAL_VO::class.java)
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseNORMAL_RESP 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /*** Server-sent events 通用接口 ***/
    @JvmStatic
    fun parseAiSseVo(result: String): AI_SSE_VO? {
        // Same whole-object path as parseNormalResp, for AI_SSE_VO. Text that doesn't parse as a
        // JSON object makes the constructor throw, and the result is null.
        var vo: AI_SSE_VO? = null
        try {
            vo = Gson().fromJson(JSONObject(result).toString(), AI_SSE_VO::class.java)
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseAI_SSE_VO 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /*** 通用接口 ***/
    @JvmStatic
    fun parseNormal(result: String): String {
        // Returns "code" as text, or "" when it is missing or the text doesn't parse. Unlike
        // parseLogin, it doesn't compare the value to anything.
        var flag = ""
        try {
            flag = JSONObject(result).getString("code")
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseNORMAL 解析异常")
            t.printStackTrace()
        }
        return flag
    }

    // 解析阿里 TTS token 接口。
    // @param {string} result - 原始 JSON 字符串。
    // @returns {string} 返回 data.token（字符串），解析失败返回空字符串。
    @JvmStatic
    fun parseAliTtsToken(result: String): String {
        // getString coerces, so a numeric token comes back as its digits. A missing "data" object
        // fails the same way as a missing token.
        var flag = ""
        try {
            flag = JSONObject(result).getJSONObject("data").getString("token")
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseALI_TTS_TOKEN 解析异常")
            t.printStackTrace()
        }
        return flag
    }

    /*** 通知-获取通知接口 ***/
    @JvmStatic
    fun parseNoticeList(result: String): List<NOTICE_VO> {
        val vos: ArrayList<NOTICE_VO> = ArrayList<NOTICE_VO>()
        try {
            // extractField throws JSONException on text that isn't a JSON object. Here that throw
            // happens inside the try and becomes an empty list. The check returns early when
            // "data" is missing or its text is "{}": {"data":{}} gives an empty list without an
            // error log.
            val str = extractField("data", result)
            if (str.isNullOrEmpty() || str == "{}") {
                return vos
            }
            // The text is parsed again to reach data.messageList. A non-empty "data" object
            // without "messageList" throws, is logged as an error, and yields an empty list.
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("messageList")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), NOTICE_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseNotice 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 预约接口 ***/
    @JvmStatic
    fun parseBookingItems(result: String): List<BOOKING_VO> {
        // data.list elements map to BOOKING_VO. On a failure partway through, the items before it
        // are kept.
        val vos: ArrayList<BOOKING_VO> = ArrayList<BOOKING_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), BOOKING_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseBOOKING_ITEMS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 大家都在看接口 ***/
    @JvmStatic
    fun parsePeopleAllSee(result: String?): List<NEWS_VO> {
        // Maps NEWS_VO items from data.list, unlike parseNewsList, which reads data.reslist. The
        // two can't share a response shape.
        val vos: ArrayList<NEWS_VO> = ArrayList<NEWS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), NEWS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parsePEOPLE_ALL_SEE 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    // 获取预约接口
    @JvmStatic
    fun parseBookingAreas(result: String): List<BOOKING_AREA_VO> {
        // data.list elements map to BOOKING_AREA_VO in array order. An empty or missing list
        // yields an empty result.
        val vos: ArrayList<BOOKING_AREA_VO> = ArrayList<BOOKING_AREA_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), BOOKING_AREA_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseBOOKING_AREAS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 推广接口 ***/
    @JvmStatic
    fun parsePromotionList(result: String?): List<PROMOTION_VO> {
        // Reads "data" as the array itself. On failure it logs the raw text and the shared TYPE_VO
        // message.
        val vos: ArrayList<PROMOTION_VO> = ArrayList<PROMOTION_VO>()
        try {
            val arrays = JSONObject(result).getJSONArray("data")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), PROMOTION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil TYPE_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 预约接口 ***/
    @JvmStatic
    fun parseBookingDateTime(result: String): List<BOOKING_TIME_VO> {
        // data.list elements map to BOOKING_TIME_VO. Order follows the server's array, with no
        // sorting here.
        val vos: ArrayList<BOOKING_TIME_VO> = ArrayList<BOOKING_TIME_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), BOOKING_TIME_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseBOOKING_DATE_TIME 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 快捷访问接口 ***/
    @JvmStatic
    fun parseQuickAccessList(result: String): List<QUICK_ACCESS_VO> {
        // data.list elements map to QUICK_ACCESS_VO. An element that isn't an object stops the
        // loop with earlier entries kept.
        val vos: ArrayList<QUICK_ACCESS_VO> = ArrayList<QUICK_ACCESS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), QUICK_ACCESS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseQUICK_ACCESS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 预约接口 ***/
    @JvmStatic
    fun parseBookingDateTimeBookingSuccess(result: String): List<BOOKING_SUCCESS_VO> {
        // data.list elements map to BOOKING_SUCCESS_VO. A response whose "data" isn't an object
        // yields an empty list.
        val vos: ArrayList<BOOKING_SUCCESS_VO> = ArrayList<BOOKING_SUCCESS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), BOOKING_SUCCESS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseBOOKING_DATE_TIME_BOOKING_SUCCESS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 区域接口 ***/
    @JvmStatic
    fun parseRegionList(result: String): List<REGION_VO> {
        // data.list elements map to REGION_VO in array order, with the tag parseREGIONS logged on
        // failure.
        val vos: ArrayList<REGION_VO> = ArrayList<REGION_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), REGION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseREGIONS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 预约前评测接口 ***/
    @JvmStatic
    fun parseBookingEvaluateBeforeBooking(result: String): List<BOOKING_EVALUATE_BEFORE_BOOKING_VO> {
        // data.list elements map to BOOKING_EVALUATE_BEFORE_BOOKING_VO. The partial-list rule
        // applies as in the other list parsers.
        val vos: ArrayList<BOOKING_EVALUATE_BEFORE_BOOKING_VO> =
            ArrayList<BOOKING_EVALUATE_BEFORE_BOOKING_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), BOOKING_EVALUATE_BEFORE_BOOKING_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseBOOKING_EVALUATE_BEFORE_BOOKING 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 监测管理-监测报告历史结果接口 ***/
    @JvmStatic
    fun parseReportList(result: String): List<REPORTS_VO> {
        // data.list elements map to REPORTS_VO. It shares its path with parseMonitorHistoryList
        // but maps to a different type.
        val vos: ArrayList<REPORTS_VO> = ArrayList<REPORTS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), REPORTS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseREPORTS_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 我的孩子接口 ***/
    @JvmStatic
    fun parseChildrenList(result: String?): List<CHILDREN_VO> {
        // Reads "data" as the array itself, mapping to CHILDREN_VO. On failure it logs the raw
        // text and the shared TYPE_VO message.
        val vos: ArrayList<CHILDREN_VO> = ArrayList<CHILDREN_VO>()
        try {
            val arrays = JSONObject(result).getJSONArray("data")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), CHILDREN_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil TYPE_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 用户签到接口 ***/
    @JvmStatic
    fun parseSignedInDaysData(result: String): List<Int> {
        // Elements are plain numbers, not objects. getInt converts each one, so a numeric string
        // such as "5" becomes 5. A non-numeric element stops the loop, and the earlier days are
        // kept.
        val vos: ArrayList<Int> = ArrayList<Int>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                vos.add(arrays.getInt(i))
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseSignedInDaysData 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 创建课程小组 ***/
    @JvmStatic
    fun parseCourseCreateGroup(result: String): String {
        // Returns the "data" value as text, so data 42 comes back as "42". On failure it returns
        // "".
        var flag = ""
        try {
            flag = JSONObject(result).getString("data")
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_CREATE_GROUP 解析异常")
            t.printStackTrace()
        }
        return flag
    }

    /**
     * Reads "data" with getString, so it may be an object or a string holding JSON. It returns
     * null when "data" is missing or Gson can't map it to TIP_VO.
     */
    @JvmStatic
    fun parseTip(result: String): TIP_VO? {
        var vo: TIP_VO? = null
        try {
            vo = Gson().fromJson(
                JSONObject(result).getString("data"),
                TIP_VO::class.java
            )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseTIP 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /**
     * data.list elements map to COURSES_GROUP_VO. On a failure partway through, the groups already
     * read are returned.
     */
    @JvmStatic
    fun parseCourseGroupList(result: String): List<COURSES_GROUP_VO> {
        val vos: ArrayList<COURSES_GROUP_VO> = ArrayList<COURSES_GROUP_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSES_GROUP_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_LIST 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /**
     * data.list elements map to TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO in array order, with an
     * empty list when "data" or "list" is absent.
     */
    @JvmStatic
    fun parseToolSolutionEvaluateQuestions(result: String): List<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO> {
        val vos: ArrayList<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO> =
            ArrayList<TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), TOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_EVALUATE_QUESTIONS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 课程组打卡 ***/
    @JvmStatic
    fun parseCourseGroupClockIn(result: String): List<COURSE_GROUP_CLOCK_IN_VO> {
        // data.list elements map to COURSE_GROUP_CLOCK_IN_VO. An element that isn't an object
        // stops the loop with earlier records kept.
        val vos: ArrayList<COURSE_GROUP_CLOCK_IN_VO> = ArrayList<COURSE_GROUP_CLOCK_IN_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSE_GROUP_CLOCK_IN_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_CLOCK_IN 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /**
     * Maps the "data" object to TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO. A "data" that isn't an
     * object returns null.
     */
    @JvmStatic
    fun parseToolSolutionMirrorResult(result: String): TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO? {
        var vo: TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO? = null
        try {
            vo =
                Gson().fromJson(
                    JSONObject(result).getJSONObject("data").toString(),
                    TOOL_SOLUTION_WUZANG_MIRROR_RESULT_VO::class.java
                )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_MIRROR_RESULT 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    /*** 课程组信息 ***/
    @JvmStatic
    fun parseCourseGroupInfo(result: String): COURSES_GROUP_INFO_VO? {
        // Maps the "data" object to COURSES_GROUP_INFO_VO. Missing or non-object "data" and Gson
        // failures all return null.
        var vo: COURSES_GROUP_INFO_VO? = null
        try {
            vo =
                Gson().fromJson(
                    JSONObject(result).getJSONObject("data").toString(),
                    COURSES_GROUP_INFO_VO::class.java
                )
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_INFO 解析异常")
            t.printStackTrace()
            vo = null
        }
        return vo
    }

    @JvmStatic
    fun parseToolSolutionMirrorResults(result: String): List<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO> {
        // The list form of the mirror result: data.list elements map to
        // TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO.
        val vos: ArrayList<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO> =
            ArrayList<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseTOOL_SOLUTION_WUZANG_MIRROR_RESULTS 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 已参与小组成员 ***/
    @JvmStatic
    fun parseCourseGroupJoinedMember(result: String): List<COURSE_GROUP_MEMBER_VO> {
        // data.list elements map to COURSE_GROUP_MEMBER_VO in array order. Failure keeps the
        // members already read.
        val vos: ArrayList<COURSE_GROUP_MEMBER_VO> = ArrayList<COURSE_GROUP_MEMBER_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSE_GROUP_MEMBER_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_JOINED_MEMBER 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 工具-工具视频列表 ***/
    @JvmStatic
    fun parseToolVideo(result: String): List<TOOL_VO> {
        // data.list elements map to TOOL_VO. An empty array returns an empty list without logging.
        val vos: ArrayList<TOOL_VO> = ArrayList<TOOL_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0..<arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), TOOL_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseTOOL_VIDEO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 课程组勋章状态 ***/
    @JvmStatic
    fun parseCourseGroupMedalStatus(result: String): Boolean {
        // isMedal serves only as the fallback; the success path returns straight from inside the
        // try. getBoolean accepts true/false and the strings "true"/"false" in any case. Anything
        // else, or a missing key, gives false.
        val isMedal = false
        try {
            return JSONObject(result).getJSONObject("data").getBoolean("isMedal")
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_MEDAL_STATUS 解析异常")
            t.printStackTrace()
        }
        return isMedal
    }

    /*** 咨询管理-兴趣分类接口 ***/
    @JvmStatic
    fun parseTypeList(result: String?): List<TYPE_VO> {
        // Reads "data" as the array itself, mapping to TYPE_VO. On failure it logs the raw text
        // and the TYPE_VO message.
        val vos: ArrayList<TYPE_VO> = ArrayList<TYPE_VO>()
        try {
            val arrays = JSONObject(result).getJSONArray("data")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), TYPE_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error(result)
            LogUtil.error("JsonParseUtil TYPE_VO 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /**
     * data.list elements map to COURSE_GROUP_RANK_VO, kept in the server's order with no sorting
     * here.
     */
    @JvmStatic
    fun parseCourseGroupRank(result: String): List<COURSE_GROUP_RANK_VO> {
        val vos: ArrayList<COURSE_GROUP_RANK_VO> = ArrayList<COURSE_GROUP_RANK_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSE_GROUP_RANK_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_GROUP_RANK 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 课程接口 ***/
    @JvmStatic
    fun parseCourses(result: String): List<COURSES_VO> {
        // data.list elements map to COURSES_VO. The partial-list rule applies on a failing
        // element.
        val vos: ArrayList<COURSES_VO> = ArrayList<COURSES_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSES_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSES 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 课程问卷接口 ***/
    @JvmStatic
    fun parseCourseQuestion(result: String): List<COURSE_QUESTION_VO> {
        val vos: ArrayList<COURSE_QUESTION_VO> = ArrayList<COURSE_QUESTION_VO>()
        try {
            // Reads "checkList" inside "data" rather than "list"; a response that carries only
            // "list" yields an empty list.
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("checkList")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(child.toString(), COURSE_QUESTION_VO::class.java)
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_QUESTION 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /*** 课程问卷-问卷题目接口 ***/
    @JvmStatic
    fun parseCourseQuestionChoiceQuestion(result: String): List<COURSE_QUESTION_CHOICE_QUESTION_VO> {
        // data.list elements map to COURSE_QUESTION_CHOICE_QUESTION_VO. Their answers are checked
        // separately by parseCourseQuestionChoiceQuestionCheck.
        val vos: ArrayList<COURSE_QUESTION_CHOICE_QUESTION_VO> =
            ArrayList<COURSE_QUESTION_CHOICE_QUESTION_VO>()
        try {
            val arrays = JSONObject(result).getJSONObject("data").getJSONArray("list")
            for (i in 0 until arrays.length()) {
                val child = arrays.getJSONObject(i)
                val vo = Gson().fromJson(
                    child.toString(),
                    COURSE_QUESTION_CHOICE_QUESTION_VO::class.java
                )
                vos.add(vo)
            }
        } catch (t: Exception) {
            LogUtil.error("JsonParseUtil parseCOURSE_QUESTION_CHOICE_QUESTION 解析异常")
            t.printStackTrace()
        }
        return vos
    }

    /***
     * 提取 JSON 字符串中 data 字段的内容
     * @param source 原始 JSON 字符串
     * @return data 字段的字符串内容，为空时返回空字符串
     */
    fun extractDataField(source: String): String {
        // Empty input returns "" before any parsing. Neither this function nor extractField
        // catches anything, so text that isn't a JSON object reaches the caller as a
        // JSONException. Without @JvmStatic, Java callers reach it through INSTANCE.
        if (source.isEmpty()) {
            LogUtil.error("输入 JSON 为空")
            return ""
        }

        // 解析原始 JSON 字符串
        val jsonObject = JSONObject(source)

        // 提取 data 字段（字符串形式）
        val dataJsonObject = jsonObject.optString("data")
        // optString returns the value as text, so an object or array under "data" comes back as
        // its JSON text. A missing key gives its empty fallback and ends here with a debug log.
        if (dataJsonObject == null || dataJsonObject.isEmpty()) {
            LogUtil.debug("JSON 中 'data' 字段为空或无数据")
            return ""
        }
        return dataJsonObject
    }

    /***
     * 提取 JSON 字符串中指定 key 字段的内容
     * @param key 字段名
     * @param source 原始 JSON 字符串
     * @return 该字段的字符串内容，为空时返回空字符串
     */
    fun extractField(key: String, source: String): String {
        // Same as extractDataField for any key, but it logs at error level when the key is
        // missing. An empty key returns "" without parsing. For example, extractField("data",
        // "{\"data\":{}}") returns "{}", which parseNoticeList treats as no notices.
        if (source.isEmpty() || key.isEmpty()) {
            LogUtil.error("输入 key- JSON 为空")
            return ""
        }
        // 解析原始 JSON 字符串
        val jsonObject = JSONObject(source)

        // 提取 key 字段（字符串形式）
        val dataJsonObject = jsonObject.optString(key)
        // A missing key and a key whose value is an empty string both end here, and the caller
        // gets "" for either.
        if (dataJsonObject == null || dataJsonObject.isEmpty()) {
            LogUtil.error("JSON 中 'key' 字段为空或无数据")
            return ""
        }
        return dataJsonObject
    }

    /** The disease risk results, as app.health.tag.JsonParseUtil reads them. */
    @JvmStatic
    suspend fun parseDiseaseRiskList(result: String?) = app.health.tag.JsonParseUtil.parseDiseaseRiskResults(result)
}
