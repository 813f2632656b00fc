/*
 * Shows one course group's header (avatar, name, member count) above a list of its members, and
 * lets the user remove any member other than the group owner. onCreate reads the group ID, wires
 * the views and starts fetchGroupInfo, whose success stores the group info and then chains
 * fetchCourseGroupJoinedMember. That member fetch swaps in a new member list on the main thread
 * and refreshes the adapter, which reads the list through a weak reference to this activity. A
 * confirmed removal calls removeCourseGroupMember, which reloads the members once the server
 * reports success. A RESULT_OK return from the edit screen reruns the whole load.
 */
package com.torvinia.health.ui.activ

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.R
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.NormalAlertDialog
import com.torvinia.health.vo.COURSE_GROUP_MEMBER_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class CourseGroupManageActiv: com.torvinia.health.ui.BaseActivity() {

    /**
     * Set by fetchGroupInfo before the member fetch starts, so rows are bound with the owner's
     * userSysID already known.
     */
    var coursesGroupInfoVO: com.torvinia.health.vo.COURSES_GROUP_INFO_VO? = null
    /**
     * Sent with every API call here and passed on to the edit screen.
     */
    private var groupID = ""
    /**
     * Each member fetch assigns a new list instead of changing this one, and the adapter reads
     * both its count and its rows from whatever list is current.
     */
    var courseGroupMemberVOs = mutableListOf<COURSE_GROUP_MEMBER_VO>()
    lateinit var _avatar: ImageView
    lateinit var _name: TextView
    lateinit var _detail: TextView
    lateinit var _member_list: RecyclerView
    /**
     * Registered in onCreate, before the activity is started, as the Activity Result API requires.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    class Adapter(activity: com.torvinia.health.ui.activ.CourseGroupManageActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        // Held weakly so the adapter does not keep a finished activity alive; once that activity
        // is gone, binding does nothing and the count is zero.
        private val targetRef = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Adapter.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.course_group_join_member_item, parent, false)
            return ViewHolder(view)
        }
        override fun onBindViewHolder(holder: Adapter.ViewHolder, pos: Int) {
            val activ = targetRef.get()?:return
            val vo = activ.courseGroupMemberVOs[pos]
            GlideUtil.loadImage(vo.userPicture, holder._avatar)
            holder._name.text=vo.userName
            // Keeps only the text before the first space, so a timestamp that has a time part
            // shows just its date portion; a value with no space is shown whole.
            holder._join_date.text="加入时间："+vo.createDateTime.split(" ")[0]
            holder._score.text="${vo.score}分"
            // The group owner gets no remove button
            if (vo.userSysID != activ.coursesGroupInfoVO?.userSysID) {
                holder._remove.visibility=View.VISIBLE
            } else {
                holder._remove.visibility=View.GONE
            }
            // Set again on every bind so that a recycled row removes the member it now shows, not
            // the one it showed before.
            holder._remove.setOnClickListener {
                DialogManager.getInstance().showNormalAlertDialog(
                    activ,
                    "确认要移出用户${vo.userName}吗？",
                    callback = object : NormalAlertDialog.Callback {
                        override fun onCancel() {

                        }

                        override fun onConfirm() {
                            // The row does not change here; the list updates only after the server
                            // confirms and the members are fetched again.
                            activ.removeCourseGroupMember(vo.userSysID)
                        }

                    })
            }
        }

        override fun getItemCount(): Int {
            return targetRef.get()?.courseGroupMemberVOs?.size?:0
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _avatar: ImageView = itemView.findViewById(R.id.coursegroup_add_ava)
            val _name: TextView = itemView.findViewById(R.id.coursegroup_join_name)
            val _join_date: TextView = itemView.findViewById(R.id.coursegroup_join_date)
            val _score: TextView = itemView.findViewById(R.id.coursegroup_join_score)
            val _remove: TextView = itemView.findViewById(R.id.coursegroup_join_remove)
        }
    }

    /**
     * The request runs on the IO dispatcher, and the success callback switches to Main before it
     * touches the list, the count label and the adapter. Errors are ignored, so the previous list
     * stays on screen.
     */
    suspend fun fetchCourseGroupJoinedMember() {
        withContext(Dispatchers.IO){
            GroupManagementApi.getGroupMemberList(groupID, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main){
                        // Also resets what getItemCount returns, which is why the full
                        // notifyDataSetChanged follows.
                        courseGroupMemberVOs= JsonParseUtil.parseCourseGroupJoinedMember(result).toMutableList()
                        _detail.text="已有${courseGroupMemberVOs.size}个组员"
                        _member_list.adapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(t: Throwable) {

                }

            })
        }
    }

    /**
     * Chains the member fetch from its success callback, so the list is never loaded before the
     * group info.
     */
    suspend fun fetchGroupInfo(){
        withContext(Dispatchers.IO){
            GroupManagementApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    coursesGroupInfoVO = JsonParseUtil.parseCourseGroupInfo(result)
                    GlideUtil.loadImage(coursesGroupInfoVO?.userPicture,_avatar)
                    _name.text= coursesGroupInfoVO?.groupName
                    lifecycleScope.launch {
                        fetchCourseGroupJoinedMember()
                    }
                }

                override fun onError(t: Throwable) {

                }

            })
        }
    }

    /**
     * Sends the request from the IO dispatcher. On a reply it switches to Main and compares the
     * parsed status with the success_code string resource: a match shows a toast and reloads the
     * members, and anything else shows the failure toast. A network error shows the same failure
     * toast.
     */
    fun removeCourseGroupMember(memberUserID : String){
        lifecycleScope.launch(Dispatchers.IO){
            GroupManagementApi.expelMember(groupID,memberUserID, object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main){
                        if(JsonParseUtil.parseNormal(result)==resources.getString(R.string.success_code)){
                            ToastUtil.showToast("移出成功")
                            lifecycleScope.launch { fetchCourseGroupJoinedMember() }
                        }else ToastUtil.showToast("移出失败，请稍后重试")
                    }

                }

                override fun onError(t: Throwable) {
                    ToastUtil.showToast("移出失败，请稍后重试")
                }

            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_course_group_manage)
        showToolBar("管理小组")
        showBackBtn()
        // A missing extra turns into a string here rather than null.
        groupID = intent.getStringExtra("groupID").toString()
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reloads the header, and then the members, after the edit screen reports a
                // change.
                lifecycleScope.launch { fetchGroupInfo() }
            }
        }
        // The !! throws if the layout has no scroll_view.
        val scroll=findViewById<NestedScrollView>(R.id.scroll_view)!!
        paddingNavigation(scroll)
        _avatar=findViewById(R.id.coursegroup_add_ava)
        _name=findViewById(R.id.coursegroup_join_name)
        _detail=findViewById(R.id.group_detail)
        findViewById<TextView>(R.id.edit_group_btn).setOnClickListener {
            val intent=Intent(mContext, CourseEditGroupActiv::class.java)
            intent.putExtra("groupID",groupID)
            activityResultLauncher.launch(intent)
        }
        _member_list=findViewById(R.id.member_list)
        _member_list.adapter=com.torvinia.health.ui.activ.CourseGroupManageActiv.Adapter(this)
        _member_list.layoutManager=LinearLayoutManager(mContext)
        // Scrolling is left to the outer NestedScrollView, so the list scrolls together with the
        // header instead of on its own.
        _member_list.isNestedScrollingEnabled=false
        // Keeps up to 30 off-screen rows bound, so scrolling back to them does not rebind them.
        _member_list.setItemViewCacheSize(30)
        _member_list.addItemDecoration(DividerVerticalItemDecoration(this))
        // Initial load; the member list fills in only after the group info request succeeds.
        lifecycleScope.launch { fetchGroupInfo() }
    }
}
