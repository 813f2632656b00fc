/*
 * Shows a list of courses fetched from the management-list API. onCreate sets up the RecyclerView
 * and starts the request. A successful response is parsed into courseVOs, and when it holds any
 * courses a HomeHealthCourseAdapter is attached on the view's thread. A nested Adapter reads
 * courseVOs from the activity through a weak reference, and its ViewHolder fills one row and sends
 * a tap to one of two screens depending on the group ID.
 */
package com.torvinia.health.ui.activ

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupManagementApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.DividerVerticalItemDecoration
import com.torvinia.health.vo.COURSES_VO
import com.torvinia.health.news.v6.ui.adapter.HomeHealthCourseAdapter
import java.lang.ref.WeakReference

class AllCourseActiv : BaseActivity() {
    /**
     * Replaced as a whole on each successful response; the nested Adapter indexes into it by
     * position and uses its size as the item count.
     */
    var courseVOs = mutableListOf<COURSES_VO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.h)
        showToolBar("健康解决方案")
        showBackBtn()

        findViewById<RecyclerView>(ViewIds.G1)!!.apply {
            paddingNavigation(this)
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
            addItemDecoration(DividerVerticalItemDecoration(this@AllCourseActiv))

            lifecycleScope.launch(Dispatchers.Main) {
                GroupManagementApi.getManagementList(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        courseVOs = JsonParseUtil.parseCourses(result).toMutableList()
                        // An empty parse result returns early, so no adapter is attached and the
                        // list stays blank; onError likewise leaves it unchanged.
                        if (CommonUtil2.isEmpty2(courseVOs))
                            return

                        lifecycleScope.launch(Dispatchers.IO){
                            // post runs the block on the RecyclerView's UI thread, so the adapter
                            // is set there rather than on the IO dispatcher the coroutine uses.
                            post {
                                adapter = HomeHealthCourseAdapter(mActivity, courseVOs)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                    }
                })
            }
        }
    }

    internal class Adapter(activity: AllCourseActiv)
        : RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * The activity is held weakly, so once it has been collected, binding is skipped and the
         * item count reports zero.
         */
        private val targetRef = WeakReference(activity)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ViewHolder(inflater.inflate(ResourceIdsPrimary.l3, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val activity = targetRef.get() ?: return
            holder.bind(activity.courseVOs[position])
        }

        override fun getItemCount(): Int {
            // For example, an activity holding five courses gives 5, while a collected activity
            // gives 0.
            return targetRef.get()?.courseVOs?.size ?: 0
        }

        internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val _course_title: TextView = itemView.findViewById(ViewIds.E1)
            private val _course_img: ImageView = itemView.findViewById(ViewIds.B1)
            private val _tag0_name: TextView = itemView.findViewById(ViewIds.Zb)
            private val _tag1_name: TextView = itemView.findViewById(ViewIds.cc)
            private val _applicants: TextView = itemView.findViewById(ViewIds.F)
            private val _duration: TextView = itemView.findViewById(ViewIds.J2)
            private val _joined_img: ImageView = itemView.findViewById(ViewIds.p6)

            /**
             * Suppresses the lint warning about building display text by string concatenation in
             * bind.
             */
            @SuppressLint("SetTextI18n")
            fun bind(vo: COURSES_VO) {
                _course_title.text = vo.contentTitle
                GlideUtil.loadImageWithTransform(vo.getContentMiniImg(), _course_img)

                //若已加入，则显示“已加入'
                _joined_img.visibility = if (vo.isJoin == 1) View.VISIBLE else View.GONE

                // Reads the first two tags by index, so each course's tabsList needs at least two
                // entries.
                _tag0_name.text = vo.tabsList[0].tabsName
                _tag1_name.text = vo.tabsList[1].tabsName
                _applicants.text = "· ${vo.managementUser}已报名"

                // Dashes become slashes, so a YYYY-MM-DD date is shown as YYYY/MM/DD between the
                // start and end.
                val start = vo.startDate.replace("-", "/")
                val end = vo.endDate.replace("-", "/")
                _duration.text = "时间：${start}~${end}"

                itemView.setOnClickListener {
                    // Taps do nothing unless a user is logged in.
                    if (App.isLoggedIn()) {
                        // A group ID of exactly "0" opens the course introduction and passes the
                        // course's texts and image as extras. Any other ID opens the course screen
                        // with only that group ID.
                        if (vo.groupID == "0") {
                            val intent = Intent(itemView.context, CourseIntroActiv::class.java)
                            intent.putExtra("MANAGEMENT_ID", vo.managementID)
                            intent.putExtra("TITLE", vo.contentTitle)
                            intent.putExtra("IMAGE", vo.contentImg)
                            intent.putExtra("BRIEF", vo.contentExplain)
                            intent.putExtra("CONTENT", vo.contentDetail)
                            intent.putExtra("RULE", vo.contentRule)
                            itemView.context.startActivity(intent)
                        } else {
                            val intent = Intent(itemView.context, CourseActiv::class.java)
                            intent.putExtra("GROUP_ID", vo.groupID)
                            itemView.context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
