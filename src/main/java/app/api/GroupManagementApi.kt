/*
 * Wraps group-management, check-in and course endpoints as one-call helpers on a singleton object.
 * Almost every method first opens the shared loading dialog on the current activity. It then
 * builds its parameters and hands them, with the caller's callback, to ApiClient.sendRequest.
 * Nothing here reads the response or closes the dialog. Parameters travel in four shapes: a
 * query-style map, a map of text/plain form fields, an optional JPEG multipart part, or a raw JSON
 * body. The xsd/api calls carry the stored token as a field, while the xsdApp course calls put it
 * in an Authorization header.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.net.ApiClient
import app.net.BodyType
import app.net.HttpMethod
import app.util.CommonUtil2
import app.util.JsonUtils
import app.util.LogUtil
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * No state is kept between calls: each method builds fresh maps and reads the token or user id
 * from App.spUtil at call time, so a changed login is picked up on the next call.
 */
object GroupManagementApi {
    /** For the callers that reach the object as GroupManagementApi.instance. */
    @JvmField
    val instance = this

    fun getManagementList( callback: ApiClient.ResultCallback) {
        // The cast to AppCompatActivity? lets a null current activity through, but an activity of
        // any other type throws ClassCastException before the request is built; the same line
        // opens every method that shows the dialog.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val basicMap: MutableMap<String, Any> = HashMap()
        // The caller is identified only by the stored user system id; unlike the xsd/api calls
        // below, no token is added to this request.
        basicMap["userSysId"] = App.spUtil.getUserSysId()

        ApiClient.sendRequest(
            HttpMethod.GET,
            null,
            "https://www.service.example/xsdApp/management/list",
            basicMap,
            null,
            null, // postBodyEntries
            null, // postMultipartBody
            null,
            null,
            callback
        )
    }
    fun getGroupInfo(  groupID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        // The token and groupID go in the getParams slot even though the method is POST; where
        // such parameters end up on a POST is decided inside ApiClient.
        val basicMap: MutableMap<String, Any> = HashMap()
        basicMap["token"] = App.spUtil.getToken()
        basicMap["groupID"] = groupID
        val bodyUrl: String = "https://www.service.example/xsd/api/management/mobctgetmanagementgroupinfo.jspx"
        // Logged before the request is sent, so the line appears even when the call later fails.
        LogUtil.debug(
            "获取小组信息" + ",groupID:" + groupID + "-->>>"
        )
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            bodyUrl,
            basicMap,
            null,
            null, // postBodyEntries
            null, // postMultipartBody
            null,
            null,
            callback
        )
    }

    /**
     * Same parameter shape as getGroupInfo, with token and groupID in the getParams slot of a
     * POST; only the endpoint differs.
     */
    fun getGroupMemberList(groupID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)

        val basicMap: MutableMap<String, Any> = HashMap()
        basicMap["token"] = App.spUtil.getToken()
        basicMap["groupID"] = groupID
        val url =
            "https://www.service.example/xsd/api/management/mobctgetmanagementgroupmemberlist.jspx"

        ApiClient.sendRequest(
            HttpMethod.POST,
            null, url, basicMap
            , null, null, null, null, null,
            callback
        )
    }


    /**
     * Sends the same two fields as the group lookups but with GET, so both values are query
     * parameters.
     */
    fun checkIsMedal( groupID: String,callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val urlStr: String = "https://www.service.example/xsd/api/management/isMedal.jspx"

        val basicMap: MutableMap<String, Any> = HashMap()
        basicMap["token"] = App.spUtil.getToken()
        basicMap["groupID"] = groupID

        ApiClient.sendRequest(
            HttpMethod.GET,
            null,
            urlStr,
            basicMap,
            null, // headers
            null, // postBodyEntries
            null, // postMultipartBody
            null,
            null,
            callback
        )
    }

    fun addManagementGroup( groupID: String, invitationCode: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        // Form-field pattern used by the write calls: each value becomes a text/plain RequestBody
        // and the map fills the postBodyEntries slot, with getParams and headers left null.
        val basicMap2: MutableMap<String, RequestBody?> = HashMap()
        basicMap2["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap2["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap2["invitationCode"] = invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            "https://www.service.example/xsd/api/management/mobaddmanagementgroup.jspx",
            null,
            null,
            basicMap2,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * The endpoint comes from the caller, so one method serves any action that takes token,
     * managementID and groupID as form fields; url must be a full address because nothing is
     * prepended to it.
     */
    fun sendManagementRequest(
        managementID: String,
        groupID: String,
        url: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val basicMap: MutableMap<String, RequestBody?> = HashMap()
        basicMap["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["managementID"] = managementID.toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            url,
            null,
            null,
            basicMap,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * keyword is sent under the field name groupName; an empty string is passed through as is
     * rather than dropped.
     */
    fun searchManagementGroups(managementID: String, keyword: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val urlString: String =
            "https://www.service.example/xsd/api/management/mobctgetmanagementgrouplist.jspx"

        val getParams: MutableMap<String, Any> = HashMap()
        getParams["token"] = App.spUtil.getToken()
        getParams["managementID"] = managementID
        getParams["groupName"] = keyword

        ApiClient.sendRequest(
            HttpMethod.GET,
            null, urlString, getParams,
            null, // headers
            null, // postBodyEntries
            null, // postMultipartBody
            null,
            null,
            callback
        )
    }

    /**
     * selectedDay is forwarded as managementDay without parsing or checks, so it must already be
     * in the format the endpoint expects.
     */
    fun getHealthDetail(
        managementID: String,
        groupID: String,
        selectedDay: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val urlString: String = "https://www.service.example/xsd/api/v5/healthdetail.jspx"

        val getParams: MutableMap<String, Any> = HashMap()
        getParams["token"] = App.spUtil.getToken()
        getParams["managementID"] = managementID
        getParams["groupID"] = groupID
        getParams["managementDay"] = selectedDay

        ApiClient.sendRequest(
            HttpMethod.GET,
            null,
            urlString,
            getParams, // getParams
            null, // headers
            null, // postBodyEntries
            null, // postMultipartBody
            null,
            null,
            callback
        )
    }

    /**
     * Sends the same four values as getHealthDetail, but as text/plain form fields on a POST
     * instead of query parameters, and opens no loading dialog; it is one of only two methods here
     * that skip it.
     */
    fun getManagementContent(
        managementID: String,
        groupID: String,
        selectedDay: String,
        callback: ApiClient.ResultCallback
    ) {
        val urlString: String =
            "https://www.service.example/xsd/api/management/mobctgetmanagementcontent.jspx"

        val basicMap: MutableMap<String, RequestBody?> = HashMap()
        basicMap["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["managementID"] = managementID.toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["managementDay"] =
            selectedDay.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null, urlString, null, null,
            basicMap,
            null,
            null,
            null,
            callback
        )
    }



    /**
     * 获取管理日期列表
     * @param groupID 组ID
     * @param callback 请求回调
     */
    fun getManagementDateList(
        groupID: String,
        callback: ApiClient.ResultCallback
    ) {
        // Posts only token and groupID as form fields; no day is passed, unlike
        // getManagementContent.
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)

        val urlStr =
            "https://www.service.example/xsd/api/management/mobctgetmanagementdatelist.jspx"

        val basicMap: MutableMap<String, RequestBody?> = HashMap()
        basicMap["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            urlStr,
            null,
            null,
            basicMap,
            null,null, null,
            callback
        )
    }

    /**
     * 退出小组
     * @param groupID 小组ID
     * @param callback 请求回调
     */
    fun quitManagementGroup(groupID: String, callback: ApiClient.ResultCallback) {
        // Same two form fields as getManagementDateList and dismissManagementGroup; the endpoint
        // alone selects the action, so changing the URL changes what happens to the group.
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val basicMap: MutableMap<String, RequestBody?> = HashMap()
        basicMap["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            "https://www.service.example/xsd/api/management/moboutmanagementgroup.jspx",
            null, null,
            basicMap,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * Text-only and image creation share this method: the file decides both the endpoint and
     * whether a multipart part is attached, while the five form fields are identical in both
     * cases.
     */
    fun createManagementGroup(
        file: File?,
        managementID: String,
        groupName: String,
        startDate: String,
        invitationCode: String,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)

        // isTextOnly is computed once and drives both the URL choice and the part below, so the
        // two cannot disagree; whenever CommonUtil2.isEmpty2 reports the file empty, no file is
        // sent.
        val isTextOnly = CommonUtil2.isEmpty2(file)
        val urlStr =
            if (isTextOnly) "https://www.service.example/xsd/api/management/mobcreatemanagementgroup.jspx"
            else null
        // Worked case: with a file, urlStr is null and the elvis falls back to the v5
        // mobcreatemanagementgroupfile endpoint; without one, urlStr is the plain
        // mobcreatemanagementgroup endpoint and the fallback is never used.
        val finalUrl =
            urlStr ?: "https://www.service.example/xsd/api/v5/management/mobcreatemanagementgroupfile.jspx"


        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["managementID"] = managementID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupName"] = groupName.toRequestBody("text/plain".toMediaTypeOrNull())
        map["startDate"] = startDate.toRequestBody("text/plain".toMediaTypeOrNull())
        map["invitationCode"] = invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())

        // part stays null in the text-only case, and that null is what ApiClient receives in the
        // postMultipartBody slot.
        var part: MultipartBody.Part? = null
        if (!isTextOnly) {
            // The field name myFile and type image/jpeg are fixed whatever the file holds; file!!
            // throws NullPointerException if a null file reaches this branch, which rests on
            // isEmpty2 treating null as empty.
            part = MultipartBody.Part.createFormData(
                "myFile",
                file!!.getName(),
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }
        ApiClient.sendRequest(
            HttpMethod.POST, null, finalUrl,
            null, null, map, part, null, null,
            callback
        )
    }

    /**
     * The caller supplies the full endpoint; only token and questionnaireID are posted as form
     * fields.
     */
    fun submitQuestionnaire(url: String, questionnaireID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val basicMap: MutableMap<String, RequestBody?> = HashMap()
        basicMap["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        basicMap["questionnaireID"] = questionnaireID.toRequestBody("text/plain".toMediaTypeOrNull())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            url,
            null, null,
            basicMap,
            null,
            null,
            null,
            callback
        )
    }

    fun saveManagementCheck(
        groupID: String,
        checkID: String,
        checkType: String,
        checkContent: String,
        file: File?,
        callback: ApiClient.ResultCallback
    ) {
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)

        // Same switch as createManagementGroup: text only goes to mobsavemanagementcheck,
        // otherwise to mobsavemanagementcheckfile, which sits outside the v5 path unlike the
        // create and edit file endpoints.
        val isTextOnly: Boolean = CommonUtil2.isEmpty2(file)
        val urlStr: String? =
            if (isTextOnly) "https://www.service.example/xsd/api/management/mobsavemanagementcheck.jspx" else null

        val finalUrl =
            urlStr ?: "https://www.service.example/xsd/api/management/mobsavemanagementcheckfile.jspx"
        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["checkID"] = checkID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["checkType"] = checkType.toRequestBody("text/plain".toMediaTypeOrNull())
        map["checkContent"] =
            checkContent.toRequestBody("text/plain".toMediaTypeOrNull())
        var part: MultipartBody.Part? = null
        // The four check fields are sent in both cases; an image only adds a myFile part, so a
        // check with a photo still carries checkContent.
        if (!isTextOnly) {
            part = MultipartBody.Part.createFormData(
                "myFile",
                file!!.getName(),
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }

        ApiClient.sendRequest(
            HttpMethod.POST, null, finalUrl,
            null, null, map, part, null, null,
            callback
        )
    }

    /**
     * Uses the same file switch as creation, but names the group by groupID instead of
     * managementID and sends no startDate.
     */
    fun editManagementGroup(file: File?, groupID: String, groupName: String, invitationCode: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val isTextOnly = CommonUtil2.isEmpty2(file)
        //修改健康小组
        var urlStr = if (isTextOnly) "https://www.service.example/xsd/api/management/mobeditmanagementgroup.jspx" else null
        // Reassignment settles the address: null, meaning a file is present, becomes the v5
        // mobeditmanagementgroupfile endpoint, while a text-only URL stays unchanged.
        urlStr = urlStr ?: "https://www.service.example/xsd/api/v5/management/mobeditmanagementgroupfile.jspx"
        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupName"] = groupName.toRequestBody("text/plain".toMediaTypeOrNull())
        map["invitationCode"] = invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())
        var part: MultipartBody.Part? = null
        if (!isTextOnly) {
            // Same fixed myFile name and image/jpeg type as the other uploads; file!! depends on
            // isTextOnly being false only for a non-null file.
            part = MultipartBody.Part.createFormData("myFile", file!!.getName(), file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        }

        ApiClient.sendRequest(
            HttpMethod.POST, null, urlStr, null,
            null, map, part, null, null, callback
        )
    }


    /**
     * memberUserID names the member to remove; groupID and the caller's token go alongside it as
     * form fields.
     */
    fun expelMember(groupID: String, memberUserID: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val urlStr = "https://www.service.example/xsd/api/management/mobexpelmanagementgroup.jspx" //踢出小组成员
        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] = App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["memberUserID"] = memberUserID.toRequestBody("text/plain".toMediaTypeOrNull())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            urlStr,
            null,
            null,
            map,
            null,
            null,
            null,
            callback
        )
    }

    /**
     * 解散小组
     * @param groupID 小组ID
     * @param callback 请求回调
     */
    fun dismissManagementGroup(
        groupID: String,
        callback: ApiClient.ResultCallback
    ) {
        // Posts token and groupID as form fields, the same shape as quitManagementGroup but to the
        // dismiss endpoint.
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)

        val urlStr =
            "https://www.service.example/xsd/api/management/mobdismissmanagementgroup.jspx"

        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null, urlStr,
            null, null,
            map,
            null,
            null, null, callback
        )
    }

    /**
     * 取消收藏
     */
    fun cancelCollectCourse(courseId: String, callback: ApiClient.ResultCallback) {
        // The course endpoints put the token in an Authorization header instead of a form field
        // and take the course id as a path segment.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/cancelCollectCourse";
        // Worked case: courseId "42" yields .../course/cancelCollectCourse/42; the id is appended
        // without URL encoding, so a value containing / or spaces changes the path.
        val urlBuilder = StringBuffer().append(url + "/" + courseId)
        LogUtil.error("取消收藏url:" + urlBuilder.toString())
        val headers = HashMap<String, String>()
        // The stored token is the whole header value; no scheme prefix is added here.
        headers.put("Authorization", App.spUtil.getToken())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            urlBuilder.toString(),
            null, headers, null, null, null, null, callback
        )
    }

    fun getCourseChapters(courseId: String, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/selectChaptersByCourseId"
        var getParams: MutableMap<String, Any>
        var headers: MutableMap<String, String>
        headers = HashMap()
        getParams = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        // courseId is already a String, so toString returns the same text; it travels as a query
        // parameter on this GET.
        getParams["courseId"] = courseId.toString()
        ApiClient.sendRequest(
            HttpMethod.GET,
            null, url, getParams,
            headers, null, null, null, null,
            callback
        )
    }

    /**
     * 收藏课程
     */
    fun collectCourse(courseId: String, callback: ApiClient.ResultCallback) {
        // Same header and path-segment id as cancelCollectCourse, sent to the collectCourse path
        // instead.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/collectCourse";
        val urlBuilder = StringBuffer().append(url + "/" + courseId)
        LogUtil.error("收藏url:" + urlBuilder.toString())
        val headers = HashMap<String, String>()
        headers.put("Authorization", App.spUtil.getToken())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            urlBuilder.toString(),
            null, headers, null, null, null, null, callback
        )
    }

    /**
     * 生成课程考题
     */
    fun generateQuestions(chapterId: Int, callback: ApiClient.ResultCallback) {
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/question/generate"
        var getParams: MutableMap<String, Any>
        var headers: MutableMap<String, String>
        headers = HashMap()
        getParams = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        // The Int chapterId is turned into text before it goes into getParams; for example, 7 is
        // sent as "7".
        getParams["chapterId"] = chapterId.toString()
        ApiClient.sendRequest(
            HttpMethod.GET,
            null, url, getParams,
            headers, null, null, null, null,
            callback
        )
    }

    /**
     * 考题记录评分
     */
    fun saveQuestionRecords(chapterId: Int, records: List<*>, callback: ApiClient.ResultCallback) {
        // Uses two channels: chapterId goes in getParams, while the scored records go as a raw
        // JSON body selected by BodyType.RAWorBINARY.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var headers: HashMap<String, String>
        headers = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        // This header repeats the media type given to the body below; both declare JSON in UTF-8.
        headers["Content-Type"] =  "application/json; charset=utf-8"
        val getParams: MutableMap<String, Any> = HashMap()
        getParams["chapterId"] = chapterId.toString()
        // JsonUtils.toJson serialises the whole list in one string; the !! below throws
        // NullPointerException if it returns null.
        val body = JsonUtils.toJson(records)
        // trimIndent changes only whitespace: it removes a common leading indent and blank first
        // and last lines, and leaves the JSON values as they are.
        val jsonBody = body!!.trimIndent()
        LogUtil.debug("考题记录参数---$jsonBody->")
        // postBody fills the ninth argument slot, while the form-field and multipart slots stay
        // null.
        val postBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/xsdApp/course/question/saveRecords",  // urlStr
            getParams,  // getParams
            headers,  // headers
            null, null, null, postBody, callback
        )
    }

    /**
     * 兑换课程
     */
    fun exchangeCourse(courseId: String, callback: ApiClient.ResultCallback) {
        // Same header and path-segment shape as collectCourse; unlike it, nothing is logged before
        // the request.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/exchangeCourse";
        val urlBuilder = StringBuffer().append(url + "/" + courseId)
        val headers = HashMap<String, String>()
        headers.put("Authorization", App.spUtil.getToken())
        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            urlBuilder.toString(),
            null, headers, null, null, null, null, callback
        )
    }

    /**
     * 获取课程列表
     */
    fun getCoursesByCategory(categoryId: String, callback: ApiClient.ResultCallback) {
        // categoryId is already a String and goes straight into getParams as the only query
        // parameter.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/selectCourseByCategoryId"
        var getParams: MutableMap<String, Any>
        var headers: MutableMap<String, String>
        headers = HashMap()
        getParams = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        getParams["categoryId"] = categoryId
        ApiClient.sendRequest(
            HttpMethod.GET,
            null, url, getParams,
            headers, null, null, null, null,
            callback
        )
    }

    /**
     * 获取最新的课程列表
     */
    fun getUpToDateCourses(callback: ApiClient.ResultCallback) {
        // The only course call with no parameters: getParams is null and only the Authorization
        // header is sent.
        DialogManager.getInstance().showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        var url = "https://www.service.example/xsdApp/course/upToDateCourses"
        var headers: MutableMap<String, String>
        headers = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        ApiClient.sendRequest(
            HttpMethod.GET,
            null, url, null,
            headers, null, null, null, null,
            callback
        )
    }

    /**
     * 保存观看记录
     * @param chapterId 章节ID
     * @param watchedTime 观看时长（以秒为单位）
     */
    fun saveChapterWatchLog(
        chapterId: String,
        watchedTime: Long,
        callback: ApiClient.ResultCallback
    ) {
        // No loading dialog is opened, so this call never touches the current activity; the token
        // is still read from App.spUtil.
        var headers: HashMap<String, String>
        headers = HashMap()
        headers["Authorization"] = App.spUtil.getToken()
        headers["Content-Type"] =  "application/json; charset=utf-8"
        // Built with string templates and both values left unquoted: chapterId "12" and
        // watchedTime 90 give {"chapterId": 12, "watchedSeconds": 90}, so chapterId must be
        // numeric text for the result to be valid JSON.
        val map = """
            {
            	"chapterId": $chapterId,
            	"watchedSeconds": $watchedTime
            }
        """.trimIndent()
        // The same JSON media type is set here and in the Content-Type header above.
        val postBody = map.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // getParams is null; both values travel only in the raw JSON body, as in
        // saveQuestionRecords.
        ApiClient.sendRequest(
            HttpMethod.POST, BodyType.RAWorBINARY,
            "https://www.service.example/xsdApp/course/saveCourseChapterWatchLog",  // urlStr
            null,  // getParams
            headers,  // headers
            null, null, null, postBody, callback
        )
    }

    /**
     * 保存小组打卡问卷结果
     */
    fun saveManagementCheckQuestionnaire(
        groupID: String,
        questionnaireID: String,
        result: String,
        callback: ApiClient.ResultCallback
    ) {
        // result is sent as a single text field, so any structure inside it must already be
        // encoded by the caller.
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["questionnaireID"] = questionnaireID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["result"] = result.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            "https://www.service.example/xsd/api/management/savemanagementcheckquestionnaire.jspx",
            null, null,
            map,
            null,
            null, null, callback
        )
    }

    /**
     * 给小组成员点赞
     */
    fun saveManagementPraise(groupID: String, memberID: String, callback: ApiClient.ResultCallback) {
        // memberID names the member being praised; the request has the same token-plus-groupID
        // form-field shape as the other group writes.
        DialogManager.getInstance()
            .showLoadingDialog(App.getCurrentActivity() as AppCompatActivity?)
        val map: MutableMap<String, RequestBody?> = HashMap()
        map["token"] =
            App.spUtil.getToken().toRequestBody("text/plain".toMediaTypeOrNull())
        map["groupID"] = groupID.toRequestBody("text/plain".toMediaTypeOrNull())
        map["memberID"] = memberID.toRequestBody("text/plain".toMediaTypeOrNull())

        ApiClient.sendRequest(
            HttpMethod.POST,
            null,
            "https://www.service.example/xsd/api/management/mobctsavemanagementpraise.jspx",
            null, null,
            map,
            null,
            null, null, callback
        )
    }
}
