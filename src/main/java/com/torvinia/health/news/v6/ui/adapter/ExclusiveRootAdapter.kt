/*
 * Shows a mixed feed in one RecyclerView, with one nested ItemViewDelegate per kind of item. Each
 * delegate claims an item by its runtime type, or by the type of the first element when the item
 * is a List. List items are bound as nested RecyclerViews: a four-column grid of TYPE_VO, a
 * snapping horizontal course strip, and a snapping horizontal banner with a row of indicator dots.
 * Single objects are bound as cards. Taps start an activity with the model under "TRAN_MODEL",
 * post a TYPE_VO on the default EventBus, or launch a mini program. Each delegate keeps only the
 * context, and the banner stores its scroll listener in the RecyclerView's tag between binds.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvinia.health.R
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.activ.CourseDetailsActiv
import com.torvinia.health.news.v6.ui.activ.MyCollectionActiv
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO
import com.torvinia.health.news.v6.vo.DEVICE_VO
import com.torvinia.health.news.v6.vo.LIVE_VO
import com.torvinia.health.news.v6.vo.MANUAL_VO
import com.torvinia.health.news.v6.vo.ROOL_VO
import com.torvinia.health.news.v6.vo.SCHEME_VO
import com.torvinia.health.news.v6.vo.STUDENT_TIME_VO
import com.torvinia.health.news.v6.vo.TITLE_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import app.util.MiniProgramLauncher

/**
 * The list is typed Any, so rows can be a bare VO or a List of VOs. A lone COURSE_TWO_VO goes to
 * CourseAdapter, while a List starting with COURSE_TWO_VO goes to RecentlyStudentAdapter. An empty
 * List fails every firstOrNull check, so only GridTypeAdapter claims it.
 */
class ExclusiveRootAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {
    /**
     * Registers ten delegates, one for each item class tested in their isForViewType methods;
     * OtherAdapter is not among them.
     */
    init {
        addItemViewDelegate(GridTypeAdapter(context))
        addItemViewDelegate(RecentlyStudentAdapter(context))
        addItemViewDelegate(StudyTimeAdapter(context))
        addItemViewDelegate(RoolAdapter(context))
        addItemViewDelegate(TitleAdapter(context))
        addItemViewDelegate(SchemeAdapter(context))
        addItemViewDelegate(ManualContentOneAdapter(context))
        addItemViewDelegate(DeviceAdapter(context))
        addItemViewDelegate(CourseAdapter(context))
        addItemViewDelegate(LiveAdapter(context))
    }

