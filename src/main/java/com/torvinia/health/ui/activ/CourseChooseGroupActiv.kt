/*
 * Lists the course groups of one management ID, lets the user search them by keyword, pick one
 * group, and ask to join it. onCreate wires the search field, search button, OK button and list,
 * then starts the first fetch with an empty keyword. fetchCourseGroups sends the request and
 * passes a successful reply to showCourseGroups, which swaps the list on the main thread and
 * resets the selection to -1. The nested Adapter reads the list and selection fields straight from
 * the activity, and onGroupClick moves the selection between rows. The OK button either opens the
 * invitation code dialog or calls joinGroup, whose reply showJoinGroup turns into a toast or a
 * jump to CourseActiv.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.vo.COURSES_GROUP_VO

import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil

import java.lang.ref.WeakReference

/**
 * 设置课程小组
 */
class CourseChooseGroupActiv : BaseActivity(), OnCourseGroupClickListener {

    /**
     * Callers put the management ID in the launching Intent under this key, and onCreate reads it
     * once.
     */
    object IntentContent {
        const val MANAGEMENT_ID = "MANAGEMENT_ID"
    }

    /**
     * Updated together with selectedPosition, either by onGroupClick or by the adapter's default
     * choice of row 0; the OK button reads only this field.
     */
    var selectedCoursesGroupVO: COURSES_GROUP_VO? = null
    /**
     * -1 means no row is chosen yet for the current list, and showCourseGroups sets it back to -1
     * each time a new list arrives.
     */
    var selectedPosition = -1
    private var managementID = ""
    /**
     * Set just before the join request is sent and read when the reply comes back, so the course
     * screen gets the ID that was requested.
     */
    private var joiningGroupID: String? = null
    private var coursesGroupVOs = mutableListOf<COURSES_GROUP_VO>()
    lateinit var _course_groups: RecyclerView
    private lateinit var _search: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_course_choosegroup)
        showToolBar("选择小组")
        showBackBtn()
        var view: View
        managementID = intent.getStringExtra(IntentContent.MANAGEMENT_ID).toString()
        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                lifecycleScope.launch {
                    fetchCourseGroups(query.toString())
                }
                return true
            }

            // Typing never starts a request; only a submit or a tap on the search button does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
        // The inner text field is looked up by its appcompat id, and the cursor drawable is only
        // set when that view is found.
        val search: AutoCompleteTextView? =
            searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        if (null != search) {
            search.isCursorVisible = true
            val cursorDrawable_ =
                ResourcesCompat.getDrawable(search.resources, R.drawable.icons_search, null)
            search.textCursorDrawable = cursorDrawable_
        }


        _search = findViewById(R.id.search)
        // Searches with whatever text is in the search view at the moment of the tap.
        _search.setOnClickListener {
            lifecycleScope.launch {
                fetchCourseGroups(searchView.query.toString())
            }
        }
        view = findViewById<NestedScrollView>(R.id.scrollView)
        paddingNavigation(view)
        view = findViewById<TextView>(R.id.btnOK)
        marginNavigation(view)
        view.setOnClickListener(View.OnClickListener {
            // Does nothing while no group is selected or the selected group's groupID is empty.
            selectedCoursesGroupVO?.let { coursesGroupVO ->
                if (CommonUtil2.isEmpty2(coursesGroupVO.groupID))
                    return@OnClickListener
                // 该小组是否需要邀请码
                val needInvitecode = coursesGroupVO.hasInvitationCode == "1"
                if (needInvitecode) {
                    DialogManager.getInstance()
                        .showCourseGroupInvitecodeDialog(this@CourseChooseGroupActiv,
                            coursesGroupVO.groupID)
                } else {
                    joinGroup(coursesGroupVO.groupID, "")
                }
            }
        })

        _course_groups = findViewById(R.id.courses_list)
        // The adapter keeps only a weak reference to this activity and reads coursesGroupVOs and
        // selectedPosition from it on every call.
        _course_groups.setAdapter(Adapter(this))
        _course_groups.setLayoutManager(LinearLayoutManager(mContext))
        // 设置滑动顺畅?
        _course_groups.setNestedScrollingEnabled(false)
        // 最多各级缓存多少条数据?
        _course_groups.setItemViewCacheSize(30)
        // 添加底部分割线
        _course_groups.addItemDecoration(DividerVerticalItemDecoration(this))
        // The first load uses the default empty keyword.
        lifecycleScope.launch {
            fetchCourseGroups()
        }
    }

    class Adapter(activity: CourseChooseGroupActiv) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Once the activity is gone, getItemCount returns 0 and onBindViewHolder returns without
         * binding.
         */
        private val targetRef: WeakReference<CourseChooseGroupActiv> = WeakReference(activity)
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _avatar: ImageView = itemView.findViewById(R.id.avatar)
            private val _name: TextView = itemView.findViewById(R.id.group_name)
            private val _participants: TextView = itemView.findViewById(R.id.group_participants)
            private val _selected: ImageView = itemView.findViewById(R.id.ivSelect)
            fun bind(courseGroup: COURSES_GROUP_VO?) {
                GlideUtil.loadCircleImage(courseGroup?.userPicture, _avatar)
                _name.text = courseGroup?.groupName ?: ""
                // With member "12" the row shows "12人已加入"; with an empty member only "人已加入" is
                // shown.
                _participants.text = ("${courseGroup?.member}" + "人已加入").takeIf {
                    !CommonUtil2.isEmpty2(
                        courseGroup?.member
                    )
                } ?: "人已加入"
                // A null group is shown with the unselected icon.
                _selected.setImageResource(if (null != courseGroup && courseGroup.isSelected) R.drawable.ic_uchecked else R.drawable.ic_ucheck2)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_course_group, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val targetRef = targetRef.get() ?: return
            val itemVO = targetRef.coursesGroupVOs[position]
            // Right after a new list arrives, selectedPosition is -1, so binding row 0 marks it
            // selected and makes it the default choice.
            if (targetRef.selectedPosition == -1 && position == 0) {
                itemVO.isSelected = true
                targetRef.selectedPosition = position
                targetRef.selectedCoursesGroupVO = itemVO
            }
            holder.bind(itemVO)
            holder.itemView.setOnClickListener {
                // The position is taken when the row is bound and sent to onGroupClick together
                // with that row's group.
                targetRef.onGroupClick(itemVO, position)
            }
        }

        override fun getItemCount() = targetRef.get()?.coursesGroupVOs?.size ?: 0
    }


    /**
     * Moving the selection from row 0 to row 2 clears row 0 and refreshes it, sets
     * selectedPosition to 2, marks row 2 and refreshes it, then stores the clicked group for the
     * OK button.
     */
    override fun onGroupClick(coursesGroupVO: COURSES_GROUP_VO, selectedPosition: Int) {
        // The old row is cleared and notified before the new one is marked.
        coursesGroupVOs[this.selectedPosition] = coursesGroupVOs[this.selectedPosition].apply { isSelected = false }
        _course_groups.adapter?.notifyItemChanged(this.selectedPosition)
        this.selectedPosition = selectedPosition
        coursesGroupVOs[selectedPosition] = coursesGroupVOs[selectedPosition].apply { isSelected = true }
        _course_groups.adapter?.notifyItemChanged(this.selectedPosition)
        selectedCoursesGroupVO = coursesGroupVO
    }

    /**
     * The request is handed to GroupManagementApi with a callback, so the reply does not come back
     * as the return value. On success it is passed to showCourseGroups, and on error a toast is
     * shown on the main thread.
     */
    suspend fun fetchCourseGroups(keyword: String = "") = withContext(Dispatchers.IO) {
        GroupManagementApi.searchManagementGroups(managementID, keyword,
            object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch {
                        showCourseGroups(result)
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showToast("获取小组失败，请重试")
                    }
                }
            })
    }

    /**
     * The JSON is parsed on the IO dispatcher. Replacing the list, resetting the selection and
     * notifying the adapter are then posted together to the RecyclerView, so the adapter never
     * sees the new list with the old selection.
     */
    suspend fun showCourseGroups(result: String) = withContext(Dispatchers.IO) {
        val groups = JsonParseUtil.parseCourseGroupList(result).toMutableList()
        withContext(Dispatchers.Main) {
            _course_groups.post {
                coursesGroupVOs = groups
                selectedPosition = -1
                _course_groups.adapter?.notifyDataSetChanged()
                _course_groups.requestLayout()
            }
        }
    }

    fun joinGroup(
        groupID: String,
        invitationCode: String
    ): Job {
        // Stored before the request starts so showJoinGroup can put it in the Intent extra.
        joiningGroupID = groupID
        // Returns the Job of the outer launch, and the API call itself runs in a child coroutine
        // on the IO dispatcher.
        return this.lifecycleScope.launch {
            launch(Dispatchers.IO) {
                GroupManagementApi.addManagementGroup(groupID, invitationCode,
                    object : ApiClient.ResultCallback {
                        override fun onSuccess(result: String) {
                            lifecycleScope.launch {
                                showJoinGroup(result)
                            }
                        }

                        override fun onError(t: Throwable) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.showToast("加入小组失败，请检查网络后重试")
                            }
                        }
                    })
            }
        }
    }

    suspend fun showJoinGroup(result: String) = withContext(Dispatchers.IO) {
        // The parsed status is compared with the code strings in the app's resources.
        val resultStatus = JsonParseUtil.parseNormal(result)
        when {
            resultStatus == resources.getString(R.string.CODE_INVITECODE_ERROR) -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast("邀请码错误，请重试")
                }
            }

            // On a successful join, the course screen is opened for that group.
            resultStatus == resources.getString(R.string.CODE_GROUP_ADDED) -> {
                val intent = Intent(mContext, CourseActiv::class.java)
                // The course screen receives the ID of the group the join request was sent for.
                intent.putExtra("GROUP_ID", joiningGroupID)
                startActivity(intent)
            }

            else -> lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showToast("加入小组失败，请重试或联系客服")
            }
        }
    }
}
