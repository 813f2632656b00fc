/*
 * Shows the groups under a management ID passed in the launching intent, lets the user filter them
 * by keyword, select one and join it. onCreate reads MANAGEMENT_ID, binds the views and starts an
 * unfiltered fetch, and the keyboard search action fetches again with the typed keyword. Each
 * response is parsed off the main thread into coursesGroupVOs, and setData then builds a fresh
 * adapter with the first group preselected. The save button either opens the invitation-code
 * dialog or calls joinGroup directly, and a success response code opens the group detail screen.
 */
package com.torvinia.health.news.v6.ui.activ

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import network.ApiCallbacks
import app.api.HealthApi
import app.health.tag.EmptyChecker
import app.health.tag.JsonParseUtil
import app.health.tag.ToastUtil
import com.torvinia.health.DimenIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.ResId
import com.torvinia.health.StringIds
import com.torvinia.health.news.v6.ui.adapter.HealthSchemeJoinIdentitySelectdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.COURSES_GROUP_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyHealthSchemeJoinIdentitySelectActiv : BaseActivity() {

    var _leftback: ImageView? = null
    var _find_tv: EditText? = null
    var _recycler: RecyclerView? = null
    var _head_title: TextView? = null
    var _save: TextView? = null
    /**
     * Index of the highlighted row. setData resets it to 0 each time a list is shown.
     */
    private var selectCoursesGroupPosition = 0
    /**
     * The highlighted group. Its isSelected flag drives the row highlight, and the click handler
     * clears the old flag before setting the new one, so only one group is flagged at a time.
     */
    private var selectCoursesGroupVO: COURSES_GROUP_VO? = null
    private var managementID: String = ""
    private var coursesGroupVOs: List<COURSES_GROUP_VO>? = ArrayList()
    /**
     * Written by joinGroup before the request is sent and read by showJoinGroup when the response
     * arrives.
     */
    private var joiningGroupID: String? = null

    private fun _initViewElements() {
        _leftback = findViewById<ImageView>(ResId.leftBack)
        _find_tv = findViewById<EditText>(ResId.findText)
        _recycler = findViewById<RecyclerView>(ResId.recycler)
        _save = findViewById<TextView>(ResId.save)
        _head_title = findViewById<TextView>(ResId.headTitle)
        if (_leftback != null) {
            _leftback?.setOnClickListener(listener)

        }

        if (_save != null) {
            _save?.setOnClickListener(listener)

        }

        // Only IME_ACTION_SEARCH triggers a fetch, and returning true consumes that action. Any
        // other editor action returns false and gets the default handling.
        _find_tv?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var key = _find_tv!!.text.toString() ?: ""
                    lifecycleScope.launch {
                        fetchCourseGroups(key)
                    }
                    return true
                }
                return false
            }
        })
        // The first load uses the default empty keyword.
        lifecycleScope.launch {
            fetchCourseGroups()
        }
    }

    /**
     * Sends the search request on the IO dispatcher. The success callback relaunches on
     * lifecycleScope, so parsing and display are tied to this activity's lifecycle.
     */
    private suspend fun fetchCourseGroups(keyword: String = "") {
        withContext(Dispatchers.IO) {
            HealthApi.searchGroups(managementID, keyword, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch {
                        showCourseGroups(result)
                    }
                }

                override fun onError(error: Throwable) {
                }
            })
        }
    }

    /**
     * Parses on IO and switches to Main for setData only when the list is non-empty. An empty
     * result still replaces coursesGroupVOs, but the adapter already on screen keeps showing the
     * previous groups.
     */
    private suspend fun showCourseGroups(result: String) {
        withContext(Dispatchers.IO) {
            coursesGroupVOs = JsonParseUtil.parseList<COURSES_GROUP_VO>(result, COURSES_GROUP_VO::class.java)

            if (!EmptyChecker.isEmpty(coursesGroupVOs)) {
                withContext(Dispatchers.Main) {
                    setData()
                }
            }
        }
    }


    /**
     * Returns the launched Job. Pass an empty invitation code for groups that do not require one,
     * as the save handler does.
     */
    fun joinGroup(groupID: String, invitationCode: String): Job = lifecycleScope.launch {
        joiningGroupID = groupID
        withContext(Dispatchers.IO) {
            HealthApi.joinGroup(groupID, invitationCode, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch {
                        showJoinGroup(result)
                    }
                }

                override fun onError(error: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("加入小组失败，请重试或联系客服")
                    }
                }
            })
        }
    }

    /**
     * Runs on IO, so the toasts are posted to Main through separate launches. The parsed code is
     * compared with string resources: the invite-error code and any unrecognised code each show a
     * toast, and only the success code navigates.
     */
    private suspend fun showJoinGroup(result: String) = withContext(Dispatchers.IO) {
        val code = JsonParseUtil.parseResponseCode(result)
        if (code == resources.getString(StringIds.codeInviteError)) {
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.show("邀请码错误，请重试")
            }
        } else if (code == resources.getString(StringIds.codeSuccess)) {
            val activityIntent = Intent(mContext, MyHealthSchemeJoinDetailActiv::class.java)
            // The group id is the groupID argument passed to joinGroup, not the selection at the
            // time the response arrives.
            activityIntent.putExtra("GROUP_ID", joiningGroupID)
            startActivity(activityIntent)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.show("加入小组失败，请重试或联系客服")
            }
        }
    }


    /**
     * Each call preselects groups[0] and installs a new adapter. The click handler captures this
     * call's local groups list, so a tap at position 2 clears the flag on group 0, flags groups[2]
     * and rebinds every row.
     */
    fun setData() {
        val groups = coursesGroupVOs
        if (groups != null && groups.size > 0) {

            selectCoursesGroupPosition = 0
            selectCoursesGroupVO = groups[0]
            selectCoursesGroupVO?.isSelected = true

            var adapter: MultiItemTypeAdapter<*> = HealthSchemeJoinIdentitySelectdapter(mActivity, groups)
            adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    // move the selection mark to the tapped group
                    selectCoursesGroupVO?.isSelected = false
                    selectCoursesGroupPosition = position
                    selectCoursesGroupVO = groups[position]
                    selectCoursesGroupVO?.isSelected = true
                    adapter.notifyDataSetChanged()
                }

                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
            _recycler?.adapter = adapter
            _recycler?.layoutManager = LinearLayoutManager(
                mActivity, LinearLayoutManager.VERTICAL,
                false
            )
        }
    }

    /**
     * Shared by the back and save views and dispatches on the view id.
     */
    private val listener = object : View.OnClickListener {
        override fun onClick(v: View) {


            if (v.id == ResId.leftBack) {
                finish()

            } else if (v.id == ResId.save) {
                //选择为加入的小组
                if (selectCoursesGroupVO == null || EmptyChecker.isEmpty(selectCoursesGroupVO!!.groupID)) {
                    return
                }
                // hasInvitationCode is compared with the string "1". Any other value, including
                // null, joins directly with an empty code.
                if (selectCoursesGroupVO!!.hasInvitationCode == "1") {
                    DialogManager.instance.showCourseGroupInvitecodeDialog(
                        this@MyHealthSchemeJoinIdentitySelectActiv,
                        selectCoursesGroupVO!!.groupID
                    )
                } else {
                    joinGroup(selectCoursesGroupVO!!.groupID, "")
                }

            }


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.activityJoinIdentitySelect)
        // getStringExtra returns null when the extra is absent, and toString on that null gives
        // the text "null", which is then sent as the management ID.
        managementID = intent.getStringExtra("MANAGEMENT_ID").toString()

        _initViewElements()
        // Must run after _initViewElements, because the views it resizes are looked up there.
        // Before that the null-safe calls would skip every view.
        isBigApp()
    }

    /**
     * Chooses between the large and normal dimension resources. getDimension already returns
     * pixels, so COMPLEX_UNIT_PX applies that value without scaling it again.
     */
    fun isBigApp() {
        if (CommonUtil.isBigApp()) {

            _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.titleTextSizeBig))
            _find_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.textSizeBig))
            _save?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.textSizeBig))
        } else {

            _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.titleTextSize))
            _find_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.textSize))
            _save?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.textSize))

        }
    }

}
