/*
 * Shows a health profile form in one of three modes picked by the GOAL intent extra: editing the
 * signed-in user's own profile from App.prefs, editing another member passed in as a MEMBER_VO
 * extra, or creating a new member from empty fields. onCreate sets the layout and runs _initView,
 * which binds views, fills them for the mode and installs pickers, then fetches the region list in
 * the background for the address picker. The ok button validates the labels, turns display strings
 * such as "170 cm" back into raw values and hands them to one suspend method per mode. Each of
 * those runs its API call inside Dispatchers.IO and reacts in a callback with toasts, prefs
 * updates or finish(). Shared state is avatarFile from the image dialog, regionVOs from the region
 * fetch, VO from the intent and the address label written by onLinkagePicked.
 */
package com.torvinia.health.ui.activ

import adapter.RegionAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.UserApi
import app.api.UserRelationApi
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.NormalAlertDialog
import com.torvinia.health.vo.MEMBER_VO
import com.torvinia.health.vo.REGION_VO
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener
import network.ApiCallbacks
import org.json.JSONObject
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import app.health.tag.EmptyChecker
import app.health.tag.ImageLoader
import app.health.tag.JsonParseUtil
import app.health.tag.MediaUtil
import app.health.tag.ToastUtil

//个人信息界面
class ProfileActiv : BaseActivity(), OnLinkagePickedListener {

    /**
     * Background view behind the avatar; made visible only in own-profile mode and gone in both
     * member modes.
     */
    private lateinit var _head_img_bg: View
    /**
     * Address label, filled from prefs.userHome in self mode or by onLinkagePicked; on save its
     * text is split on a space into province and city.
     */
    lateinit var _address: TextView
    /**
     * Set by either image-dialog callback from the resolved Uri; while it stays null,
     * updateSelfProfileAvatar returns without uploading.
     */
    var avatarFile: File? = null
    /**
     * Starts as an empty list and is replaced by fetchRegionData's success callback; the address
     * picker uses whatever list is held at click time.
     */
    var regionVOs: List<REGION_VO> = ArrayList()
    /**
     * Member read from the intent; its fields fill the member-edit form and its userID is sent
     * when updating or deleting that member.
     */
    var VO: MEMBER_VO? = null

    /**
     * Must run after the layout is set, since every view is looked up by id here; it fills fields
     * for the current mode and wires every click listener, including ok and delete.
     */
    private fun _initView() {

        val head_img = findViewById<ImageView>(R.id.head_img)
        val phone_edit = findViewById<EditText>(R.id.phone_edit)
        val tap_sign = findViewById<ImageView>(R.id.tap_sign)
        val name_edit = findViewById<EditText>(R.id.name_edit)
        val sex_edit = findViewById<TextView>(R.id.sex_edit)
        val year_month_day_edit = findViewById<TextView>(R.id.year_month_day_edit)
        _address = findViewById(R.id.address)
        _head_img_bg = findViewById(R.id.head_img_bg)
        val change_picture = findViewById<LinearLayout>(R.id.change_picture)
        val height_edit = findViewById<TextView>(R.id.height_edit)
        val weight_edit = findViewById<TextView>(R.id.weight_edit)
        val Waistline_edit = findViewById<TextView>(R.id.Waistline_edit)
        val logout_btn = findViewById<TextView>(R.id.logout_btn)
        val ok = findViewById<TextView>(R.id.ok)

        ok.marginNavigation()

        // From API 33 the typed getParcelableExtra overload is used; older versions fall back to
        // the untyped call.
        VO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(IntentContent.VO, MEMBER_VO::class.java)
        } else {
            intent.getParcelableExtra(IntentContent.VO)
        }

        // Calling toString on the nullable value turns a missing extra into the text "null", which
        // matches none of the three modes, so no branch below runs while the listeners are still
        // attached.
        val goal = (intent.getStringExtra(IntentContent.GOAL) as String?).toString()

