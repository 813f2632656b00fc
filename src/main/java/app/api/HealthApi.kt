/*
 * Wraps each health-service endpoint in one function that builds a request and hands it to
 * ApiCallbacks.request, which passes the outcome to the caller's ResponseCallback. Most functions
 * first show a loading dialog for App.AppSession.currentActivity. They then read the session token
 * from App.AppSession.userConfig and attach it as a form part, an Authorization header or a query
 * parameter, depending on the endpoint. Bodies come in three shapes: text/plain parts in bodyMap,
 * a JSON rawBody with BodyType.RAWorBINARY, or FORM_DATA parts plus one optional image part. The
 * only state the functions share is App.AppSession, read at call time.
 */
package app.api

import app.health.tag.EmptyChecker
import app.health.tag.Logger
import com.torvinia.health.App
import com.torvinia.health.ui.dialog.DialogManager
import androidx.appcompat.app.AppCompatActivity
import app.util.JsonUtils as JsonUtil
import network.ApiCallbacks
import network.BodyType
import network.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * A singleton with no fields of its own, so its functions can be called in any order. Each call
 * makes exactly one ApiCallbacks.request call.
 */
object HealthApi {

    /**
     * 打卡任务提交接口
     */
    fun submitExerciseCheckin(groupID: String, questionnaireID: String, result: String, callback: ApiCallbacks.ResponseCallback) {
        // The dialog is shown before the request is built. The plain `as` cast throws
        // ClassCastException if the current activity is not an AppCompatActivity. When there is no
        // current activity, null is passed instead. Most functions below open with this same
        // expression.
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        // The session is read at call time, so the token sent is whatever userConfig holds at this
        // moment.
        val appSession = App.AppSession
        // Each value is wrapped as a text/plain RequestBody, so the token travels inside the body
        // as the "token" field rather than as a header. The result string is not transformed here.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = "https://api.health.example/app/management/checkinTask/exercises/checkin",
            bodyMap = mapOf(
                "token" to appSession.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "groupID" to groupID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "questionnaireID" to questionnaireID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "result" to result.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            callback = callback
        )
    }

    /**
     * 打卡点赞接口
     */
    fun praiseMember(groupID: String, memberID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // Same field layout as submitExerciseCheckin: the token plus two IDs, each as a text/plain
        // part, posted to the praise endpoint.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = "https://api.health.example/app/management/group/member/praise",
            bodyMap = mapOf(
                "token" to appSession.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "groupID" to groupID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "memberID" to memberID.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            callback = callback
        )
    }