    /**
     * Binds a List of TYPE_VO as a nested grid inside a single row of the outer list.
     */
    class GridTypeAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_grid_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            // Only item[0] is checked, and an empty list row is shown here as an empty grid.
            // The cast in convert trusts that every other element is a TYPE_VO too.
            return item is List<*> && (item.isEmpty() || item[0] is TYPE_VO)
        }

        override fun convert(holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?, t: Any?, position: Int) {
            val typeList = t as List<TYPE_VO>
            // A vertical grid of 4 columns, so 10 types fill three rows: 4, 4 and 2.
            val layoutManager = GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false)
            val typeAdapter = ExclusiveGridItemImgtAdapter(context, typeList)
            holder?.setRecycleAdapter(ViewIds.recycler_view, layoutManager, typeAdapter)
        }
    }

    /**
     * Binds a List of COURSE_TWO_VO as a horizontal strip of course cards.
     */
    class RecentlyStudentAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_recently_student_layout
        }

        /**
         * firstOrNull makes an empty list fail here instead of throwing, which leaves it to
         * GridTypeAdapter.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is List<*> && item.firstOrNull() is COURSE_TWO_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            // The unchecked cast relies on isForViewType having seen a COURSE_TWO_VO first; the
            // later elements are not checked.
            val courseList = t as MutableList<COURSE_TWO_VO>
            if (courseList != null) {
                // The strip scrolls horizontally, and setRecyclePagerSnapHelper below makes it
                // stop on one card at a time.
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val recentlyStudentAdapter =
                    ExclusiveRecentlyStudentdAdapter(context, R.layout.item_exclusive_recently_student_child_layout, courseList)
                recentlyStudentAdapter.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
                    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                        // Reads from the inner adapter's own datas, so position is an index into
                        // courseList, not into the outer feed.
                        val model =recentlyStudentAdapter.datas[position]
                        val intent =Intent(context,CourseDetailsActiv::class.java)
                        // Intent.putExtra only compiles here if COURSE_TWO_VO is Serializable or
                        // Parcelable; the detail screen receives a copy of the course under
                        // "TRAN_MODEL".
                        intent.putExtra("TRAN_MODEL",model)
                        context.startActivity(intent)
                    }
                    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int):Boolean {
                        return false
                    }

                })
                holder?.setRecycleAdapter(ViewIds.recycler_view, layoutManager, recentlyStudentAdapter)
                    ?.setRecyclePagerSnapHelper(ViewIds.recycler_view)
            }
        }
    }

    /**
     * Binds a List of ROOL_VO as a paged horizontal banner, with a row of dots under it that
     * tracks the visible page.
     */
    class RoolAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_rool_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is List<*> && item.firstOrNull() is ROOL_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            // Cast on the same terms as in RecentlyStudentAdapter: only the first element was
            // type-checked.
            val roolList = t as MutableList<ROOL_VO>
            if (roolList != null) {
                // The layoutManager is captured by the scroll listener below, which asks it which
                // page is fully in view.
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val roolAdapter = ExclusiveRoolAdapter(context, R.layout.item_exclusive_rool_child_layout, roolList)
                roolAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {

                    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                        // The position is an index into roolList, read back through the inner
                        // adapter's datas.
                        val model = roolAdapter.datas?.get(position)
                        val type = model?.type
                        // The ROOL_VO type string is mapped to a TYPE_VO id: "course" gives 5,
                        // "product" gives 3 and "device" gives 4. Any other string leaves the id
                        // at the TYPE_VO default.
                        val typyModel = TYPE_VO()
                        if ("course" == type) {
                            typyModel.id = 5
                        } else if ("product" == type) {
                            typyModel.id = 3
                        } else if ("device" == type) {
                            typyModel.id = 4
                        }
                        val id = typyModel.id
                        // Only ids 2 to 5 are posted, so a tap on a banner with an unmapped type
                        // posts nothing unless the default id already falls in that range.
                        if (id > 0) {
                            if (id == 2 || id == 3 || id == 4 || id == 5) {
                                val eventBus = EventBus.getDefault()
                                eventBus.post(typyModel)
                            }
                        }
                    }
                    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int):Boolean {
                        return false
                    }

                })
                holder?.setRecycleAdapter(ViewIds.recycler_view, layoutManager, roolAdapter)
                    ?.setRecyclePagerSnapHelper(ViewIds.recycler_view)
                // Both views are looked up again on every bind because the holder may be a
                // recycled one that was bound to another banner list.
                val pointRecy = holder?.getView(ViewIds.recycler_view) as RecyclerView?
                val pointLinear = holder?.getView(ViewIds.ll_point) as LinearLayout?
                val pointWidth = CommonUtil.dip2px(context, 20f)
                val pointHeight = CommonUtil.dip2px(context, 3f)
                val size = roolList.size
                (pointRecy?.tag as? RecyclerView.OnScrollListener)?.let { pointRecy?.removeOnScrollListener(it) }
                // The line above removes any listener left in the tag by an earlier bind of this
                // recycled view. Without it, each rebind would stack one more listener, each
                // holding an old layoutManager and an old size.
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    // Starts at 0 to match the freshly built dots, where dot 0 is already
                    // highlighted, so no repaint happens until the page changes.
                    var currentPoint = 0
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // This returns -1 while no page is wholly on screen. That happens in the
                        // middle of a swipe, or before the first layout when dx is 0.
                        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        val childCount = pointLinear?.childCount
                        // Only the no-movement case is mapped to page 0. During a swipe, -1 is
                        // kept, so currentPoint becomes -1 and no dot is highlighted until a page
                        // settles.
                        if (position < 0 && dx == 0) {
                            position = 0
                        }
                        // The scroll callback fires many times per swipe, and this early return
                        // repaints the dots only when the settled page changes.
                        if (position == currentPoint) {
                            return
                        }
                        currentPoint = position
                        if (childCount != null) {
                            // A single dot is never repainted; it keeps the highlighted look it
                            // was given when it was built.
                            if (childCount > 1) {
                                // Example with 3 dots and position 1: dot 0 gets
                                // shape_round_corners_blue, dot 1 gets shape_oval_blue, and dot 2
                                // gets shape_round_corners_half_blue_down. The first and last dots
                                // keep their own shapes unless they are the selected one.
                                for (i in 0 until childCount) {
                                    val pointView = pointLinear?.getChildAt(i)
                                    if (i == position) {
                                        pointView?.setBackgroundResource(R.drawable.shape_oval_blue)
                                    } else if (i == 0) {
                                        pointView?.setBackgroundResource(R.drawable.shape_round_corners_blue)
                                    } else if (i == size - 1) {
                                        pointView?.setBackgroundResource(R.drawable.shape_round_corners_half_blue_down)
                                    } else {
                                        pointView?.setBackgroundResource(R.drawable.shape_oval_blue_down)
                                    }
                                }
                            }
                        }
                    }
                }
                // The listener is added first and then stored in the tag, so the next bind can
                // find and remove this exact instance.
                pointRecy?.addOnScrollListener(scrollListener)
                pointRecy?.tag = scrollListener
                // Dots are rebuilt whenever their count differs from the ROOL_VO count. A rebind
                // with the same count keeps the dots it already has.
                val childCount = pointLinear?.childCount
                if (childCount != null && childCount != size) {
                    pointLinear?.removeAllViews()
                    // Rebuilding sets the dots to the state for page 0, matching currentPoint's
                    // starting value in the new listener.
                    for (i in 0 until size) {
                        val pointView = View(context)
                        val layoutParams = LinearLayout.LayoutParams(pointWidth, pointHeight)
                        pointView.layoutParams = layoutParams
                        // In this build, dot 0 is drawn selected. In the scroll listener, an
                        // unselected first dot gets shape_round_corners_blue instead.
                        if (i == 0) {
                            pointView.setBackgroundResource(R.drawable.shape_oval_blue)
                        } else if (i == size - 1) {
                            pointView.setBackgroundResource(R.drawable.shape_round_corners_half_blue_down)
                        } else {
                            pointView.setBackgroundResource(R.drawable.shape_oval_blue_down)
                        }
                        pointLinear?.addView(pointView)
                    }
                }

            }
        }
    }

    /**
     * Binds a TITLE_VO section header: an icon picked by its type and a next arrow for types that
     * lead somewhere.
     */
    class TitleAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_title_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is TITLE_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            // typyModel is built once per bind and captured by the click listener, so every tap on
            // this header posts the same TYPE_VO instance.
            val model = t as TITLE_VO
            val type = model.type
            val typyModel = TYPE_VO()
            var resId = 0
            var nextOn = false
            // Types 0 and anything unlisted show no arrow and leave the id unset. Types 2, 3 and 4
            // keep their own number as the id, while 100 maps to id 5.
            when (type) {
                0 -> {
                    nextOn = false
                    resId = R.drawable.contact_icon
                }
                2 -> {
                    nextOn = true
                    resId = R.drawable.heart_zhenduan
                    typyModel.id = 2
                }
                3 -> {
                    nextOn = true
                    resId = R.drawable.jiankangpinggu
                    typyModel.id = 3
                }
                4 -> {
                    nextOn = true
                    resId = R.drawable.xindianyi
                    typyModel.id = 4
                }
                100 -> {
                    nextOn = true
                    resId = R.drawable.contact_follow
                    typyModel.id = 5
                }
                else -> {
                    nextOn = false
                    resId = R.drawable.contact_follow
                }
            }
            // The tag and the "more" text are always hidden; only the arrow visibility depends on
            // type.
            holder?.setImageRes(ViewIds.iv_title_icon, resId)
                ?.setVisible(ViewIds.iv_title_tag, false)
                ?.setVisible(ViewIds.tv_title_more, false)
                ?.setVisible(ViewIds.iv_title_next, nextOn)
                ?.setOnClickListener(ViewIds.rl_item, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The types posted here are exactly those that show the arrow, so a header
                        // without an arrow does nothing on tap.
                        if (type == 2 || type == 3 || type == 4 || type == 100) {
                            val eventBus = EventBus.getDefault()
                            eventBus.post(typyModel)
                        }
                    }
                })
        }
    }

    /**
     * Binds a SCHEME_VO card and opens it in WebViewDetailActivity when tapped.
     */
    class SchemeAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_scheme_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is SCHEME_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            // ManualContentOneAdapter and DeviceAdapter below bind their VOs the same way: title,
            // content, and a rounded cover loaded from contentUrl.
            val model = t as SCHEME_VO
            holder?.setText(ViewIds.tv_title, model.title)
                ?.setText(ViewIds.tv_content, model.content)
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model.contentUrl)
                ?.setOnClickListener(ViewIds.rl_item, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The whole SCHEME_VO is passed as the extra, not just its URL, so
                        // WebViewDetailActivity reads whichever fields it needs from the model.
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    }
                })
        }
    }

    /**
     * Same binding and tap behaviour as SchemeAdapter, applied to MANUAL_VO.
     */
    class ManualContentOneAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_manual_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is MANUAL_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            val model = t as MANUAL_VO
            holder?.setText(ViewIds.tv_title, model.title)
                ?.setText(ViewIds.tv_content, model.content)
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model.contentUrl)
                ?.setOnClickListener(ViewIds.rl_item, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    }
                })
        }
    }

    /**
     * Same binding and tap behaviour as SchemeAdapter, applied to DEVICE_VO.
     */
    class DeviceAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_device_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is DEVICE_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            val model = t as DEVICE_VO
            holder?.setText(ViewIds.tv_title, model.title)
                ?.setText(ViewIds.tv_content, model.content)
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model.contentUrl)
                ?.setOnClickListener(ViewIds.rl_item, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(context, WebViewDetailActivity::class.java)
                        intent.putExtra("TRAN_MODEL", model)
                        context.startActivity(intent)
                    }
                })
        }
    }

    /**
     * Binds a single COURSE_TWO_VO card. Lists of courses go to RecentlyStudentAdapter instead.
     */
    class CourseAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_course_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is COURSE_TWO_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            val model = t as COURSE_TWO_VO
            // The introduction goes through setTextHTMLTwo rather than setText, while the point
            // value is shown as plain text through toString.
            holder?.setText(ViewIds.tv_title, model.title)
                ?.setTextHTMLTwo(ViewIds.tv_content, model.introduction)
                ?.setText(ViewIds.tv_point, model.point.toString())
                ?.setImagePictureRoundedAllCenterCro(ViewIds.iv_cover, model.coverUrl)
                ?.setOnClickListener(ViewIds.rl_item,object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(context,CourseDetailsActiv::class.java)
                        intent.putExtra("TRAN_MODEL",model)
                        context.startActivity(intent)
                    }
                })
        }
    }

    /**
     * Binds a LIVE_VO card with two tappable labels, each launching a mini program in its own way.
     */
    class LiveAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_live_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is LIVE_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            val model = t as LIVE_VO
            // Only the title comes from the model; both label texts are fixed strings.
            holder?.setText(ViewIds.tv_title, model.title)
                ?.setText(ViewIds.tv_mini_program,"示例小程序")
                ?.setText(ViewIds.tv_live_list,"示例商城")
                ?.setOnClickListener(ViewIds.rl_item,object :View.OnClickListener{
                    override fun onClick(v: View?) {
                    }
                })?.setOnClickListener(ViewIds.tv_live_list,object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // This label goes through MiniProgramLauncher with an account name and a
                        // page path inside that program.
                        val userName ="YOUR_LIVE_MINI_PROGRAM_ID"
                        val path:String ="/pageactive/live/live-list/liveList"
                        MiniProgramLauncher.launch(context,userName,path)
                    }
                })?.setOnClickListener(ViewIds.tv_mini_program,object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val miniProgramAppId = "YOUR_WECHAT_APP_ID"
                        // A new IWXAPI is created on every tap, and the request carries the mini
                        // program name and miniprogramType 0 with no page path.
                        val iwxApi: IWXAPI =WXAPIFactory.createWXAPI(context,miniProgramAppId)
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ID"
                        req.miniprogramType = 0
                        iwxApi.sendReq(req)
                    }
                })
        }
    }

    /**
     * Binds the study-time summary: weekly and total watch time, each shown as hours and minutes,
     * or as an empty-state text when it is zero.
     */
    class StudyTimeAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_study_time_layout
        }

        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is STUDENT_TIME_VO
        }

        override fun convert(
            holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?,
            t: Any?,
            position: Int
        ) {
            val model = t as STUDENT_TIME_VO
            val weekTime = model.weekWatchedSeconds
            val totalTime = model.totalWatchedSeconds
            // Each section is decided by an exact comparison with 0L, and the hour and minute
            // views are filled only when the total is nonzero.
            var isWeek = weekTime!=0L
            var isTota = totalTime !=0L

            // Each pair is toggled in opposite ways, so the time row and its empty text for the
            // same period are never both set the same way.
            holder?.setInVisible(ViewIds.ll_week_time,isWeek)
                ?.setInVisible(ViewIds.tv_week_empty,!isWeek)
                ?.setInVisible(ViewIds.ll_total_time,isTota)
                ?.setInVisible(ViewIds.tv_total_empty,!isTota)
            if(isWeek){
                val weekList = CommonUtil.convertSecondsToHMS(weekTime)
                val weekHouse = weekList[0] //获取小时
                val weekMine = weekList[1] //获取分钟
                // When the hours and minutes from convertSecondsToHMS are both 0, the minute field
                // shows 1. A nonzero watch time therefore never reads as 0 hours 0 minutes.
                var weekMP = 1L
                if(!(weekHouse ==0L && weekMine ==0L)){
                    weekMP = weekMine
                }
                holder?.setText(ViewIds.tv_week_hour,weekHouse.toString())
                    ?.setText(ViewIds.tv_week_minute,weekMP.toString())
            }
            if(isTota){
                val totalList = CommonUtil.convertSecondsToHMS(totalTime)
                val totalHouse = totalList[0] //获取小时
                val totalMine = totalList[1] //获取分钟
                // Same rule as the weekly block: a nonzero total whose hours and minutes both come
                // out as 0 is shown as 0 hours and 1 minute.
                var totalMP = 1L
                if(!(totalHouse ==0L && totalMine ==0L)){
                    totalMP = totalMine
                }
                holder?.setText(ViewIds.tv_total_hour,totalHouse.toString())
                    ?.setText(ViewIds.tv_total_minute,totalMP.toString())
            }
            // The whole panel opens MyCollectionActiv without passing any extra.
            holder?.setOnClickListener(ViewIds.ll_study_time,object :View.OnClickListener{
                override fun onClick(v: View?) {
                    context.startActivity( Intent(context, MyCollectionActiv::class.java))
                }
            })

        }
    }

    /**
     * A blank catch-all delegate for a layout with nothing to bind.
     */
    class OtherAdapter(var context: Context) : ItemViewDelegate<Any> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.item_exclusive_require_more_layout
        }

        /**
         * Matches every item at any position, whatever its type.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return true
        }

        override fun convert(holder: com.torvinia.health.news.v6.ui.adapter.base.ViewHolder?, t: Any?, position: Int) {

        }
    }
}
