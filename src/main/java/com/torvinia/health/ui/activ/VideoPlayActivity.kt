/*
 * Plays one course chapter's video, resumes from the saved position, and reports watch progress to
 * a course API. onCreate copies the intent extras into fields, then _initView wires the header and
 * _initPlayer starts playback with a completion callback. The position is saved from onPause and
 * from the back button through saveWatchLog, and the full duration is saved on auto-completion.
 * Each successful save is parsed into finisChapterModel, which the back button returns to the
 * caller. isSaveWatchLog and isPlayComplate decide whether a later save still happens.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.GroupManagementApi as CourseApi
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.CourseAnserActivity
import com.torvinia.health.news.v6.ui.dialog.CourseAIDialog
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.RcordConfig
import com.torvinia.health.news.v6.util.RcordUtils
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.vo.CHAPTERS_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import app.net.ApiClient
import app.util.JsonUtils
import app.util.LogUtil as LogUtils
import kotlin.random.Random

class VideoPlayActivity
    : BaseActivity() {

    // Extra keys the caller uses to fill the fields below; the two DETAIL_* values choose which
    // pair of analytics events videoRecordType sends.
    object IntentContent {
        const val TITLE = "TITLE"
        const val URL = "URL"
        const val IMAGE = "IMAGE"
        const val AUTHOR = "AUTHOR"
        const val COUNTS = "COUNTS"
        const val DETAIL_TYPE = "DETAIL_TYPE"
        const val CONTENT_ID = "CONTENTID"
        const val CHAPTERID = "CHAPTERID"
        const val SAVEWATCHLOG = "SAVEWATCHLOG"
        const val VIDEO_DURATION = "VIDEODURATION"
        const val WATCHED_SECONDS = "WATCHEDSECONDS"
        const val IS_FINISHED = "ISFINISHED"
        const val IS_HEALTH = "ISHEALTH"

        const val DETAIL_HEALTH_KNOWLEDGE_TYPE = 1
        const val DETAIL_FAMOUS_TEACHER_TYPE = 2
    }

    private lateinit var _header: ConstraintLayout
    private lateinit var _back: ImageView
    private lateinit var _share: ImageView
    private lateinit var _header_title: TextView
    private lateinit var _player: StandardGSYVideoPlayer
    private lateinit var _title: TextView
    private lateinit var _counts: TextView
    private lateinit var _author: TextView

    // Stays 0 when the extra is missing, and saveWatchLog then sends nothing.
    private var chapterId: Int = 0
    // The back button clears it before finishing, so the onPause caused by finish() does not save
    // a second time.
    private var isSaveWatchLog: Boolean = false
    private var contentID: Int = 0
    // Compared with watchedSeconds and only used to bound the resume seek, so it must be in the
    // same unit (seconds).
    var videoDuration: Int = 0
    var watchedSeconds: Int = 0
    var detailType: Int = 0
    var isHealth: Boolean = false

    // Only 0 allows the resume seek in _initPlayer; any other value starts the video from the
    // beginning.
    var isFinished: Int = 0

    private var orientationUtils: OrientationUtils? = null
    // Its setter gets its own JVM name, apart from the base's setTitle(String) for the title bar.
    @set:JvmName("setVideoTitle")
    var title: String = ""
    var url = ""
    var image = ""
    private var author = ""
    private var counts = ""
    // Holds the latest parsed save response and is returned as "TRAN_MODEL" in the result; it
    // stays null if no save succeeded.
    var finisChapterModel: CHAPTERS_VO? = null
    // Set on auto-completion; after that saveWatchLog sends nothing, so the full-duration save is
    // not replaced by a position save.
    var isPlayComplate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_video_play)

        title = intent.getStringExtra(IntentContent.TITLE) ?: ""
        url = intent.getStringExtra(IntentContent.URL) ?: ""
        image = intent.getStringExtra(IntentContent.IMAGE) ?: ""
        author = intent.getStringExtra(IntentContent.AUTHOR) ?: ""
        counts = intent.getStringExtra(IntentContent.COUNTS) ?: ""
        chapterId = intent.getIntExtra(IntentContent.CHAPTERID, 0)
        isSaveWatchLog = intent.getBooleanExtra(IntentContent.SAVEWATCHLOG, false)
        contentID = intent.getIntExtra(IntentContent.CONTENT_ID, 0)

        videoDuration = intent.getIntExtra(IntentContent.VIDEO_DURATION, 0)
        watchedSeconds = intent.getIntExtra(IntentContent.WATCHED_SECONDS, 0)
        isFinished = intent.getIntExtra(IntentContent.IS_FINISHED, 0)
        detailType = intent.getIntExtra(IntentContent.DETAIL_TYPE, 0)
        isHealth = intent.getBooleanExtra(IntentContent.IS_HEALTH, false)

        _initView()
        _initPlayer()
    }

    private fun _initView() {
        _header = findViewById<ConstraintLayout>(R.id.header)
        marginStatusBar(_header)
        _back = findViewById<ImageView>(R.id.back)
        _header_title = findViewById<TextView>(R.id.header_title)
        _share = findViewById<ImageView>(R.id.share)
        _player = findViewById<StandardGSYVideoPlayer>(R.id.player)
        _title = findViewById<TextView>(R.id.course_title)
        _author = findViewById<TextView>(R.id.course_author)
        _counts = findViewById<TextView>(R.id.counts)

        _header_title.text = title
        _title.text = title
        _author.text = author
        _counts.text = counts

        // The video is paused first, then a save is started. When a request goes out, back runs
        // from its callback after success or error, so the result can carry the updated model;
        // when none goes out, the screen finishes at once.
        _back.setOnClickListener {
            val back = {
                val intent = Intent()
                finisChapterModel?.let {
                    intent.putExtra("TRAN_MODEL", it)
                }
                setResult(TranKV.IntentContent.RESULT_CODE, intent)
                // The position is saved; the pause that finishing brings does not send it again.
                isSaveWatchLog = false
                finish()
            }
            _player.onVideoPause()
            if (!saveWatchLog(back)) {
                back()
            }

        }
        _share.setOnClickListener {
            DialogManager.getInstance().showSharingVSixDialog(
                this@VideoPlayActivity, "WXWebpageObject", intArrayOf(0, 1), title, null, url, image, null,
                null, contentID
            )

        }

        // Sharing is hidden for any positive content id and offered only when the id is 0 or less.
        if (contentID > 0) {
            _share.visibility = View.INVISIBLE
        }

    }

    private fun _initPlayer() {

        // Appends the current millisecond time and a random number from 0 to 99, so each opening
        // of the screen requests a different URL string.
        val ur = url + "?currentTime=" + System.currentTimeMillis() + "&upload=" + Random.nextInt(0, 100)

        _player.setUp(ur, true, "")
        // The player's own title and back button are hidden because the activity header already
        // shows both.
        _player.titleTextView.visibility = View.GONE

        _player.backButton.visibility = View.GONE
        // 添加旋转
        orientationUtils = OrientationUtils(this, _player)
        // The fullscreen button switches orientation by hand through orientationUtils.
        _player.fullscreenButton.setOnClickListener { orientationUtils!!.resolveByClick() }
        // 是否可以滑动调整
        _player.setIsTouchWiget(true)
        // 设置旋转
        _player.setNeedOrientationUtils(false)
        _player.onAutoCompletion()
        _player.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {

            }

            override fun onPrepared(url: String?, vararg objects: Any?) {


            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {


            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {

            }

            override fun onClickStop(url: String?, vararg objects: Any?) {

            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onClickResume(url: String?, vararg objects: Any?) {


            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {

            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {

            }

            // Sends the whole duration in seconds without waiting for the answer, e.g. 125400 ms
            // gives 125 by integer division. The AI dialog and the completion event then follow at
            // once.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                isPlayComplate = true
                var playDouration = _player.duration / 1000

                CourseApi.saveChapterWatchLog(chapterId.toString(), playDouration, object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        LogUtils.debug("保存学习记录成功-${result}->")
                        upIttegralCourseDetail()
                        processCourseFinis(result)

                    }

                    // A failed save is ignored, and finisChapterModel keeps its earlier value.
                    override fun onError(t: Throwable) {

                    }
                })
                videoFinis()
                videoRecordType(false)
            }

            override fun onComplete(url: String?, vararg objects: Any?) {

            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {

            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
            }
        })

        // Seeks only for an unfinished chapter whose watchedSeconds lies from 1 to
        // videoDuration-1. For example 90 of 300 seeks to 90000 ms, while 300 of 300 or a
        // videoDuration of 0 starts at 0.
        if (isFinished == 0) {
            if (watchedSeconds in 1..<videoDuration) {
                _player.setSeekOnStart((watchedSeconds * 1000L))

            }
        }
        _player.startPlayLogic()
        // The start event is recorded once, right after playback is requested.
        videoRecordType(true)
    }

    // A null message leaves finisChapterModel unchanged. Otherwise the save response body is
    // parsed as a CHAPTERS_VO.
    fun processCourseFinis(msg: String?) {

        msg?.let {
            finisChapterModel = JsonUtils.parseObject(msg, CHAPTERS_VO::class.java)
        }


    }

    // Frees the player and the orientation listener set up in _initPlayer.
    override fun onDestroy() {
        super.onDestroy()
        _player.release()
        if (orientationUtils != null) {
            orientationUtils!!.releaseListener()
        }
    }

    // Sends the save without a callback, so nothing waits for the answer. Both backgrounding and
    // finishing reach this point.
    override fun onPause() {
        super.onPause()
        _player.onVideoPause()
        saveWatchLog(null)
    }

    // Saves the current position when saving applies. Returns whether a request was sent; onDone
    // runs after that request succeeds or fails.
    private fun saveWatchLog(onDone: (() -> Unit)?): Boolean {
        // A save is sent only when the caller asked for one, a chapter id exists, and playback has
        // not auto-completed.
        if (isSaveWatchLog && chapterId > 0 && !isPlayComplate) {
            val ti = _player.currentPositionWhenPlaying
            // A position of 0 (not yet started) sends nothing and returns false.
            if (ti > 0) {
                var playTime: Long = 1
                // Converts milliseconds to whole seconds, with a floor of 1. For example 500 ms
                // sends 1 and 65400 ms sends 65, so a started video never reports 0.
                if (ti > 1000) {
                    playTime = ti.div(1000)
                }
                CourseApi.saveChapterWatchLog(chapterId.toString(), playTime, object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        LogUtils.debug("保存学习记录成功-${result}->")
                        upIttegralCourseDetail()
                        processCourseFinis(result)
                        onDone?.invoke()
                    }

                    override fun onError(t: Throwable) {
                        onDone?.invoke()
                    }
                })
                // True means onDone will run later from the callback, so the caller must not run
                // it again.
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        _player.onVideoResume()
    }

    // Called after each successful save with the content id and a null second argument.
    fun upIttegralCourseDetail() {
        EarnIttegralUtils.upCourseDetail(contentID, null)
    }

    // Does something only when isHealth is set. Confirming the dialog opens CourseAnserActivity
    // with a new CHAPTERS_VO whose id alone is filled in.
    fun videoFinis() {
        if (isHealth) {
            var model = CHAPTERS_VO()
            model.id = chapterId
            DialogManager.getInstance().showCourseDetailAIDialog(
                this@VideoPlayActivity, "", object : CourseAIDialog.OnClickState {
                    override fun OnClickAIState(isGo: Boolean) {
                        if (isGo) {
                            val intent = Intent(this@VideoPlayActivity, CourseAnserActivity::class.java)
                            intent.putExtra("TRAN_MODEL", model)
                            startActivity(intent)
                        }
                    }

                }
            )
        }
    }

    /**
     * 1. 健康知识  HKP_CourseSectionPlayCompleted_Status (播放完成) HKP_ValidCourseSectionStarted_Status (视屏播放事件)
     * 2. 名优专家 ELP_CourseSectionPlayCompleted_Status (播放完成) ELP_ValidCourseSectionStarted_Status (视屏播放事件)
     */
    fun videoRecordType(isStart: Boolean) {
        // Any detailType other than 1 or 2 records nothing. The same chapter id string is sent for
        // both the start event and the completion event.
        if (detailType == IntentContent.DETAIL_HEALTH_KNOWLEDGE_TYPE) {
            var eventCode =
                if (isStart) RcordConfig.HKP_ValidCourseSectionStarted_Status else RcordConfig.HKP_CourseSectionPlayCompleted_Status

            RcordUtils.recodeClickContentIDDeaflut(eventCode, chapterId.toString())
        } else if (detailType == IntentContent.DETAIL_FAMOUS_TEACHER_TYPE) {
            var eventCode =
                if (isStart) RcordConfig.ELP_ValidCourseSectionStarted_Status else RcordConfig.ELP_CourseSectionPlayCompleted_Status
            RcordUtils.recodeClickContentIDDeaflut(eventCode, chapterId.toString())
        }


    }


}
