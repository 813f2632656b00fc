/*
 * Creates or edits one communication record, with a press-and-hold button that fills the text
 * field through streaming speech recognition. getData reads the intent extra first: a
 * COMMUNICATE_VO switches to edit mode and prefills the date and content, while a CLIENT_VO only
 * supplies the customer id. The save click then calls either updateCommunicationRecord or
 * addCommunicationRecord with that id. Pressing the record button calls stt, which checks
 * permission, builds the AudioRecord and starts a NativeNui dialog; the SDK then drives
 * onNuiAudioStateChanged and onNuiNeedAudioData to open, read and release the microphone, and
 * lifting the finger stops the dialog. The NativeNui instance is initialized in onCreate and
 * onRestart and released in onStop, and the audioRecorder field is shared between stt and the SDK
 * callbacks.
 */
package com.torvinia.health.news.v6.ui.activ

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.CustomerApi
import app.net.ApiClient
import nui.NuiTokenHelper
import app.util.CommonUtil2
import app.util.LogUtil
import app.health.tag.PermissionUtil
import app.util.ToastUtil
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.dialog.RemindsDialog
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CLIENT_VO
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *      新建沟通记录
 *
 */
class AddCommunicateActiv : BaseActivity(), INativeNuiCallback {

    /**
     * View references filled by _initViewElements; they stay null until onCreate has run it, so
     * every use goes through a safe call.
     */
    var _leftback: ImageView ?= null //返回
    var _content_num: TextView ?= null //沟通内容输入数字
    var _save_comm: TextView ?= null //保存沟通记录
    var _select_time: TextView ?= null //选择时间
    var _record: ImageView ?= null //录音
    var _stop_resp: ImageView ?= null //停止回答
    var _record_bg: ImageView ?= null //长按说话动画
    var _content: EditText ?= null //沟通内容输入

    var timeDesc: String ?= null
    var isChange: Boolean = false //是否为修改（若为修改，custInfoId 代表沟通记录id，否则代表客户 id）
    /**
     * This id is passed to both save APIs and to the reminder screen; while it is null, the save
     * button does nothing once its checks pass.
     */
    var custInfoId:Int ?= null

