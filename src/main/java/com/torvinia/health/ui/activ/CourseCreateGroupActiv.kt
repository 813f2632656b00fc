/*
 * Lets the user create a group from a form that starts filled with a default name and the current
 * time. The avatar comes from the camera or gallery, and an optional four-character invitation
 * code can be added. onCreate reads the management ID from the intent and then wires every view in
 * _initView, whose listeners keep the chosen image in avatarFile and the chosen time in the date
 * label. Confirm checks the form, disables itself and launches createGroup, which compresses the
 * avatar on the IO dispatcher and calls HealthApi.createGroup. Its callback re-enables the button
 * on failure or opens the join-detail screen with the new group ID.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.api.HealthApi
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinDetailActiv
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import datetime.DateTimeValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiCallbacks
import picker.DateTimePickerDialog
import app.health.tag.EmptyChecker
import app.health.tag.ImageLoader
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.MediaUtil
import app.health.tag.ToastUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class CourseCreateGroupActiv : BaseActivity() {

    /**
     * Set by either media callback. It stays null until an image is picked, and then createGroup
     * uploads no image.
     */
    private var avatarFile: File? = null
    /**
     * Kept as a field so the network callbacks in createGroup can re-enable the button after a
     * request ends.
     */
    var _confirm: TextView? = null
    /**
     * Filled in onCreate before _initView runs, and passed unchanged to the server.
     */
    private var managementID: String = ""

    /**
     * Callers put the management ID in the launching intent under this key.
     */
    object IntentContent {
        const val MANAGEMENT_ID = "MANAGEMENT_ID"
    }

    private fun _initView() {
        val _avatar: ImageView = findViewById(R.id.img_circle_avatar)
        val back: ImageView = findViewById(R.id.img_back)
        val _name: EditText = findViewById(R.id.edt_group_title)
        val layoutAllContent: ConstraintLayout = findViewById(R.id.layout_groupEndDate_content)
        val _date: TextView = findViewById(R.id.tv_groupEndDate)
        val scGroupJoin: SwitchCompat = findViewById(R.id.switch_need_joinCode)
        val _invite_code: EditText = findViewById(R.id.edt_joinCode)
        _confirm = findViewById(R.id.tv_confirm)
        _confirm?.let { marginNavigation(it) }

        // The default name is the stored user name followed by a fixed suffix.
        _name.setText(App.spUtil.getUserName() + "的小组")
        // The starting value is now with seconds and milliseconds cleared, so a time of
        // 14:37:52.318 is shown as 14:37:00.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.MINUTE, 0)
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formattedTime = formatter.format(calendar.time)
        _date.text = formattedTime


        _avatar.setOnClickListener {
            DialogManager.getInstance()
                .showCaptureImageDialog(
                    mActivity,
                    intArrayOf(0, 1),
                    object : MediaUtil.MediaPickCallback {
                        // Both callbacks close the dialog first, so it goes away even when the
                        // returned uri is empty.
                        override fun onCameraCallbackSuccess(uri: Uri?) {
                            DialogManager.getInstance().dismissCaptureImageDialog()
                            if (EmptyChecker.isEmpty2(uri)) {
                                return
                            }
                            ImageLoader.loadImage(uri, _avatar)
                            // The preview loads from the uri directly, while this resolved file is
                            // what createGroup later compresses and uploads.
                            avatarFile = MediaUtil.resolveToFile(uri!!, mContext)
                        }

                        override fun onImagePickerCallbackSuccess(uri: Uri?) {
                            DialogManager.getInstance().dismissCaptureImageDialog()
                            if (EmptyChecker.isEmpty2(uri)) {
                                return
                            }
                            ImageLoader.loadImage(uri, _avatar)
                            avatarFile = MediaUtil.resolveToFile(uri!!, mContext)
                        }
                    })
        }

        layoutAllContent.setOnClickListener {
            // Date and time picker, from now up to ten years ahead
            val picker = DateTimePickerDialog(this)
            picker.getPickerLayout().setDateMode(0)
            picker.getPickerLayout().setTimeMode(0)
            picker.getPickerLayout().setRange(DateTimeValue.now(), DateTimeValue.yearsLater(10))
            picker.getPickerLayout().setDateLabel("年", "月", "日")
            picker.getPickerLayout().setTimeLabel("时", "分", "秒")
            picker.getPickerLayout().setResetOptions(false, false)
            // The picked seconds are ignored and the text always ends in ":00". For example, year
            // 2025, month 3, day 7, hour 9 and minute 5 become "2025-03-07 09:05:00".
            picker.setOnPickedListener { year, month, day, hour, minute, _ ->
                val yearStr = "%04d".format(year)
                val monthStr = "%02d".format(month)
                val dayStr = "%02d".format(day)
                val hourStr = "%02d".format(hour)
                val minuteStr = "%02d".format(minute)
                val date = "$yearStr-$monthStr-$dayStr $hourStr:$minuteStr:00"
                _date.text = date
            }
            picker.show()
        }

        // Hiding the field does not clear it. Confirm reads it only while the switch is on and
        // sends an empty code otherwise.
        scGroupJoin.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                _invite_code.visibility = View.VISIBLE
            } else {
                _invite_code.visibility = View.GONE
            }
        }

        _confirm?.setOnClickListener {
            if (EmptyChecker.isEmpty2(_name.text.toString())) {
                ToastUtil.show("请输入小组名")
                return@setOnClickListener
            }

            // Only the length is checked, so any four characters pass.
            if (scGroupJoin.isChecked && _invite_code.text.length != 4) {
                ToastUtil.show("请输入四位数字邀请码")
                return@setOnClickListener
            }

            // The button is disabled before launching so that a second tap cannot start a second
            // request. Each outcome in createGroup's callback turns it back on.
            _confirm?.isClickable = false
            // lifecycleScope cancels this coroutine if the activity is destroyed.
            lifecycleScope.launch {
                createGroup(
                    managementID = managementID,
                    avatarFile = avatarFile,
                    groupName = _name.text.toString(),
                    startDate = (_date.text as String) + ":00",
                    invitationCode = if (scGroupJoin.isChecked) _invite_code.text.toString() else ""
                )
            }
        }

        back.setOnClickListener { finish() }
    }

    private suspend fun createGroup(avatarFile: File?, managementID: String, groupName: String, startDate: String, invitationCode: String) {
        withContext(Dispatchers.IO) {
            val imageUploadFile = if (avatarFile != null) {
                // The avatar is compressed with a quality argument of 50 before upload. With no
                // avatar, null is sent.
                MediaUtil.compressImageFile(avatarFile, 50)
            } else {
                null
            }

            // The result arrives only through this callback, so the coroutine in confirm learns
            // nothing about success or failure.
            HealthApi.createGroup(
                imageUploadFile,
                managementID,
                groupName,
                startDate,
                invitationCode,
                object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                        // Toast and button updates are posted to the main dispatcher because they
                        // touch views.
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("创建小组失败，请稍后重试或联系客服。")
                            _confirm?.isClickable = true
                        }
                    }

                    override fun onSuccess(result: String) {
                        val groupID = JsonParseUtil.parseCreatedGroupId(result)
                        if (!EmptyChecker.isEmpty2(groupID)) {
                            // lifecycleScope runs on the main thread by default. The button stays
                            // disabled for 500 ms, then the join-detail screen opens with
                            // GROUP_ID, and this activity stays open underneath.
                            lifecycleScope.launch {
                                _confirm?.isClickable = false
                                delay(500)
                                var intent = Intent(mContext, MyHealthSchemeJoinDetailActiv::class.java)
                                intent.putExtra("GROUP_ID", groupID)
                                startActivity(intent)
                                _confirm?.isClickable = true
                            }
                        } else {
                            // A success response with no parsable group ID is handled like an
                            // error: toast, log and re-enable.
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("创建小组失败，请稍后重试或联系客服")
                                Logger.error("CourseCreateGroupActiv onSuccess: 创建小组失败，groupID 为空")
                                _confirm?.isClickable = true
                            }
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_course_create_group)
        // If the extra is missing, toString() on null yields the text "null", which is then sent
        // as the management ID.
        managementID = intent.getStringExtra(IntentContent.MANAGEMENT_ID).toString()
        _initView()
    }

}