    /**
     * 取消收藏
     */
    fun cancelCourseCollection(courseId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // Appends courseId as a path segment with no escaping here. For example, courseId "42"
        // yields .../cancelCollectCourse/42.
        val path = StringBuffer().apply {
            append("https://api.health.example/app/course/cancelCollectCourse")
            append("/$courseId")
        }.toString()
        // Logs the full URL at error level. The URL contains the course ID but not the token.
        Logger.error("取消收藏url:$path")

        // No body or query parameters are sent. The course comes from the path, and the token goes
        // in the Authorization header.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = path,
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            callback = callback
        )
    }

    /**
     * 获取课程章节
     */
    fun getChaptersByCourseId(courseId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // A GET with courseId as a query parameter. Calling toString() on a String returns the
        // same value.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/course/selectChaptersByCourseId",
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            paramMap = mapOf("courseId" to courseId.toString()),
            callback = callback
        )
    }

    /**
     * 收藏课程
     */
    fun collectCourse(courseId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // Same path construction as cancelCourseCollection with a different endpoint segment, so
        // courseId "42" gives .../collectCourse/42.
        val path = StringBuffer().apply {
            append("https://api.health.example/app/course/collectCourse")
            append("/$courseId")
        }.toString()
        Logger.error("收藏url:$path")

        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = path,
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            callback = callback
        )
    }

    /**
     * 生成题目
     */
    fun generateQuestions(chapterId: Int, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession

        // chapterId is an Int and is turned into text for the query string; for example, 5 becomes
        // "5".
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/course/question/generate",
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            paramMap = mapOf("chapterId" to chapterId.toString()),
            callback = callback
        )
    }

    /**
     * 保存答题记录
     */
    fun saveQuestionRecords(chapterId: Int, records: List<*>, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // The !! throws NullPointerException if JsonUtil.toJson returns null; by then the loading
        // dialog has already been shown and no request is sent. trimIndent strips shared leading
        // indentation and a blank first or last line, and leaves single-line JSON unchanged.
        val recordsJson = JsonUtil.toJson(records)!!.trimIndent()
        // Logs the whole serialized record list at debug level.
        Logger.debug("考题记录参数---$recordsJson->")

        // chapterId travels in the query string, while the records make up the JSON body. The
        // Content-Type header repeats the media type given to the body.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            bodyType = BodyType.RAWorBINARY,
            url = "https://api.health.example/app/course/question/saveRecords",
            paramMap = mapOf("chapterId" to chapterId.toString()),
            headerMap = mapOf(
                "Authorization" to appSession.userConfig.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            rawBody = recordsJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * 兑换课程
     */
    fun exchangeCourse(courseId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession
        // The course ID becomes the last path segment, as in collectCourse, but this URL is not
        // logged.
        val path = StringBuffer().apply {
            append("https://api.health.example/app/course/exchangeCourse")
            append("/$courseId")
        }.toString()

        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = path,
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            callback = callback
        )
    }

    /**
     * 获取指定分类下的所有课程
     */
    fun getCoursesByCategory(categoryId: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession

        // categoryId is passed unchanged as the query value.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/course/selectCourseByCategoryId",
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            paramMap = mapOf("categoryId" to categoryId),
            callback = callback
        )
    }

    /**
     * 记录课程观看情况
     */
    fun saveChapterWatchLog(chapterId: String, watchedSeconds: Long, callback: ApiCallbacks.ResponseCallback) {
        // Unlike most functions here, this one shows no loading dialog, so the call runs without
        // visible progress.
        val appSession = App.AppSession

        // The JSON is built with a string template. chapterId is inserted without quotes or
        // escaping, so it is a JSON number only when the string is numeric. For chapterId "7" and
        // watchedSeconds 120, the body is {"chapterId": 7, "watchedSeconds": 120}, with its
        // indentation trimmed.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            bodyType = BodyType.RAWorBINARY,
            url = "https://api.health.example/app/course/saveCourseChapterWatchLog",
            headerMap = mapOf(
                "Authorization" to appSession.userConfig.token,
                "Content-Type" to "application/json; charset=utf-8"
            ),
            rawBody =
                """
            {
            	"chapterId": $chapterId,
            	"watchedSeconds": $watchedSeconds
            }
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            callback = callback
        )
    }

    /**
     * 创建小组
     */
    fun createGroup(
        file: File?, managementID: String, groupName: String,
        startDate: String, invitationCode: String, callback: ApiCallbacks.ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession

        // 文件上传参数
        val fileRequestBody = file?.takeIf { it.exists() }?.let {

            // 获取文件对应的MediaType
            val mediaType = when {
                it.name.endsWith(".png", true) -> "image/png".toMediaTypeOrNull()
                it.name.endsWith(".jpg", true) -> "image/jpeg".toMediaTypeOrNull()
                it.name.endsWith(".jpeg", true) -> "image/jpeg".toMediaTypeOrNull()
                else -> "image/*".toMediaTypeOrNull()
            }

            // 创建RequestBody
            val requestFile = it.asRequestBody(mediaType ?: "image/*".toMediaTypeOrNull())

            // 返回MultipartBody.Part
            MultipartBody.Part.createFormData("myFile", it.name, requestFile)
        }

        // Every text field becomes a text/plain part. startDate and invitationCode are sent in
        // whatever format the caller passes.
        val bodyMap = mapOf(
            "token" to session.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "managementID" to managementID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "groupName" to groupName.toRequestBody("text/plain".toMediaTypeOrNull()),
            "startDate" to startDate.toRequestBody("text/plain".toMediaTypeOrNull()),
            "invitationCode" to invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())
        )


        // FORM_DATA is set explicitly, and the token is sent twice: as the "token" part and in the
        // Authorization header. fileRequestBody may be null when no usable file was given.
        ApiCallbacks.request(
            url = "https://api.health.example/app/management/group/create",
            httpMethod = HttpMethod.POST,
            bodyType = BodyType.FORM_DATA,
            headerMap = mapOf("Authorization" to session.userConfig.token),
            bodyMap = bodyMap,
            fileRequestBody = fileRequestBody,
            callback = callback
        )
    }

    /**
     * 解散小组
     */
    fun disbandGroup(groupID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession

        // A DELETE with groupID as a query parameter and the token in the header. No body is sent.
        ApiCallbacks.request(
            url = "https://api.health.example/app/management/group/disband",
            httpMethod = HttpMethod.DELETE,
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            paramMap = mapOf("groupID" to groupID),
            callback = callback
        )
    }

    /**
     * 编辑群信息
     */
    fun editGroup(file: File?, groupID: String, groupName: String, invitationCode: String, callback: ApiCallbacks.ResponseCallback) {
        // Uses a safe cast, so a current activity that is not an AppCompatActivity gives null here
        // instead of throwing.
        DialogManager.getInstance().showLoadingDialog(App.AppSession.currentActivity as? AppCompatActivity)
        val session = App.AppSession

        // 文件上传参数
        val fileRequestBody = file?.takeIf { it.exists() }?.let {

            // 获取文件对应的MediaType
            val mediaType = when {
                // Same existence check, extension-to-type mapping and "myFile" part name as
                // createGroup.
                it.name.endsWith(".png", true) -> "image/png".toMediaTypeOrNull()
                it.name.endsWith(".jpg", true) -> "image/jpeg".toMediaTypeOrNull()
                it.name.endsWith(".jpeg", true) -> "image/jpeg".toMediaTypeOrNull()
                else -> "image/*".toMediaTypeOrNull()
            }

            // 创建RequestBody
            val requestFile = it.asRequestBody(mediaType ?: "image/*".toMediaTypeOrNull())

            // 返回MultipartBody.Part
            MultipartBody.Part.createFormData("myFile", it.name, requestFile)
        }

        // Unlike createGroup, there is no managementID or startDate field. groupID identifies the
        // group being changed.
        val bodyMap = mapOf(
            "token" to session.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "groupID" to groupID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "groupName" to groupName.toRequestBody("text/plain".toMediaTypeOrNull()),
            "invitationCode" to invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())
        )

        // Same request shape as createGroup: FORM_DATA, the token both as a part and as a header,
        // and an optional image part.
        ApiCallbacks.request(
            url = "https://api.health.example/app/management/group/edit",
            httpMethod = HttpMethod.POST,
            bodyType = BodyType.FORM_DATA,
            headerMap = mapOf("Authorization" to session.userConfig.token),
            bodyMap = bodyMap,
            fileRequestBody = fileRequestBody,
            callback = callback
        )
    }

    /**
     * 最新课程
     */
    fun getUpToDateCourses(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // No parameters are sent, so the result depends only on the Authorization token.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/course/upToDateCourses",
            headerMap = mapOf("Authorization" to session.userConfig.token),
            callback = callback
        )
    }

    /**
     * 退出小组
     */
    fun quitGroup(groupID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val appSession = App.AppSession

        // Same shape as disbandGroup, a DELETE with groupID in the query, but sent to the quit
        // endpoint.
        ApiCallbacks.request(
            url = "https://api.health.example/app/management/group/quit",
            httpMethod = HttpMethod.DELETE,
            headerMap = mapOf("Authorization" to appSession.userConfig.token),
            paramMap = mapOf("groupID" to groupID),
            callback = callback
        )
    }

    /**
     * 获取每日内容接口
     */
    fun getManagementContent(managementID: String, groupID: String, selectedDay: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)

        val session = App.AppSession
        // selectedDay is sent under the key "managementDay". The token goes in the query string
        // rather than a header.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/content",
            paramMap = mapOf(
                "token" to session.userConfig.token,
                "managementID" to managementID,
                "groupID" to groupID,
                "managementDay" to selectedDay
            ),
            callback = callback
        )
    }

    /**
     * 获取小组日历
     */
    fun getGroupCalendar(groupID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        // Only groupID is sent. This request carries no token.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/group/calendar",
            paramMap = mapOf("groupID" to groupID),
            callback = callback
        )
    }
    /**
     * 获取小组成员排名
     */
    fun getRankingMembers(
        groupID: String,
        callback: ApiCallbacks.ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // The token and groupID both go in the query string.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/group/ranking/members",
            paramMap = mapOf(
                "token" to session.userConfig.token,
                "groupID" to groupID
            ),
            callback = callback
        )
    }

    /**
     * 查询勋章
     */
    fun checkMedal(
        groupID: String,
        callback: ApiCallbacks.ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // Targets a .jspx path under a different base path from the other endpoints, with the
        // token sent in the query.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/legacy/api/management/isMedal.jspx",
            paramMap = mapOf(
                "token" to session.userConfig.token,
                "groupID" to groupID
            ),
            callback = callback
        )
    }

    /**
     * 根据传入的 url 查询内容
     */
    fun fetchManagementByUrl(managementID: String, groupID: String, url: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        // The caller supplies the whole URL. Only managementID and groupID are added as query
        // parameters, and no token is attached.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = url, paramMap = mapOf(
                "managementID" to managementID,
                "groupID" to groupID
            ), callback = callback
        )
    }

    /**
     * 搜索小组接口
     */
    fun searchGroups(managementID: String, keyword: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // The search text is sent under the key "groupName", limited to the given managementID,
        // with the token in the query.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/group/list",
            paramMap = mapOf(
                "token" to session.userConfig.token,
                "managementID" to managementID,
                "groupName" to keyword
            ),
            callback = callback
        )
    }

    /**
     * 获取每日打卡任务接口
     */
    fun getCheckinTaskList(managementID: String, groupID: String, selectedDay: String, callback: ApiCallbacks.ResponseCallback) {
        // Sends neither a loading dialog nor a token. The request carries only the management,
        // group and day values, with the day under "managementDay".
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/checkinTask/list",
            paramMap = mapOf(
                "managementID" to managementID,
                "groupID" to groupID,
                "managementDay" to selectedDay
            ),
            callback = callback
        )
    }

    /**
     * 获取管理列表
     */
    fun getManagementList(callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // Identifies the user by userSysId from the session rather than by token.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/list",
            paramMap = mapOf("userSysId" to session.userConfig.userSysId),
            callback = callback
        )
    }

    /**
     * 获取小组详情
     */
    fun getGroupDetail(groupID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // Logs the requested groupID at debug level before sending.
        Logger.debug("获取小组信息-groupID:${groupID}-->>>")
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = "https://api.health.example/app/management/group/detail", paramMap = mapOf(
                "token" to session.userConfig.token,
                "groupID" to groupID
            ), callback = callback
        )
    }

    /**
     * 获取问卷内容
     */
    fun fetchQuestionnaire(url:String,questionnaireID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        // As in fetchManagementByUrl, the URL comes from the caller and only questionnaireID is
        // added. No token is attached.
        ApiCallbacks.request(
            httpMethod = HttpMethod.GET,
            url = url,
            paramMap = mapOf("questionnaireID" to questionnaireID),
            callback = callback
        )
    }

    /**
     * 加入小组接口
     */
    fun joinGroup(groupID: String, invitationCode: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession


        // Sends form fields only. No bodyType is given, so the default value of that request
        // parameter applies.
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = "https://api.health.example/app/management/group/join", bodyMap = mapOf(
                "token" to session.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
                "groupID" to groupID.toRequestBody("text/plain".toMediaTypeOrNull()),
                "invitationCode" to invitationCode.toRequestBody("text/plain".toMediaTypeOrNull())
            ),
            callback = callback
        )
    }

    /**
     * 踢出小组成员
     */
    fun kickoutMember(groupID: String, memberUserID: String, callback: ApiCallbacks.ResponseCallback) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        // A DELETE carrying only groupID and memberUserID in the query. No token is attached.
        ApiCallbacks.request(
            httpMethod = HttpMethod.DELETE,
            url = "https://api.health.example/app/management/group/kickout",
            paramMap = mapOf(
                "groupID" to groupID,
                "memberUserID" to memberUserID
            ),
            callback = callback
        )
    }

    /**
     * 上传打卡数据
     */
    fun submitCheckin(
        groupID: String, checkID: String, checkType: String, checkContent: String,
        file: File?, callback: ApiCallbacks.ResponseCallback
    ) {
        DialogManager.getInstance().showLoadingDialog(if (App.AppSession.currentActivity != null) App.AppSession.currentActivity as AppCompatActivity else null)
        val session = App.AppSession
        // Five text/plain parts. checkType and checkContent are passed exactly as the caller gives
        // them.
        val bodyMap = mapOf(
            "token" to session.userConfig.token.toRequestBody("text/plain".toMediaTypeOrNull()),
            "groupID" to groupID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "checkID" to checkID.toRequestBody("text/plain".toMediaTypeOrNull()),
            "checkType" to checkType.toRequestBody("text/plain".toMediaTypeOrNull()),
            "checkContent" to checkContent.toRequestBody("text/plain".toMediaTypeOrNull())
        )
        // Stays null when there is no file, so the check-in is then sent with text fields only.
        var fileRequestBody: MultipartBody.Part? = null
        // EmptyChecker decides whether the file counts as empty. Unlike createGroup, this path
        // does not check that the file exists on disk.
        if (!EmptyChecker.isEmpty(file)) {
            // The !! throws NullPointerException if file is null and EmptyChecker did not report
            // it as empty. The media type is always image/jpeg, whatever the file's extension.
            val requestBody = file!!.asRequestBody("image/jpeg".toMediaTypeOrNull())
            fileRequestBody = MultipartBody.Part.createFormData("myFile", file.name, requestBody)
        }
        // No bodyType is passed, so the default applies. fileRequestBody may carry the image part
        // under the name "myFile".
        ApiCallbacks.request(
            httpMethod = HttpMethod.POST,
            url = "https://api.health.example/app/management/checkinTask/checkin",
            bodyMap = bodyMap,
            fileRequestBody = fileRequestBody,
            callback = callback
        )
    }

}