    //==========================语音转文字：实时转写==========================
    private val SAMPLE_RATE = 16000   // 语音的采样率
    /**
     * The frame size is 20 ms times 2 bytes per sample times 1 channel times 16000 samples per
     * second, divided by 1000, which gives 640 bytes.
     */
    private val WAVE_FRAM_SIZE = 20 * 2 * 1 * SAMPLE_RATE / 1000 //20ms 音频sample的size
    /**
     * Created with the activity but usable only after initialize; the same instance is released in
     * onStop and initialized again in onRestart.
     */
    private val nuiSttInstance = NativeNui() // 麦克风输入的语音识别实例
    /**
     * Shared between stt and the SDK audio callbacks; null means no recorder exists yet, and
     * STATE_CLOSE sets it back to null after release.
     */
    private var audioRecorder: AudioRecord ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.ac_add_communicate_record)

        // Views must be bound before getData, because getData writes the prefilled date and
        // content into them.
        _initViewElements ()
        getData() //获取传送参数

        // Registers this activity as the SDK callback; if genSttInitParams fails, it passes an
        // empty string.
        nuiSttInstance.initialize(this, genSttInitParams(), Constants.LogLevel.LOG_LEVEL_DEBUG, false)
    }

    private fun _initViewElements () {
        _leftback = findViewById(R.id.leftback)
        _content_num = findViewById(R.id.content_num)
        _save_comm = findViewById(R.id.save_comm)
        _select_time = findViewById(R.id.select_time)
        _record = findViewById(R.id.record)
        _stop_resp = findViewById(R.id.stop_resp)
        _record_bg = findViewById(R.id.record_bg)
        _content = findViewById(R.id.content)

        // The record button also gets a touch listener below, which handles the press and the
        // release.
        _select_time?.setOnClickListener(listener)
        _leftback?.setOnClickListener(listener)
        _save_comm?.setOnClickListener(listener)
        _record?.setOnClickListener(listener)

        //文字内容改变监听
        _content?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                changContentNum(s?.toString())
            }

        })
        //录音
        _record?.setOnTouchListener { _, event ->
            when (event.action) {
                // A press starts recognition unless presses come too fast or the stop-answer view
                // is showing.
                MotionEvent.ACTION_DOWN->{
                    if (CommonUtil2.isFastClick()) {
                        ToastUtil.show("点击太频繁啦~")
                        // Returning false on ACTION_DOWN means the rest of this gesture does not
                        // reach this listener, so no stopDialog follows a dialog that never
                        // started.
                        return@setOnTouchListener false
                    }
                    // While the stop-answer view is visible, recording is refused with a toast.
                    if (_stop_resp?.visibility == View.VISIBLE)
                        ToastUtil.show("请等待回答结束或停止回答后再尝试哦~")
                    else {
                        _record_bg?.visibility = View.VISIBLE
                        stt() //语音转文字：实时转写
                    }
                }
                MotionEvent.ACTION_MOVE->{ }
                // Release or cancel hides the animation and ends the dialog started on press,
                // after which the final result can arrive in onNuiEventCallback.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                    _record_bg?.visibility = View.INVISIBLE
                    nuiSttInstance.stopDialog()
                }
            }
            // Returning true consumes each other event, so the whole gesture keeps coming to this
            // listener.
            true
        }
    }

    private val listener: View.OnClickListener = View.OnClickListener { v ->
        when(v.id) {
            R.id.leftback -> finish()
            R.id.save_comm -> { //保存沟通记录
                val sel_time: String? = _select_time?.text?.toString()
                val content: String? = _content?.text?.toString()
                // Checks run in order: a missing date is reported before missing content, and only
                // one toast is shown per click.
                if (sel_time.isNullOrEmpty()) {
                    ToastUtil.show("请选择时间")
                    return@OnClickListener
                }
                if (content.isNullOrEmpty()) {
                    ToastUtil.show("请选择填写内容")
                    return@OnClickListener
                }
                // In edit mode custInfoId holds a record id, and otherwise a customer id; if it is
                // null, nothing is sent and no message is shown.
                custInfoId?.let {
                    if (isChange) { //更新沟通记录
                        CustomerApi.updateCommunicationRecord(
                            it,
                            content.trim().toString(),
                            sel_time + " " + CommonUtil.getCurrentTimeHMS(),
                            object : ApiClient.ResultCallback {
                                override fun onError(t: Throwable) {
                                    ToastUtil.show("服务器繁忙,请稍后再试")
                                }

                                override fun onSuccess(result: String) {
                                    // Only a non-empty response counts as success; an empty one
                                    // leaves the screen open with no message.
                                    if (!CommonUtil2.isEmpty2(result)) {
                                        ToastUtil.show("修改沟通成功")
                                        finish()
                                    }
                                }
                            })
                    } else { //新建沟通记录
                        CustomerApi.addCommunicationRecord(
                            it,
                            content.trim().toString(),
                            sel_time + " " + CommonUtil.getCurrentTimeHMS(),
                            object : ApiClient.ResultCallback {
                                override fun onError(t: Throwable) {
                                    ToastUtil.show("服务器繁忙,请稍后再试")
                                }

                                override fun onSuccess(result: String) {
                                    if (!CommonUtil2.isEmpty2(result)) {
                                        ToastUtil.show("添加沟通成功")
                                        // After adding, the reminder dialog decides the next step:
                                        // if isFirstEnable is true, AddReminderActiv opens with a
                                        // CLIENT_VO carrying the same customer id; in either case
                                        // this screen finishes.
                                        DialogManager.getInstance().showRemindsDialog(
                                            mActivity, custInfoId!!, object :
                                                RemindsDialog.OnClickState {
                                                override fun OnClickRemindState(
                                                    isFirstEnable: Boolean,
                                                    buttonClick: Int
                                                ) {
                                                    if (isFirstEnable) {
                                                        val add_intent = Intent(
                                                            mActivity,
                                                            AddReminderActiv::class.java
                                                        )
                                                        add_intent.putExtra(
                                                            "TRAN_MODEL",
                                                            CLIENT_VO().also {
                                                                it.custInfoId = custInfoId!!
                                                            })
                                                        mActivity.startActivity(add_intent)
                                                    }
                                                    finish()
                                                }
                                            }
                                        )
                                    }
                                }
                            })
                    }
                }
            }
            R.id.select_time -> { //选择时间
                // The picker starts at 2000-01-01 unless the current date from getCurrentTime
                // contains '-' and its split passes the check below, in which case its three parts
                // are used.
                val mearDate: String? = CommonUtil.getCurrentTime()
                var mThisYear = 2000//自定义默认年份
                var mThisMonth = 1//自定义默认月份
                var mThisDay = 1//自定义默认天数
                if (mearDate!!.contains("-")) {
                    val strDays = mearDate.split("-")
                    if (CommonUtil.isListEmpty(strDays) && strDays.size == 3) {
                        mThisYear = strDays[0].toInt()
                        mThisMonth = strDays[1].toInt()
                        mThisDay =  strDays[2].toInt()
                    }
                }
                val picker3 = DatePicker(this)
                picker3.wheelLayout.setDefaultValue(DateEntity.target(mThisYear, mThisMonth, mThisDay))
                // Pads the picked values, so year 987, month 3, day 7 becomes 0987-03-07, the date
                // form that the save step joins with the time.
                picker3.setOnDatePickedListener { year, month, day ->
                    val mYear = String.format("%04d",year)
                    val mMonth = String.format("%02d",month)
                    val mDay = String.format("%02d",day)
                    _select_time?.setText(mYear + "-" + mMonth + "-" + mDay)
                }
                picker3.wheelLayout.setResetWhenLinkage(false)
                picker3.show()
            }
            else -> {}
        }
    }

    /**
     * 更改输入的字体数字
     *
     * @param contnet
     */
    fun changContentNum(contnet: String ?) {
        if (contnet != null) {
            // Shows the length against 200 without enforcing it, so 35 characters display as
            // 35/200; a null string leaves the counter unchanged.
            _content_num?.setText(contnet.length.toString() + "/200")
        }
    }

    /**
     * 接收参数
     */
    fun getData() {
        // Reads the extra stored under TRAN_MODEL; with no extra or another type, custInfoId stays
        // null and saving sends nothing.
        intent.getSerializableExtra("TRAN_MODEL")?.let {
            if (it is COMMUNICATE_VO) { //沟通记录 VO
                isChange = true
                // In edit mode custInfoId holds the record id, which is what
                // updateCommunicationRecord receives.
                custInfoId = it.commRecordId
                //日期
                it.commRecordTime?.let { timeposition ->
                    if (timeposition.contains(" ")) {
                        timeposition.split(" ").let { split ->
                            _select_time?.setText(split.getOrNull(0)) //设置内容
                        }
                    }
                }
                //内容
                val content = it.commRecordContent ?: getString(R.string.communicate_content_hint) //默认提示语
                _content?.setText(content)//设置内容
            } else if (it is CLIENT_VO) { //客户 VO
                custInfoId = it.custInfoId
            }
        }
    }

    //==========================语音转文字：实时转写==========================
    private fun genDialogParams(): String {
        var params = ""
        try {
            // The token is refreshed only when needed, with 5 * 60 = 300 passed as the second
            // argument. On JSONException the method returns "", and startDialog receives empty params.
            val dialog_param = NuiTokenHelper.refreshTokenIfNeed(
                JSONObject(),
                5 * 60L
            )
            params = dialog_param.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    private fun genParams(): String {
        var params = ""
        try {
            // Builds the params handed to setParams before each dialog: intermediate results and
            // punctuation are requested and service_type is set to 0; on JSONException an empty
            // string is returned.
            val nls_config = JSONObject()
            nls_config.put("enable_intermediate_result", true) //是否返回中间识别结果
            nls_config.put("enable_punctuation_prediction", true) //是否在后处理中添加标点
            val parameters = JSONObject()
            parameters.put("nls_config", nls_config)
            parameters.put("service_type", 0)
            params = parameters.toString()
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        return params
    }

    override fun onNuiEventCallback(
        event: Constants.NuiEvent,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Events that arrive with an empty asrResult return here, before any branch below runs,
        // including the VAD and microphone branches.
        if (CommonUtil2.isEmpty2(asrResult)) return

        if (event == Constants.NuiEvent.EVENT_ASR_STARTED) { //语音识别初始化成功
            // The start event carries JSON whose header.task_id is logged, so later log lines can
            // be matched to one recognition task.
            val taskId = JSON.parseObject(asrResult!!.allResponse).getJSONObject("header").getString("task_id")
            // Frame 1 of a new stack trace is the caller of this method, so the log names that
            // caller's file and method.
            LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " 开始识别，taskId: " + taskId);
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) { //识别中间结果
            // Partial results are only logged; the text field changes only on the final result.
            val payload = JSON.parseObject(asrResult!!.asrResult).getJSONObject("payload")
            val result: String? = payload.getString("result")
            LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " 识别中，中间结果 result: " + result);

        }else if (event == Constants.NuiEvent.EVENT_ASR_RESULT) { //最终识别结果
            val payload = JSON.parseObject(asrResult!!.asrResult).getJSONObject("payload")
            val result: String? = payload.getString("result")
            LogUtil.info(
                Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName
                        + " 识别结束，最终结果 result: " + result
            );

            // The field is read and written inside a coroutine on the main dispatcher, tied to the
            // activity lifecycle.
            lifecycleScope.launch(Dispatchers.Main) {
                var last_resut:String? = this@AddCommunicateActiv._content?.text.toString()
                val buffer = java.lang.StringBuffer()
                // The result is added after the current text only when the check on last_resut
                // passes and the text differs from the hint string; otherwise the result replaces
                // the field.
                if (CommonUtil.isStringEmpty(last_resut) && !this@AddCommunicateActiv.resources.getString(R.string.communicate_content_hint).equals(last_resut)) {
                    buffer.append(last_resut)
                    buffer.append(result)
                } else {
                    buffer.append(result)
                }
                last_resut = buffer.toString()

                // setText fires the TextWatcher, so the character counter updates too.
                this@AddCommunicateActiv._content?.setText(last_resut)
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) { //语音识别错误错误
            // Called with status "start", so code 240005 maps to the invalid-parameter text and
            // 10000016 to its general service text.
            val errorMessage = "语音识别错误 $resultCode, " + getMsgWithErrorCode(resultCode, "start") +" 请稍后重试"
            LogUtil.error(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " $errorMessage");
            // Code 40000000 is only logged; every other error is also shown as a toast from the
            // main thread.
            if (resultCode != 40000000) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show(errorMessage)
                }
            }
        } else if (event == Constants.NuiEvent.EVENT_VAD_START) { //vad检测事件，用户语音起点
            LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " VAD 检测到人声起点");
        } else if (event == Constants.NuiEvent.EVENT_VAD_END) { //vad检测事件，用户语音结束
            LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " VAD 检测到人声结束");
        } else if (event == Constants.NuiEvent.EVENT_MIC_ERROR) {
            LogUtil.info(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " 连续 2 秒未收到任何音频");
        }
    }

    /**
     * Builds the message from the code followed by a fixed text per code; status only picks among
     * texts for 240005 and 10000016, and any unlisted code gets the unknown-error text.
     */
    fun getMsgWithErrorCode(code:Int, status:String):String{
        var msg = "错误码:$code"

        msg += when(code){
            240005 -> if(status == "init") { //初始化初识参数
                " 错误信息: 请检查appkey、akId、akSecret、url等初始化参数是否无效或空."
            }else{
                " 错误信息: 传入参数无效, 请检查参数正确性."
            }
            240008 -> " 错误信息: SDK内部核心引擎未成功初始化."
            10000016 -> if (status.contains("403 Forbidden")){
                " 错误信息: 流式语音合成未成功连接服务, 请检查设置的账号临时凭证."
            }else if(status.contains("404 Forbidden")){
                " 错误信息: 流式语音合成未成功连接服务, 请检查设置的服务地址URL."
            }else{
                " 错误信息: 流式语音合成未成功连接服务, 请检查设置的参数及服务地址."
            }
            240070 -> " 错误信息: 鉴权失败, 请查看日志确定具体问题, 特别是关注日志 E/iDST::ErrMgr: errcode=."
            41010105 -> " 错误信息: 长时间未收到人声，触发静音超时."
            40000010 -> " 错误信息: 此账号试用期已过, 请开通商用版或检查账号权限."
            40000004 -> " 错误信息: 长时间未收到指令或音频."
            240002 -> " 错误信息: 设置的参数不正确, 比如设置json参数格式不对, 设置的文件无效等."

            140900 -> " 错误信息: tts引擎初始化失败, 请检查资源路径和资源文件是否正确."
            140903 -> " 错误信息: tts引擎任务创建失败, 请检查资源路径和资源文件是否正确."
            140910 -> " 错误信息: 发音人资源路径无效, 请检查发音人资源文件路径是否正确."
            140908 -> " 错误信息: 发音人资源无法获得正确采样率, 请检查发音人资源是否正确."
            140901 -> " 错误信息: tts引擎初始化失败, 请检查使用的SDK是否支持离线语音合成功能."
            140001 -> " 错误信息: 引擎未创建, 请检查是否成功初始化, 详情可查看运行日志."
            140008 -> " 错误信息: 鉴权失败, 请关注日志中详细失败原因."
            140011 -> " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause接口."
            140013 -> " 错误信息: 当前方法调用不符合当前状态, 比如在未初始化情况下调用pause/release等接口."
            144004 -> " 错误信息: 语音合成超时, 具体查看日志确认."
            144006 -> " 错误信息: 云端返回未分类错误, 请看详细的错误信息."
            144103 -> " 错误信息: 设置参数无效, 请参考接口文档检查参数是否正确, 也可通过task_id咨询客服."
            240073 -> " 错误信息: 录音文件识别传入的参数错误, 比如audio_address不存在或file_path不存在或其他参数错误."
            240072 -> " 错误信息: 录音文件识别传入的录音文件不存在."
            144003 -> " 错误信息: token过期或无效, 请检查token是否有效."
            170008 -> " 错误信息: 鉴权成功, 但是存储鉴权信息的文件路径不存在或无权限."
            170807 -> " 错误信息: SecurityToken过期或无效, 请检查SecurityToken是否有效."
            170806 -> " 错误信息: 请设置SecurityToken."
            144505 -> " 错误信息: 流式语音合成未成功连接服务, 请检查设置的参数及服务地址."
            144002 -> " 错误信息: 若发生于语音合成, 可能为传入文本超过16KB. 可升级到最新版本, 具体查看日志确认."
            240068 -> " 错误信息: 403 Forbidden, token无效或者过期."
            240063 -> " 错误信息: SSL错误，可能为SSL建连失败。比如token无效或者过期，或SSL证书校验失败(可升级到最新版)等等，具体查日志确认."
            240052 -> " 错误信息: 2s未传入音频数据，请检查录音相关代码、权限或录音模块是否被其他应用占用."
            240040 -> " 错误信息: 本地引擎初始化失败，可能是资源文件(如kws.bin)损坏."
            240011 -> " 错误信息: SDK未成功初始化."
            999999 -> " 错误信息: 库加载失败, 可能是库不支持当前activity, 或库加载时崩溃, 可详细查看日志判断."
            else -> " 未知错误信息, 请查看官网错误码和运行日志确认问题."
        }
        return msg
    }

    /**
     * The SDK calls this for each chunk of audio; it fills buffer from offset 0 with up to len
     * bytes from the recorder and returns what read returns, or -1 when no initialized recorder
     * exists.
     */
    override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
        var audioSize = -1
        if (CommonUtil2.isEmpty2(audioRecorder) || audioRecorder?.state != AudioRecord.STATE_INITIALIZED) {
            ToastUtil.show("audioRecorder 没有初始化")
            LogUtil.error(Throwable().stackTrace[1].fileName + " " + Throwable().stackTrace[1].methodName + " audioRecorder 没有初始化");
        } else
            audioSize = audioRecorder?.read(buffer, 0, len) ?: audioSize
        return audioSize
    }

    /**
     * The SDK opens, pauses and closes the microphone through this callback, so recording starts
     * only after startDialog.
     */
    override fun onNuiAudioStateChanged(state: Constants.AudioState) {
        if (state == Constants.AudioState.STATE_OPEN) { //录音机状态:已打开
            // Creates the recorder only if stt has not already done so; permission is checked
            // again because AudioRecord needs RECORD_AUDIO.
            if (CommonUtil2.isEmpty2(audioRecorder)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("没有授予录音权限，暂时无法使用该功能哦")
                    return
                }
                // 16 kHz mono 16-bit PCM with a buffer of four frames, which is 2560 bytes or 80
                // ms.
                audioRecorder = AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, WAVE_FRAM_SIZE * 4) //初始化音频录制用的MIC
            }
            // Runs for both a new recorder and an existing one.
            audioRecorder!!.startRecording()
        } else if (state == Constants.AudioState.STATE_PAUSE) { //录音机状态:已暂停
            // Pause only stops capture; the recorder is kept for the next STATE_OPEN.
            if (!CommonUtil2.isEmpty2(audioRecorder)) audioRecorder?.stop()
        } else if (state == Constants.AudioState.STATE_CLOSE) { //录音机状态:已关闭
            if (!CommonUtil2.isEmpty2(audioRecorder)) {
                // Releasing and clearing the field means the next STATE_OPEN or stt builds a fresh
                // recorder.
                audioRecorder?.release()
                audioRecorder = null
            }
        }

    }

    override fun onNuiVprEventCallback(eventType: Constants.NuiVprEvent) {}

    override fun onNuiAudioRMSChanged(vol: Float) {}

    override fun onStop() {
        super.onStop()
        // Releases the SDK whenever the screen leaves view; onRestart initializes it again because
        // onCreate does not run a second time.
        nuiSttInstance.release()
    }

    override fun onRestart() {
        super.onRestart()
        nuiSttInstance.initialize(this, genSttInitParams(), Constants.LogLevel.LOG_LEVEL_DEBUG, false)
    }

    /**
     * Sets the credentials on NuiTokenHelper, then adds device id, service address, no WAV saving,
     * a debug directory, log level and service_mode to the ticket JSON it returns; any
     * JSONException yields an empty string instead.
     */
    private fun genSttInitParams(): String {
        var params: String
        try {
            NuiTokenHelper.setAppKey("YOUR_APP_KEY") // appkey
            NuiTokenHelper.setAccessKey("YOUR_ACCESS_KEY_ID") // accessKey
            NuiTokenHelper.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET") // accessKeySecret
            val nui_config = NuiTokenHelper.getTicket(NuiTokenHelper.TicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES)
            nui_config.put("device_id", "empty_device_id")
            nui_config.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
            nui_config.put("save_wav", "false") //不保存音频
            nui_config.put(
                "debug_path",
                "/storage/emulated/0/Android/data/com.torvinia.health/cache/debug"
            ) //debug目录
            // log_track_level gets the integer of LOG_LEVEL_INFO as a string, while initialize
            // itself is called with the debug level.
            nui_config.put("log_track_level", Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_INFO).toString())
            nui_config.put("service_mode", "4")
            params = nui_config.toString()
        } catch (e: JSONException) { //获取初始化参数出错
            e.printStackTrace()
            params = ""
        }
        return params
    }

    /**
     * 语音转文字
     */
    private fun stt() {
        // The callback runs only once permission is granted; if it is denied, a toast appears and
        // no dialog starts.
        checkAndRequestPermissions(
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            object : PermissionUtil.PermissionCallback {
                override fun onPermissionsGranted() {
                    // Creates the recorder only when none exists, so one left by an earlier dialog
                    // is reused.
                    if (audioRecorder == null) {
                        if (ContextCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.RECORD_AUDIO
                            )
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            ToastUtil.show("没有授予录音权限，暂时无法使用该功能哦")
                            return
                        }
                        audioRecorder = AudioRecord(
                            MediaRecorder.AudioSource.DEFAULT,
                            SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            WAVE_FRAM_SIZE * 4
                        )
                    } //初始化音频录制用的MIC
                    // Params are set before each startDialog; TYPE_P2T ties the dialog to the
                    // press, and the stopDialog on release ends it.
                    nuiSttInstance.setParams(genParams())
                    nuiSttInstance.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams())
                }

                override fun onPermissionsNotGranted(
                    deniedPermissions: List<String>,
                    neverAskAgainedPermissions: List<String>
                ) {
                    ToastUtil.show("没有授予录音权限，暂时无法使用该功能哦")
                }
            })
    }
}
