/*
 * Lets a user edit a course group: it loads the group's current picture, name and invite-code
 * setting, lets the user change them, and then sends either an edit request or a disband request.
 * onCreate reads the group id, wires the views, and starts fetchGroupInfo, whose callback fills
 * the form through showGroupInfo. The save and disband buttons launch coroutines in lifecycleScope
 * that call GroupManagementApi on the IO dispatcher. Each result callback switches back to the
 * main thread to show a toast, then either closes this screen or restarts the main screen. A
 * picked avatar is kept in avatarFile between picking and saving.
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
import androidx.lifecycle.lifecycleScope
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.MediaUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.NormalAlertDialog
import com.torvinia.health.vo.COURSES_GROUP_INFO_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class CourseEditGroupActiv : BaseActivity() {
    lateinit var _avatar : ImageView
    lateinit var _name : EditText
    private lateinit var _switch: SwitchCompat
    lateinit var _invite_code : EditText
    /**
     * Holds the last parsed group info; stays null until fetchGroupInfo succeeds and parsing
     * returns a value.
     */
    private var coursesGroupInfoVO: COURSES_GROUP_INFO_VO? = null
    /**
     * Every lookup here uses findViewById, so this must run after setContentView2Base; onCreate
     * calls it only after the layout is set.
     */
    private fun _initViewElement(){
        _avatar = findViewById(ViewIds.avatar)
        _name = findViewById(ViewIds.group_name)
        _switch = findViewById(ViewIds.invite_switch)
        _invite_code = findViewById(ViewIds.invite_code)
        val disband_group : TextView = findViewById(ViewIds.disband_group)
        val save_btn : TextView = findViewById(ViewIds.save_btn)

        marginNavigation(disband_group)
        marginNavigation(save_btn)

        // Both media callbacks do the same steps: close the dialog, ignore an empty uri, preview
        // the image in the avatar view, and keep its File for the next save.
        _avatar.setOnClickListener {
            DialogManager.getInstance().showCaptureImageDialog(
                mActivity,
                intArrayOf(0, 1),
                object : MediaUtil.MediaCallback {
                    override fun onCameraCallbackSuccess(uri: Uri?) {
                        DialogManager.getInstance()
                            .dismissCaptureImageDialog()
                        if (CommonUtil2.isEmpty2(uri)) {
                            return
                        }
                        GlideUtil.loadImage(uri, _avatar)
                        avatarFile = MediaUtil.resolveUriToFile(uri!!, mContext)
                    }

                    override fun onImagePickerCallbackSuccess(uri: Uri?) {
                        DialogManager.getInstance()
                            .dismissCaptureImageDialog()
                        if (CommonUtil2.isEmpty2(uri)) {
                            return
                        }
                        GlideUtil.loadImage(uri, _avatar)
                        avatarFile = MediaUtil.resolveUriToFile(uri!!, mContext)
                    }
                }
            )
        }

        // Toggling only shows or hides the code field and keeps its text; the code is dropped only
        // at save time, when the switch is off.
        _switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                _invite_code.visibility = View.VISIBLE
            } else {
                _invite_code.visibility = View.GONE
            }
        }

        // Disbanding starts only after the user confirms in the alert; cancelling does nothing.
        disband_group.setOnClickListener {
            DialogManager.getInstance().showNormalAlertDialog(
                this,
                "确定要解散小组吗？",
                callback = object : NormalAlertDialog.Callback {
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            disbandGroup()
                        }
                    }

                    override fun onCancel() {}

                }
            )

        }

        // The checks run in order, and the first failure shows a toast and stops the click. No
        // request is sent until the name is non-empty and, with the switch on, the code field
        // holds exactly four characters.
        save_btn.setOnClickListener{
            if (CommonUtil2.isEmpty2(_name.text.toString())){
                ToastUtil.show("请输入小组名")
                return@setOnClickListener
            }
            if (_switch.isChecked){
                if (_invite_code.text.length != 4){
                    ToastUtil.show("请输入四位数字邀请码")
                    return@setOnClickListener
                }
            }

            lifecycleScope.launch {
                // An empty invite code is sent while the switch is off. avatarFile stays null
                // unless a new picture was picked.
                editGroup(avatarFile, _name.text.toString(), if (_switch.isChecked) _invite_code.text.toString() else "")
            }

        }
    }

    /**
     * Null until a picture is chosen; editGroup passes it through unchanged, so saving without
     * picking a picture sends null as the file.
     */
    private var avatarFile: File? = null
    /**
     * Set from the intent in onCreate before any request starts; every API call in this screen
     * uses it.
     */
    var groupID = ""


    /**
     * The API reports its result through a callback, so each branch relaunches on
     * Dispatchers.Main, because toasts and activity starts must run on the UI thread.
     */
    private suspend fun disbandGroup() {
        withContext(Dispatchers.IO) {
            GroupManagementApi.dismissManagementGroup(groupID, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("小组解散失败，请稍后重试或联系客服")
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Success means the parsed result equals the success string resource; any
                        // other value gets the same failure toast as onError.
                        if (JsonParseUtil.parseNormal(result) == resources.getString(
                                ResourceIdsSecondary.result_success
                            )
                        ) {
                            ToastUtil.show("小组解散成功")
                                // Restart at the main screen with a fresh task
                                val intent = Intent(mContext, MainActivity::class.java)
                                // CLEAR_TASK combined with NEW_TASK empties the current task, so
                                // this screen and the screens below it are removed and
                                // MainActivity becomes the root.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                        } else {
                            ToastUtil.show("小组解散失败，请稍后重试或联系客服")
                        }
                    }
                }
            })
        }
    }

    /**
     * Follows the same callback pattern as disbandGroup; on success the calling screen receives
     * RESULT_OK and this screen closes.
     */
    private suspend fun editGroup(file: File?, groupName: String, invitationCode: String) {
        withContext(Dispatchers.IO) {
            GroupManagementApi.editManagementGroup(file, groupID, groupName, invitationCode, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("修改失败，请稍后重试或联系客服")
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (JsonParseUtil.parseNormal(result) == resources.getString(
                                ResourceIdsSecondary.result_success
                            )
                        ) {
                            ToastUtil.show("修改成功")
                             setResult(RESULT_OK, null)
                            finish()
                        } else {
                            ToastUtil.show("修改失败，请稍后重试或联系客服")
                        }
                    }
                }
            })
        }
    }

    /**
     * A failed load leaves the form unchanged and shows no message.
     */
    private suspend fun fetchGroupInfo() {
        withContext(Dispatchers.IO) {
            GroupManagementApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
                override fun onError(t: Throwable) {

                }

                // lifecycleScope runs on the main dispatcher by default, so showGroupInfo can
                // update views safely; if the activity is already destroyed, the scope is
                // cancelled and nothing runs.
                override fun onSuccess(result: String) {
                    lifecycleScope.launch {
                        showGroupInfo(result)
                    }
                }
            })
        }
    }

    /**
     * Parses the body into coursesGroupInfoVO; if the parse gives an empty result, the form keeps
     * its layout defaults.
     */
    private fun showGroupInfo(body: String) {
        coursesGroupInfoVO = JsonParseUtil.parseCourseGroupInfo(body)
        if (CommonUtil2.isEmpty2(coursesGroupInfoVO)) {
            return
        }
        GlideUtil.loadImage(coursesGroupInfoVO?.userPicture, _avatar)
        _name.setText(coursesGroupInfoVO?.groupName)

        // equals on a nullable String returns false for null, so only the exact value "1" turns
        // the switch on. Setting isChecked fires the listener above, which shows the code field.
        // Any other value leaves the switch in its layout default.
        if (coursesGroupInfoVO?.hasInvitationCode.equals("1")) {
            _switch.isChecked = true
            _invite_code.setText(coursesGroupInfoVO?.invitationCode)
        }
    }

    object IntentContent{
        const val GROUP_ID = "GROUP_ID"
    }


    /**
     * Order matters here: the layout is set first so _initViewElement can find its views, and
     * groupID is read before the fetch so the request carries it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_course_edit_group)
        showToolBar("编辑小组")
        showBackBtn()


        groupID = intent.getStringExtra("groupID").toString()
        _initViewElement()

        lifecycleScope.launch {
            fetchGroupInfo()
        }

    }
}