        // Self mode: values come from App.prefs, the avatar can be changed and the delete button
        // is hidden.
        if (goal == IntentContent.GOAL_INTENT.EDIT_PROFILE_SELF) {
            head_img.visibility = View.VISIBLE
            _head_img_bg.visibility = View.VISIBLE
            phone_edit.isEnabled = true
            tap_sign.visibility = View.INVISIBLE
            change_picture.visibility = View.VISIBLE
            logout_btn.visibility = View.GONE

            // Returning true consumes every touch, so the field never takes typed input; lifting
            // the finger opens ChangePhoneActiv instead.
            phone_edit.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    mContext.startActivity(Intent(mContext, ChangePhoneActiv::class.java))
                }

                true
            }

            ImageLoader.load(App.prefs.userPhoto, head_img, 0)
            phone_edit.setText(App.prefs.userPhone)

            name_edit.setText(App.prefs.getName())
            // Stored sex "1" shows 男; any other value, empty included, shows 女.
            sex_edit.text = if (App.prefs.userSex == "1") "男" else "女"

            // The stored birth date is read as yyyy-MM-dd and shown unpadded, e.g. "2000-01-05"
            // becomes "2000 年 1 月 5 日", the same shape the date picker writes.
            if (!EmptyChecker.isEmpty(App.prefs.userBirth)) {
                val date =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(App.prefs.userBirth)

                if (!EmptyChecker.isEmpty(date)) {
                    year_month_day_edit.text =
                        SimpleDateFormat("yyyy 年 M 月 d 日", Locale.getDefault()).format(
                            date
                        )
                }
            }

            _address.text = App.prefs.userHome
            // Units follow a space so that the save path can keep only the part before the first
            // space.
            height_edit.text = "${App.prefs.height} cm"
            weight_edit.text = "${App.prefs.weight} kg"
            // 1 尺 ≈ 33.3333 cm
            Waistline_edit.text = "${App.prefs.waist} cm，约 ${
                String.format(
                    "%.2f",
                    App.prefs.waist.toFloat() / 33.3333f
                )
            } 尺"
        } else if (goal == IntentContent.GOAL_INTENT.EDIT_PROFILE_MEMBER_OTHER) {
            // Member-edit mode: avatar hidden, delete button shown, fields filled from VO.
            head_img.visibility = View.GONE
            _head_img_bg.visibility = View.GONE
            phone_edit.isEnabled = true
            tap_sign.visibility = View.VISIBLE
            change_picture.visibility = View.GONE
            logout_btn.visibility = View.VISIBLE

            phone_edit.setText(VO?.userPhone)
            name_edit.setText(VO?.userName)
            // equals on a nullable receiver returns false for a null userSex, so that case shows
            // 女.
            sex_edit.text = if (VO?.userSex.equals("1")) "男" else "女"

            if (!EmptyChecker.isEmpty(VO?.userBirth)) {
                val date =
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(
                        VO?.userBirth ?: ""
                    )

                year_month_day_edit.text =
                    SimpleDateFormat("yyyy 年 M 月 d 日", Locale.getDefault()).format(
                        date
                    )
            }

            height_edit.text = "${VO?.userHeight} cm"
            weight_edit.text = "${VO?.userWeight} kg"

            // The waist label is only written when VO has a waist value; otherwise it keeps
            // whatever the layout gave it and the ok checks see that text.
            if (!EmptyChecker.isEmpty(VO?.userWaist)) {
                Waistline_edit.text =
                    "${VO?.userWaist} cm，约 ${String.format("%.2f", VO?.userWaist?.toFloat()?.div(33.3333f))} 尺"
            }
        } else if (goal == IntentContent.GOAL_INTENT.CREATE_PROFILE_MEMBER_OTHER) {
            // Create mode only sets visibility; every field starts as the layout defines it and
            // must be picked or typed before ok passes.
            head_img.visibility = View.GONE
            _head_img_bg.visibility = View.GONE
            phone_edit.isEnabled = true
            tap_sign.visibility = View.VISIBLE
            change_picture.visibility = View.GONE
            logout_btn.visibility = View.GONE
        }

        // Both callbacks act the same way: close the dialog, ignore an empty Uri, preview the
        // image and keep a File of it; only the self-mode save uploads that file.
        head_img.setOnClickListener {
            DialogManager.getInstance().showCaptureImageDialog(
                mActivity,
                intArrayOf(0, 1),
                object : MediaUtil.MediaPickCallback {
                    override fun onCameraCallbackSuccess(uri: Uri?) {
                        DialogManager.getInstance().dismissCaptureImageDialog()
                        if (EmptyChecker.isEmpty(uri)) return
                        ImageLoader.loadUri(uri, head_img)
                        avatarFile = MediaUtil.resolveToFile(uri!!, mContext)
                    }

                    override fun onImagePickerCallbackSuccess(uri: Uri?) {
                        DialogManager.getInstance().dismissCaptureImageDialog()
                        if (EmptyChecker.isEmpty(uri)) return
                        ImageLoader.loadUri(uri, head_img)
                        avatarFile = MediaUtil.resolveToFile(uri!!, mContext)
                    }
                })
        }

        sex_edit.setOnClickListener {
            // The picked label goes straight into the field; saving maps 男 to "1" and anything
            // else to "2".
            OptionPicker(this).apply {
                setData(listOf("男", "女"))
                setOnOptionPickedListener { _, item ->
                    sex_edit.text = item.toString()
                }

                show()
            }
        }

        year_month_day_edit.setOnClickListener {
            DatePicker(this).apply {
                // The wheel opens at 2000-01-01 and writes the pick as "$year 年 $month 月 $day 日"
                // without padding, so both this and the prefs display parse with the same save
                // pattern.
                wheelLayout.setDefaultValue(DateEntity.target(2000, 1, 1))
                setOnDatePickedListener { year, month, day ->
                    year_month_day_edit.text = "$year 年 $month 月 $day 日"
                }

                wheelLayout.setResetWhenLinkage(false)

                show()
            }
        }

        // Shows a linked picker over the current regionVOs through RegionAdapter; the result comes
        // back through this activity's onLinkagePicked.
        _address.setOnClickListener {
            regionVOs?.let {
                LinkagePicker(this).apply {
                    setData(RegionAdapter(regionVOs))
                    setOnLinkagePickedListener(this@ProfileActiv)
                    show()
                }
            }
        }

        height_edit.setOnClickListener {
            val data = ArrayList<String>()
            // Offers 250 entries, "1 cm" to "250 cm"; only the number before the space is sent.
            for (i in 1..250) {
                data.add("$i cm")
            }

            OptionPicker(this).apply {
                setData(data)
                setOnOptionPickedListener { _, item ->
                    height_edit.text = item.toString()
                }

                show()
            }
        }

        weight_edit.setOnClickListener {
            val data = ArrayList<String>()
            // Offers 271 entries, "30 kg" to "300 kg"; the number before the space is what gets
            // saved.
            for (i in 30..300) {
                data.add("$i kg")
            }

            OptionPicker(this).apply {
                setData(data)
                setOnOptionPickedListener { _, item ->
                    weight_edit.text = item.toString()
                }

                show()
            }
        }

        Waistline_edit.setOnClickListener {
            val data = ArrayList<String>()
            for (i in 50..200) {
                // Worked value: i = 80 gives 80 / 33.3333 ≈ 2.40, label "80 cm，约 2.40 尺"; the save
                // path keeps only "80".
                val cun = String.format("%.2f", i / 33.3333f)
                data.add("$i cm，约 $cun 尺")
            }

            OptionPicker(this).apply {
                setData(data)
                setOnOptionPickedListener { _, item ->
                    Waistline_edit.text = item.toString()
                }

                show()
            }
        }

        // Checks run in a fixed order and the first empty or wrong field shows its toast and stops
        // the save; the phone only has to be 11 characters long after trimming.
        ok.setOnClickListener {
            if (EmptyChecker.isEmpty(phone_edit.text.trim().toString())) {
                ToastUtil.show("请完善手机号")
                return@setOnClickListener
            } else if (phone_edit.text.trim().toString().length != 11) {
                ToastUtil.show("请输入正确格式的手机号")
                return@setOnClickListener
            } else if (EmptyChecker.isEmpty(name_edit.text.toString())) {
                ToastUtil.show("请完善姓名/昵称")
                return@setOnClickListener
            } else if (EmptyChecker.isEmpty(sex_edit.text)) {
                ToastUtil.show("请完善性别")
                return@setOnClickListener
            } else if (EmptyChecker.isEmpty(year_month_day_edit.text)) {
                ToastUtil.show("请完善生日")
                return@setOnClickListener
            }

            // Address is required only in self mode, because only that save splits it into
            // province and city.
            if (goal == IntentContent.GOAL_INTENT.EDIT_PROFILE_SELF) {
                if (EmptyChecker.isEmpty(_address.text)) {
                    ToastUtil.show("请完善地址")
                    return@setOnClickListener
                }
            }

            if (EmptyChecker.isEmpty(height_edit.text)) {
                ToastUtil.show("请完善身高")
                return@setOnClickListener
            } else if (EmptyChecker.isEmpty(weight_edit.text)) {
                ToastUtil.show("请完善体重")
                return@setOnClickListener
            } else if (EmptyChecker.isEmpty(Waistline_edit.text)) {
                ToastUtil.show("请完善腰围")
                return@setOnClickListener
            }

            // Each branch reads the labels back into raw values; SimpleDateFormat parsing accepts
            // one-digit months and days for MM and dd, so "2000 年 1 月 5 日" becomes "2000-01-05".
            lifecycleScope.launch {
                if (goal == IntentContent.GOAL_INTENT.CREATE_PROFILE_MEMBER_OTHER) {
                    val tellphone = phone_edit.text.trim().toString()
                    val userName = name_edit.text.toString()
                    // Sex goes to the server as "1" for 男 and "2" otherwise, while loading treats
                    // any non-"1" value as 女.
                    val userSex = if (sex_edit.text.toString() == "男") "1" else "2"
                    val userBirth =
                        SimpleDateFormat("yyyy-MM-dd").format(
                            SimpleDateFormat("yyyy 年 MM 月 dd 日").parse(
                                year_month_day_edit.text.toString()
                            )
                        )

                    // "170 cm".split(" ") gives ["170", "cm"], so index 0 is the bare number.
                    val height =
                        height_edit.text.toString().split(" ")
                            .get(0)
                    val weight =
                        weight_edit.text.toString().split(" ")
                            .get(0)
                    // "80 cm，约 2.40 尺" splits into "80", "cm，约", "2.40", "尺"; index 0 keeps the
                    // centimetre value.
                    val waist = Waistline_edit.text.toString().split(
                        " "
                    ).get(0)

                    createOtherMember(
                        tellphone,
                        userName,
                        userSex,
                        userBirth,
                        height,
                        weight,
                        waist
                    )
                } else if (goal == IntentContent.GOAL_INTENT.EDIT_PROFILE_MEMBER_OTHER) {
                    // The member id comes from the intent's VO, not from any field on screen.
                    val memberId = VO?.userID.toString()
                    val tellphone = phone_edit.text.trim().toString()
                    val userName = name_edit.text.toString()
                    val userSex = if (sex_edit.text.toString() == "男") "1" else "2"
                    val userBirth =
                        SimpleDateFormat("yyyy-MM-dd").format(
                            SimpleDateFormat("yyyy 年 MM 月 dd 日").parse(
                                year_month_day_edit.text.toString()
                            )
                        )

                    val height =
                        height_edit.text.toString().split(" ")
                            .get(0)
                    val weight =
                        weight_edit.text.toString().split(" ")
                            .get(0)
                    val waist = Waistline_edit.text.toString().split(
                        " "
                    ).get(0)

                    updateOtherMember(
                        memberId,
                        tellphone,
                        userName,
                        userSex,
                        userBirth,
                        height,
                        weight,
                        waist
                    )
                } else if (goal == IntentContent.GOAL_INTENT.EDIT_PROFILE_SELF) {
                    val userName = name_edit.text.toString()
                    val userSex = if (sex_edit.text.toString() == "男") "1" else "2"
                    val userBirth =
                        SimpleDateFormat("yyyy-MM-dd").format(
                            SimpleDateFormat("yyyy 年 MM 月 dd 日").parse(
                                year_month_day_edit.text.toString()
                            )
                        )

                    // "广东 广州" gives province 广东 and city 广州; this depends on the single-space form
                    // that onLinkagePicked and updateSelfProfile both write.
                    val province =
                        _address.text.toString().split(" ").get(0)
                    val city = _address.text.toString().split(" ").get(1)

                    val height =
                        height_edit.text.toString().split(" ").get(0)
                    val weight =
                        weight_edit.text.toString().split(" ").get(0)
                    val waist = Waistline_edit.text.toString().split(
                        " "
                    ).get(0)

                    updateSelfProfile(
                        userName,
                        userSex,
                        userBirth,
                        province,
                        city,
                        height,
                        weight,
                        waist
                    )

                    // Runs after updateSelfProfile's IO block returns and needs a picked image;
                    // with avatarFile null it returns at once.
                    updateSelfProfileAvatar(avatarFile)
                }
            }

            // Runs as soon as the save coroutine is launched, for whichever mode passed
            // validation, without waiting for any server reply.
            EarnIttegralUtils.upSaveProfile()
        }

        // Shown only in member-edit mode; confirming the dialog launches deleteOtherMember,
        // cancelling does nothing.
        logout_btn.setOnClickListener {
            DialogManager.getInstance().showNormalAlertDialog(
                mActivity,
                "确定删除该成员吗？",
                callback = object : NormalAlertDialog.Callback {
                    override fun onCancel() {}
                    override fun onConfirm() {
                        lifecycleScope.launch {
                            deleteOtherMember()
                        }
                    }
                })
        }
    }

    /**
     * Sends a new member to UserRelationApi.saveTempUser from the IO dispatcher; a parsed response
     * code equal to the flag_le string counts as success, shows a toast and closes the screen, any
     * other code shows the failure toast.
     */
    suspend fun createOtherMember(
        tellphone: String,
        username: String,
        usersex: String,
        userbirth: String,
        height: String,
        weight: String,
        waist: String
    ) {
        withContext(Dispatchers.IO) {
            UserRelationApi.saveTempUser(
                tellphone,
                username,
                usersex,
                userbirth,
                height,
                weight,
                waist,
                object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                        // The error toast is posted back to the main dispatcher through
                        // lifecycleScope.
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("创建成员失败，请稍后重试或联系客服")
                        }
                    }

                    override fun onSuccess(result: String) {
                        val code = JsonParseUtil.parseResponseCode(result)
                        if (code == resources.getString(R.string.flag_le)) {
                            ToastUtil.show("创建成功")
                            finish()
                        } else {
                            ToastUtil.show("创建成员失败，请稍后重试或联系客服")
                        }
                    }
                }
            )
        }
    }

    /**
     * Same flow as createOtherMember with memberId sent first; the reply is handled on the main
     * dispatcher, and a code equal to flag_le means success, after which the screen closes.
     */
    suspend fun updateOtherMember(
        memberId: String,
        tellphone: String,
        tousername: String,
        tousersex: String,
        tousernirth: String,
        toheight: String,
        toweight: String,
        towaist: String
    ) {
        withContext(Dispatchers.IO) {
            UserRelationApi.updateTempUser(
                memberId,
                tellphone,
                tousername,
                tousersex,
                tousernirth,
                toheight,
                toweight,
                towaist,
                object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("修改成员失败，请稍后重试或联系客服")
                        }
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            val code = JsonParseUtil.parseResponseCode(result)
                            if (code == resources.getString(R.string.flag_le)) {
                                ToastUtil.show("修改成功")
                                finish()
                            } else {
                                ToastUtil.show("修改成员失败，请稍后重试或联系客服")
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Sends the user's own profile through UserApi.updateUserInfo; only when the parsed code
     * equals the flag_lf string are the sent values copied into App.prefs, so the next self-mode
     * load shows what the server accepted.
     */
    suspend fun updateSelfProfile(
        userName: String,
        userSex: String,
        userBirth: String,
        province: String,
        city: String,
        height: String,
        weight: String,
        waist: String
    ) {
        withContext(Dispatchers.IO) {
            UserApi.updateUserInfo(
                userName,
                userSex,
                userBirth,
                province,
                city,
                height,
                weight,
                waist,
                object : ApiCallbacks.ResponseCallback {
                    override fun onError(t: Throwable) {
                    }

                    override fun onSuccess(result: String) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            val code = JsonParseUtil.parseResponseCode(result)
                            if (code == resources.getString(R.string.flag_lf)) {
                                val prefs = App.prefs

                                prefs.userName = userName
                                prefs.userSex = userSex
                                prefs.userBirth = userBirth
                                // Joined with one space, the same form onLinkagePicked writes, so
                                // the next self-mode save splits it the same way.
                                prefs.userHome = "$province $city"
                                prefs.height = height
                                prefs.weight = weight
                                prefs.waist = waist

                                ToastUtil.show("资料更新成功")
                            } else {
                                ToastUtil.show("资料更新失败，请稍后重试或联系客服")
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * When the code equals flag_lf, the response's "data" string becomes prefs.userPhoto; if that
     * field is missing or the JSON does not parse, the catch shows the failure toast and skips the
     * success toast.
     */
    suspend fun updateSelfProfileAvatar(avatarFile: File?) {
        withContext(Dispatchers.IO) {
            if (EmptyChecker.isEmpty(avatarFile)) return@withContext
            UserApi.uploadAvatar(avatarFile!!, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val code = JsonParseUtil.parseResponseCode(result)
                        if (code == resources.getString(R.string.flag_lf)) {
                            try {
                                App.prefs.userPhoto = JSONObject(result).getString("data")
                            } catch (e: Exception) {
                                ToastUtil.show("头像更新失败，请稍后重试或联系客服")
                                return@launch
                            }

                            ToastUtil.show("头像更新成功")
                        } else {
                            ToastUtil.show("头像更新失败，请稍后重试或联系客服")
                        }
                    }
                }
            })
        }
    }

    /**
     * Deletes the member identified by VO's userID; a code equal to flag_le shows a toast and
     * closes the screen, other codes and errors show the failure toast.
     */
    suspend fun deleteOtherMember() {
        withContext(Dispatchers.IO) {
            UserRelationApi.deleteTempUser(VO?.userID.toString(), object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("删除成员失败，请稍后重试或联系客服")
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val code = JsonParseUtil.parseResponseCode(result)
                        if (code == resources.getString(R.string.flag_le)) {
                            ToastUtil.show("删除成功")
                            finish()
                        } else {
                            ToastUtil.show("删除成员失败，请稍后重试或联系客服")
                        }
                    }
                }
            })
        }
    }

    /**
     * The layout must be set before _initView looks up views; the region fetch starts afterwards,
     * so the address picker can open before the region data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_profile)
        showToolBar("个人资料")
        showBackBtn()

        _initView()

        lifecycleScope.launch {
            fetchRegionData()
        }
    }

    /**
     * On success the parsed list replaces regionVOs; on error the previous list, at first empty,
     * stays in place.
     */
    private suspend fun fetchRegionData() {
        withContext(Dispatchers.IO) {
            UserApi.queryAreaList(object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    regionVOs = JsonParseUtil.parseRegions(result)
                }
            })
        }
    }

    /**
     * Only the first two levels are joined, with one space between them, and thirdLevel is not used. The
     * save path splits on that space.
     */
    override fun onLinkagePicked(province: Any?, city: Any?, thirdLevel: Any?) {
        _address.text = "$province $city"
    }

    //意图相关的数据类
    object IntentContent {
        /**
         * Extra keys: VO carries the MEMBER_VO parcelable and GOAL carries one of the GOAL_INTENT
         * values.
         */
        const val VO = "VO"
        const val GOAL = "GOAL"

        //具体的几个意图
        object GOAL_INTENT{
            /**
             * The value of this constant differs from its name, so callers have to pass the
             * constant rather than the name as a literal.
             */
            const val EDIT_PROFILE_SELF="EDIT_SELF_PROFILE"
            const val EDIT_PROFILE_MEMBER_OTHER="EDIT_PROFILE_MEMBER_OTHER"
            const val CREATE_PROFILE_MEMBER_OTHER="CREATE_PROFILE_MEMBER_OTHER"
        }
    }
}
