/*
 * Shows a ranking screen for one group in three modes: members by score, groups by total score,
 * and groups by average score. onCreate reads the management and group IDs and wires the tab
 * views. It then starts two requests: fetchGroupInfo fills the header card through showGroupInfo,
 * and fetchCourseGroupRank loads the rows that the nested Adapter reads directly from
 * courseGroupRankVOs. RANK_MODE is the shared state: click handlers set it before refetching,
 * showGroupInfo and onBindViewHolder branch on it, and the rank callback drops replies whose mode
 * no longer matches.
 */
package com.torvinia.health.ui.activ

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.COURSES_GROUP_INFO_VO
import com.torvinia.health.vo.COURSE_GROUP_RANK_VO
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CourseGroupRankActiv: BaseActivity(){

    /**
     * Mode codes compared against RANK_MODE. 0 selects the member list with leader sign and
     * upvotes, 1 the group total list, and 2 the group average list.
     */
    private var RANK_OF_MEMBER: Int =0
    private val RANK_OF_GROUP_ALL: Int = 1
    private val RANK_OF_GROUP_AVERAGE: Int = 2
    /**
     * Starts in member mode, which matches the member endpoint fetched in onCreate. Only the click
     * handlers write it.
     */
    private var RANK_MODE: Int = RANK_OF_MEMBER

    /**
     * Both IDs come from intent extras in onCreate and are sent with the rank, group-info and
     * praise requests.
     */
    private var managementID: String = ""
    private var groupID: String = ""
    /**
     * Stays null until fetchGroupInfo succeeds. showGroupInfo returns early while it is empty, and
     * the adapter compares its userSysID to mark the leader row.
     */
    private var coursesGroupInfoVO: COURSES_GROUP_INFO_VO? = null

    lateinit var _rank_list: androidx.recyclerview.widget.RecyclerView
    private lateinit var _avatar: ImageView
    private lateinit var _name: TextView
    private lateinit var _score: TextView
    private lateinit var _rank: TextView

    /**
     * Holds the rows for the current mode, indexed by adapter position. fetchCourseGroupRank
     * clears it, then swaps in a new list rather than filling this one.
     */
    private var courseGroupRankVOs: MutableList<COURSE_GROUP_RANK_VO> = mutableListOf()


    /**
     * Reads rows, mode and IDs from the activity through a weak reference. Once the activity is
     * collected, getItemCount reports 0 and onBindViewHolder returns without binding.
     */
    class Adapter(activity: CourseGroupRankActiv) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        private val targetRef = WeakReference(activity)

        // Looks up every row view once per inflated row, so binding only touches fields.
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val _rank: TextView = itemView.findViewById(R.id.rank)
            val _avatar: ImageView = itemView.findViewById(R.id.avatar)
            val _leader_sign: TextView = itemView.findViewById(R.id.LeaderSign)
            val _name: TextView = itemView.findViewById(R.id.name)
            val _score: TextView = itemView.findViewById(R.id.score)
            val _upvote: LinearLayout = itemView.findViewById(R.id.upvote)
            val _upvote_num: TextView = itemView.findViewById(R.id.upvote_num)
            val _upvote_icon: ImageView = itemView.findViewById(R.id.upvote_icon)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_course_group_rank,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return targetRef.get()?.courseGroupRankVOs.let { it?.size } ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activity = targetRef.get() ?: return
            // The position indexes straight into the activity list, so that list must not change
            // without a notifyDataSetChanged.
            val courseGroupRankVO = activity.courseGroupRankVOs[position]

            // The top three positions show a coloured outline with empty text. From position 3 on,
            // the text is the 1-based rank: position 3 shows "4". The background is set to null
            // there because a recycled holder may still carry an outline from a top row.
            when (position) {
                0 -> {
                    (holder._rank).text = ""
                    (holder._rank).background = ResourcesCompat.getDrawable(activity.resources, R.drawable.outline_blue, null)
                }
                1 -> {
                    (holder._rank).text = ""
                    (holder._rank).background = ResourcesCompat.getDrawable(activity.resources, R.drawable.outline_yellow, null)
                }
                2 -> {
                    (holder._rank).text = ""
                    (holder._rank).background = ResourcesCompat.getDrawable(activity.resources, R.drawable.outline_purple, null)
                }

                else -> {
                    (holder._rank).text = (position + 1).toString()
                    (holder._rank).background = null
                }
            }

            if(activity.RANK_MODE == activity.RANK_OF_MEMBER){
                GlideUtil.loadImage(courseGroupRankVO.userPicture,holder._avatar)
                holder._name.text = courseGroupRankVO.userName
                // The score arrives as a string and is shown with a unit suffix appended.
                holder._score.text = courseGroupRankVO.score + "分"

                // The leader sign shows only on the row whose userSysID equals the group info's.
                // Before group info loads, the comparison is against null.
                if(courseGroupRankVO.userSysID == activity.coursesGroupInfoVO?.userSysID){
                    holder._leader_sign.visibility = View.VISIBLE
                }else{
                    holder._leader_sign.visibility = View.GONE
                }

                // Visibility is set in every mode because holders are recycled across mode
                // switches.
                holder._upvote.visibility = View.VISIBLE
                holder._upvote_num.text = courseGroupRankVO.praiseCount

                // isPraise is a string flag, and only "1" counts as already liked.
                if(courseGroupRankVO.isPraise == "1"){
                    holder._upvote_icon.setImageDrawable(ResourcesCompat.getDrawable(activity.resources,R.drawable.upvote_on,null))
                }else{
                    holder._upvote_icon.setImageDrawable(ResourcesCompat.getDrawable(activity.resources,R.drawable.upvote_off,null))
                }

            }else if(activity.RANK_MODE == activity.RANK_OF_GROUP_ALL){
                // Group total mode still loads userPicture as the avatar, but it names the row by
                // groupName and shows score.
                GlideUtil.loadImage(courseGroupRankVO.userPicture,holder._avatar)
                holder._name.text = courseGroupRankVO.groupName

                holder._leader_sign.visibility = View.GONE
                holder._score.text = courseGroupRankVO.score + "分"
                holder._upvote.visibility = View.GONE
            }else if(activity.RANK_MODE == activity.RANK_OF_GROUP_AVERAGE){
                GlideUtil.loadImage(courseGroupRankVO.userPicture,holder._avatar)
                holder._name.text = courseGroupRankVO.groupName

                holder._leader_sign.visibility = View.GONE
                // Average mode differs from total mode only in showing avgScore.
                holder._score.text = courseGroupRankVO.avgScore + "分"
                holder._upvote.visibility = View.GONE
            }

            // The listener is attached in every mode, but the icon sits inside the upvote block
            // that group modes hide. It captures this binding's row object, so the checks below
            // read that row as it is at tap time.
            holder._upvote_icon.setOnClickListener {

                // An already liked row is refused without a request, and the toast is launched on
                // the main dispatcher.
                if (courseGroupRankVO.isPraise == "1") {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtil.show("已经点过赞啦")
                    }
                    return@setOnClickListener
                }

                // Sends the group ID and the liked user's ID. The reply is parsed to a status
                // string and compared with the backs200 resource.
                GroupManagementApi.saveManagementPraise(activity.groupID, courseGroupRankVO.userSysID, object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        val backs = JsonParseUtil.parseNormal(result)

                        if (backs == activity.resources.getString(R.string.backs200)) {
                            // Success updates the icon and count on this holder directly, not
                            // through the adapter. For example, praiseCount "7" becomes "8".
                            // praiseCount must be non-null and numeric here, or the conversion
                            // throws.
                            ToastUtil.show("点赞成功")
                            (holder._upvote_icon).setImageDrawable(ResourcesCompat.getDrawable(activity.resources, R.drawable.upvote_on, null))
                            (holder._upvote_num).text = (courseGroupRankVO.praiseCount!!.toInt() + 1).toString()
                            // isPraise and praiseCount are written back to the row, so a second tap is
                            // refused locally and a rebind shows the new count.
                            courseGroupRankVO.setIsPraise("1")
                            courseGroupRankVO.setPraiseCount((holder._upvote_num).text.toString())
                        } else {
                            ToastUtil.show("点赞失败，请稍后重试")
                        }
                    }

                    // Network failures leave the icon, count and row untouched, with no message.
                    override fun onError(t: Throwable) {
                    }
                })
            }

        }
    }

    /**
     * Clears the rows, then replaces the whole list with the parsed result. An empty result
     * also notifies the adapter.
     */
    fun fetchCourseGroupRank(apiPath : String){
        // Clearing and notifying first empties the list at once, so old rows are never bound
        // against the new RANK_MODE while the request runs.
        courseGroupRankVOs.clear()
        _rank_list.adapter?.notifyDataSetChanged()
        // Captures the mode at request time so a late reply for an abandoned mode is dropped. If
        // member is switched to group before the member reply lands, requestMode 0 differs from
        // RANK_MODE 1, so those rows are discarded.
        val requestMode = RANK_MODE
        GroupManagementApi.sendManagementRequest(managementID, groupID, apiPath, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                // Parsing runs in the callback. Only the swap and notify run on the main thread,
                // inside a post on the list.
                val parsed = JsonParseUtil.parseCourseGroupRank(result).toMutableList()
                //切换到主线程
                lifecycleScope.launch(Dispatchers.Main) {
                    _rank_list.post {
                        if (requestMode == RANK_MODE) {
                            courseGroupRankVOs = parsed
                            _rank_list.adapter?.notifyDataSetChanged()
                        }
                    }
                }

            }

            // On failure the list stays empty from the earlier clear, and only a toast is shown.
            override fun onError(t: Throwable) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.show("加载失败，请稍后重试")
                }
            }
        })
    }

    /**
     * Stores the parsed info, then refreshes both the header and the rows, because row binding
     * reads the leader ID from it. lifecycleScope defaults to the main dispatcher, so both UI
     * updates run there.
     */
    private fun fetchGroupInfo(){
        GroupManagementApi.getGroupInfo(groupID, object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                coursesGroupInfoVO = JsonParseUtil.parseCourseGroupInfo(result)
                lifecycleScope.launch() {
                    showGroupInfo()
                    _rank_list.adapter?.notifyDataSetChanged()
                }
            }

            // On failure coursesGroupInfoVO stays null, so the header keeps its layout defaults
            // and no row gets the leader sign.
            override fun onError(t: Throwable) {
            }
        })
    }

    /**
     * Fills the header for the current mode. It runs after group info arrives and when the member
     * or group tab is tapped. Member mode shows the signed-in user's stored avatar and name with
     * the user's score and rank; the group modes show group fields.
     */
    fun showGroupInfo(){
        if(CommonUtil2.isEmpty2(coursesGroupInfoVO)){
            return
        }

        if(RANK_MODE == RANK_OF_MEMBER){
            GlideUtil.loadImage(App.spUtil.getUserAvatar(), _avatar)
            _name.text = App.spUtil.getUserName()
            _score.text = "当前学分：" + coursesGroupInfoVO?.userScore
            _rank.text = coursesGroupInfoVO?.userRank ?: ""
        }else if(RANK_MODE == RANK_OF_GROUP_ALL){
            GlideUtil.loadImage(coursesGroupInfoVO?.userPicture, _avatar)
            _name.text = coursesGroupInfoVO?.groupName
            _score.text = "当前学分：" + coursesGroupInfoVO?.groupScore
            _rank.text = coursesGroupInfoVO?.groupRank ?: ""
        }else if(RANK_MODE == RANK_OF_GROUP_AVERAGE){
            GlideUtil.loadImage(coursesGroupInfoVO?.userPicture, _avatar)
            _name.text = coursesGroupInfoVO?.groupName
            _score.text = "当前学分：" + coursesGroupInfoVO?.groupScore
            _rank.text = coursesGroupInfoVO?.groupRank ?: ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activity_course_group_rank)

        managementID = intent.getStringExtra("managementID").toString()
        groupID = intent.getStringExtra("groupID").toString()

        val status_bar = findViewById<ConstraintLayout>(R.id.status_bar)
        val arrow_left = findViewById<ImageView>(R.id.arrow_left)
        val member = findViewById<TextView>(R.id.member)
        val member_arrow = findViewById<ImageView>(R.id.member_arrow)
        val group = findViewById<TextView>(R.id.group)
        val group_arrow = findViewById<ImageView>(R.id.group_arrow)
        val rank_content = findViewById<androidx.core.widget.NestedScrollView>(R.id.rank_content)
        _avatar = findViewById(R.id.avatar)
        _name = findViewById(R.id.name)
        _score = findViewById(R.id.score)
        _rank= findViewById(R.id.rank)

        val tab = findViewById<ConstraintLayout>(R.id.tab)
        val all = findViewById<TextView>(R.id.all)
        val all_arrow = findViewById<ImageView>(R.id.all_arrow)
        val average = findViewById<TextView>(R.id.average)
        val average_arrow = findViewById<ImageView>(R.id.average_arrow)

        //设置状态栏高度
        marginStatusBar(status_bar)

        //设置底部导航栏高度
        paddingNavigation(rank_content)

        _rank_list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rank_list)
        _rank_list.adapter = Adapter(this)
        _rank_list.layoutManager = LinearLayoutManager(mContext)
        // Stops the list from dispatching nested scrolls to a parent, and keeps up to 30 offscreen
        // rows bound in the view cache.
        _rank_list.isNestedScrollingEnabled = false
        _rank_list.setItemViewCacheSize(30)
        _rank_list.addItemDecoration(DividerVerticalItemDecoration(this))



        // Both requests start together and may land in either order, since each ends by notifying
        // the adapter. The first rank load uses the member endpoint to match the initial
        // RANK_MODE.
        lifecycleScope.launch { fetchGroupInfo() }
        lifecycleScope.launch { fetchCourseGroupRank("https://api.course-rank.example/xsd/api/management/mobctgetmanagementgroupmemberranklist.jspx") }


        arrow_left.setOnClickListener {
            finish()
        }

        // Sets the mode first because showGroupInfo and the fetch both read RANK_MODE. It also
        // hides the total and average sub-tabs.
        member.setOnClickListener {
            RANK_MODE = RANK_OF_MEMBER
            showGroupInfo()

            member.setTypeface(null, Typeface.BOLD)
            group.setTypeface(null, Typeface.NORMAL)
            member_arrow.visibility = View.VISIBLE
            group_arrow.visibility = View.INVISIBLE

            tab.visibility = View.GONE
            _rank_list.background = ResourcesCompat.getDrawable(resources, R.drawable.corners_5, null)

            lifecycleScope.launch { fetchCourseGroupRank("https://api.course-rank.example/xsd/api/management/mobctgetmanagementgroupmemberranklist.jspx") }

        }

        // Always resets to total mode and its sub-tab styling, whichever sub-tab was chosen
        // before.
        group.setOnClickListener {
            RANK_MODE = RANK_OF_GROUP_ALL
            showGroupInfo()

            member.setTypeface(null, Typeface.NORMAL)
            group.setTypeface(null, Typeface.BOLD)
            member_arrow.visibility = View.INVISIBLE
            group_arrow.visibility = View.VISIBLE

            tab.visibility = View.VISIBLE
            _rank_list.background = ResourcesCompat.getDrawable(resources, R.drawable.corners_5_blue, null)

            all.setTypeface(null, Typeface.BOLD)
            average.setTypeface(null, Typeface.NORMAL)
            all_arrow.visibility = View.VISIBLE
            average_arrow.visibility = View.INVISIBLE

            lifecycleScope.launch { fetchCourseGroupRank("https://api.course-rank.example/xsd/api/management/mobctgetmanagementgroupranklist.jspx") }
        }

        // The sub-tabs change the mode and reload only the list; the header is not redrawn here.
        all.setOnClickListener {
            RANK_MODE = RANK_OF_GROUP_ALL

            all.setTypeface(null, Typeface.BOLD)
            average.setTypeface(null, Typeface.NORMAL)
            all_arrow.visibility = View.VISIBLE
            average_arrow.visibility = View.INVISIBLE

            lifecycleScope.launch { fetchCourseGroupRank("https://api.course-rank.example/xsd/api/management/mobctgetmanagementgroupranklist.jspx") }
        }


        // Selects mode 2 and its own endpoint, so the rows then show avgScore.
        average.setOnClickListener {
            RANK_MODE = RANK_OF_GROUP_AVERAGE

            all.setTypeface(null, Typeface.NORMAL)
            average.setTypeface(null, Typeface.BOLD)
            all_arrow.visibility = View.INVISIBLE
            average_arrow.visibility = View.VISIBLE

            lifecycleScope.launch { fetchCourseGroupRank("https://api.course-rank.example/xsd/api/management/mobctgetmanagementgroupavgranklist.jspx") }
        }





    }





}
