/*
 * Shows the detail screen for one course. It takes the course model from the launching intent and
 * fills the header, description, teacher block, star rating and redemption panel. It then fetches
 * the chapter list, and fetches the discussion list when that tab is chosen. Three tabs share one
 * content area, and changeState switches them by selectCatalog. Joined users can start chapter
 * videos from the player button (first chapter) or from the catalog list. The video screen's
 * result passes a course id to EarnIttegralUtils and MedalUtils, and it may set the chapter used
 * by the AI button. EventBus join events refresh the header.
 */
package com.torvinia.health.news.v6.ui.activ

import app.health.tag.EmptyChecker
import app.health.tag.ImageLoader
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.ToastUtil

import app.api.CourseDiscussApi
import app.api.HealthApi
import app.api.ProductCatalogApi

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvinia.health.App
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.StringIds
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.ui.adapter.CatalogListAdapter
import com.torvinia.health.news.v6.ui.adapter.CourseDiscussAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.MedalUtils
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.vo.CHAPTERS_VO
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO
import com.torvinia.health.news.v6.vo.DISCUSS_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.activ.VideoPlayActivity
import com.torvinia.health.ui.dialog.DialogManager

import network.ApiCallbacks

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every view field is nullable and is filled only in _initViewElements. Most code reaches views
 * through ?. so a missing view is skipped. setData, setCatalog and the teacher block use !! on
 * _back_icon, _back_icon_big, _course_img and _icon_teacher_head_img, so those four views must
 * exist in the layout.
 */
class CourseDetailsActiv : BaseActivity() {

    var _back_view_bg : View?=null
    var _back_title : TextView?=null
    var _back_title_big : TextView?=null
    var _title : TextView?=null
    var _right_collection : ImageView?=null
    var _right_img : ImageView?=null
    var _course_img : ImageView?=null
    var _right_ai : ImageView?=null
    var icon_course_catalog_normal : ImageView?=null
    var _icon_course_detail_normal : ImageView?=null
    var icon_course_discuss_normal : ImageView?=null
    var _change_desc : TextView?=null
    var _person_num : TextView?=null
    var _icon_course_detail_normal_hor : View?=null
    var icon_course_catalog_normal_hor : View?=null
    var icon_course_discuss_normal_hor : View?=null
    var _detail_gruop : Group?=null
    var _catalog_gruop : Group?=null
    var _catalog_recycler : RecyclerView?=null
    var _course_detail_tv : TextView?=null
    var _go_redeem_now : View?=null
    var _go_redeem_now_num : TextView?=null
    var _img_cover_gruop : Group?=null
    var _point_constra : ConstraintLayout?=null
    var _player : ImageView?=null
    var _icon_teacher_head_img : ImageView?=null
    var _course_teacher_name : TextView?=null
    var _teacher_type : TextView?=null
    var _teacher_content : TextView?=null
    var _teacher_gruop : Group?=null
    var _head_bg : ImageView?=null
    var _back_icon : ImageView?=null
    var _send_discuss_bg : View?=null
    var _star_1 : ImageView?=null
    var _star_2 : ImageView?=null
    var _star_3 : ImageView?=null
    var _star_4 : ImageView?=null
    var _star_5 : ImageView?=null
    var _star_num : TextView?=null
    var _discuss_recycler : RecyclerView?=null
    var _discuss_gruop : Group?=null
    var _empty_gruop : Group?=null
    var _send_discuss : TextView?=null
    var _back_view_bg_big: View?=null
    var _back_icon_big: ImageView?=null

    var _big_gruop: Group? = null
    var _small_gruop: Group? = null
    var _go_redeem_now_hint: TextView? = null
    var _go_redeem_now_num_key: TextView? = null

    /**
     * Selected tab: 0 is the catalog, 1 is course details and 2 is discussion. It starts at 0, so
     * the first changeState call in setData shows the catalog tab.
     */
    var selectCatalog: Int = 0
    var courseTitle: String = ""
    var courseImg: String = ""
    /**
     * Set from the intent in setData and passed unchanged as TRAN_MODEL to the redeem and
     * add-discussion screens. It stays null if the intent carried no COURSE_TWO_VO.
     */
    var couserModel: COURSE_TWO_VO?=null
    var contentExplain: String = ""
    var isCollectionState: Boolean = false
    /**
     * Null until the chapter request in setCatalog succeeds. The player button does nothing while
     * it is null or empty.
     */
    var chapters: List<CHAPTERS_VO>?=null
    /**
     * Stays 0 when the intent held no course model. onRestart uses courseId > 0 to tell whether a
     * course was loaded.
     */
    var courseId: Int = 0
    var categoryDesc = "course"
    /**
     * isJoin decides whether videos can be opened, whether the cover and points panels show, and
     * whether the grading button opens the discussion form. It is set in setData and can change
     * later through changeJoin.
     */
    var isJoin = false
    var isGrade = false
    /**
     * Set to true in setData only when the course model has a non-empty teacher name. It then
     * shows the teacher block on the details tab, sends ISHEALTH=false to the video screen, and
     * stops the AI-chapter logic.
     */
    var isTeacher = false
    /**
     * The finished chapter handed to CourseAnserActivity by the AI button. It stays null until a
     * finished chapter is found in the catalog, tapped in the list, or returned from the video
     * screen.
     */
    var defaltChapter:CHAPTERS_VO?=null

    /**
     * Must run before setData, because setData writes into these views and dereferences several of
     * them with !!. The one shared click listener is attached at the end and dispatches by view
     * id.
     */
    private fun _initViewElements() {
        _back_view_bg = findViewById(ViewIds.back_view_bg)
        _back_title = findViewById(ViewIds.back_title)
        _back_title_big = findViewById(ViewIds.back_title_big)
        _title = findViewById(ViewIds.title)
        _right_collection = findViewById(ViewIds.right_collection)
        _right_img = findViewById(ViewIds.right_img)
        _course_img = findViewById(ViewIds.course_img)
        _right_ai = findViewById(ViewIds.right_ai)
        icon_course_catalog_normal = findViewById(ViewIds.icon_course_catalog_normal)
        _icon_course_detail_normal= findViewById(ViewIds.icon_course_detail_normal)
        icon_course_discuss_normal= findViewById(ViewIds.icon_course_discuss_normal)
        _change_desc= findViewById(ViewIds.change_desc)
        _person_num= findViewById(ViewIds.person_num)
        _icon_course_detail_normal_hor= findViewById(ViewIds.icon_course_detail_normal_hor)
        icon_course_catalog_normal_hor= findViewById(ViewIds.icon_course_catalog_normal_hor)
        icon_course_discuss_normal_hor= findViewById(ViewIds.icon_course_discuss_normal_hor)
        _detail_gruop= findViewById(ViewIds.detail_gruop)
        _catalog_gruop= findViewById(ViewIds.catalog_gruop)
        _catalog_recycler= findViewById(ViewIds.catalog_recycler)
        _course_detail_tv= findViewById(ViewIds.course_detail_tv)
        _go_redeem_now= findViewById(ViewIds.go_redeem_now)
        _go_redeem_now_num= findViewById(ViewIds.go_redeem_now_num)
        _img_cover_gruop= findViewById(ViewIds.img_cover_gruop)
        _point_constra= findViewById(ViewIds.point_constra)
        _player= findViewById(ViewIds.player)
        _icon_teacher_head_img= findViewById(ViewIds.icon_teacher_head_img)
        _course_teacher_name= findViewById(ViewIds.course_teacher_name)
        _teacher_type= findViewById(ViewIds.teacher_type)
        _teacher_content= findViewById(ViewIds.teacher_content)
        _teacher_gruop=findViewById(ViewIds.teacher_gruop)
        _back_icon= findViewById(ViewIds.back_icon)
        _head_bg= findViewById(ViewIds.head_bg)
        _send_discuss_bg= findViewById(ViewIds.send_discuss_bg)
        _star_1= findViewById(ViewIds.star_1)
        _star_2= findViewById(ViewIds.star_2)
        _star_3= findViewById(ViewIds.star_3)
        _star_4= findViewById(ViewIds.star_4)
        _star_5= findViewById(ViewIds.star_5)
        _star_num= findViewById(ViewIds.star_num)
        _discuss_recycler= findViewById(ViewIds.discuss_recycler)
        _discuss_gruop=findViewById(ViewIds.discuss_gruop)
        _empty_gruop=findViewById(ViewIds.empty_gruop)
        _send_discuss=findViewById(ViewIds.send_discuss)
        _back_view_bg_big= findViewById(ViewIds.back_view_bg_big)
        _back_icon_big= findViewById(ViewIds.back_icon_big)

        //大小适配终端布局
        _big_gruop = findViewById(ViewIds.big_gruop)
        _small_gruop = findViewById(ViewIds.small_gruop)
        _go_redeem_now_hint = findViewById(ViewIds.go_redeem_now_hint)
        _go_redeem_now_num_key = findViewById(ViewIds.go_redeem_now_num_key)

        // The small and the big back areas both finish the activity, so whichever header group
        // isBigApp leaves visible works.
        _back_view_bg?.setOnClickListener(listener)
        _back_view_bg_big?.setOnClickListener(listener)
        _right_collection?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)
        _go_redeem_now?.setOnClickListener(listener)
        _icon_course_detail_normal?.setOnClickListener(listener)
        icon_course_catalog_normal?.setOnClickListener(listener)
        icon_course_discuss_normal?.setOnClickListener(listener)
        _player?.setOnClickListener(listener)
        _send_discuss_bg?.setOnClickListener(listener)
        _right_ai?.setOnClickListener(listener)

    }


    /**
     * A single listener serves every clickable view, and the when block picks the branch by the
     * clicked view's id. Tab branches return early when their tab is already selected, so tapping
     * the current tab does not rebuild its state or refetch data.
     */
    private val listener= View.OnClickListener{

        when(it.getId()){
            ViewIds.back_view_bg,ViewIds.back_view_bg_big->{
                 finish()
            }
            ViewIds.right_collection->{
                // Picks the request from the current local state. The icon flips only when the
                // request's success callback calls setCollection, so fast double taps can send the
                // same request twice.
                if (isCollectionState){
                    cancelCollectionCourse()
                } else {
                    collectionCourse()
                }
            }
            ViewIds.right_img->{
                DialogManager.getInstance().showSharingVSixDialog(this,
                    "WXImageObject", intArrayOf(0,1),
                    courseTitle, contentExplain,
                    "",courseImg,contentId = courseId)
            }
            ViewIds.go_redeem_now->{
                var intent = Intent(this@CourseDetailsActiv, ExchangeCourseActiv::class.java)
                intent.putExtra("TRAN_MODEL",couserModel)
                startActivity(intent)
            }

            // The three tab branches differ only in the selectCatalog value they set. The
            // discussion branch also refetches the list each time it is entered.
            ViewIds.icon_course_detail_normal->{ //课程详情
                if(selectCatalog==1){
                    return@OnClickListener
                }else{
                    selectCatalog = 1
                    changeState()
                }
            }
            ViewIds.icon_course_catalog_normal->{//目录
                if(selectCatalog==0){
                    return@OnClickListener
                }else{
                    selectCatalog = 0
                    changeState()
                }
            }
            ViewIds.icon_course_discuss_normal->{ //评论
                if(selectCatalog==2){
                    return@OnClickListener
                }else{
                    selectCatalog = 2
                    // Order matters here: changeState hides the empty-state group first, and then
                    // setDiscuss's callback may show it again if the fetched list is empty.
                    changeState()
                    setDiscuss()
                }
            }
            ViewIds.send_discuss_bg -> {  // 评价点击

                // Grading needs the course to be joined and not yet graded. Each failing case
                // shows its own toast and opens nothing.
                if(isJoin) {

                    if (isGrade) {
                        ToastUtil.show("课程已评分过,不能再次评分")
                    }else {
                        var intent= Intent(this@CourseDetailsActiv, AddCourseDiscussActiv::class.java)
                        intent.putExtra("TRAN_MODEL",couserModel)
                        startActivity(intent)
                    }

                }else {
                    ToastUtil.show("请先兑换课程,再进行评分")
                }

            }

            ViewIds.player->{  // 点播
                // The player button always plays the first chapter only. A null or empty chapter
                // list, a first chapter with no URL, or an empty URL all return without opening
                // the player.
                if (chapters != null){
                    if (chapters!= null && chapters!!.size==0){
                        return@OnClickListener
                    }

                    var vo = if(chapters!=null) chapters!!.getOrNull(0) else null
                    var url = vo?.getVideoUrl()
                    if (url!=null) {
                        if (url.length==0) {
                            return@OnClickListener
                        }
                        var intent= Intent(this@CourseDetailsActiv, VideoPlayActivity::class.java)
                        intent.putExtra("TITLE",courseTitle)
                        intent.putExtra("URL", url)
                        intent.putExtra("IMAGE",courseImg)
                        // Chapter id, watched seconds, finished flag and duration come from the
                        // chapter so the player can resume and log progress. ISHEALTH is true for
                        // courses without a teacher.
                        intent.putExtra("CHAPTERID", vo?.getId())
                        intent.putExtra("SAVEWATCHLOG", true)
                        intent.putExtra("CONTENTID", courseId)
                        intent.putExtra("WATCHEDSECONDS", vo?.getWatchedSeconds())
                        intent.putExtra("ISFINISHED", vo?.isFinished())
                        intent.putExtra("VIDEODURATION", vo?.getVideoDuration())
                        intent.putExtra("ISHEALTH",!isTeacher)

                        // The request code is TranKV.IntentContent.RESULT_CODE. onActivityResult
                        // tests the result code against that same constant, not the request code.
                        startActivityForResult(intent, TranKV.IntentContent.RESULT_CODE)
                    }
                }
            }

            ViewIds.right_ai ->{ // ai按钮点击
                // Does nothing until defaltChapter has been set. The button's visibility is
                // managed separately in setData, setHealthExamDefalutChapters and
                // onActivityResult.
                if (defaltChapter!=null){
                    var intent =
                        Intent(this@CourseDetailsActiv, CourseAnserActivity::class.java)
                    intent.putExtra("TRAN_MODEL",defaltChapter)
                    startActivity(intent)
                }
            }
        }
    }


    // 是否参加课程开始头更新
    @Subscribe
    fun changeJoin(model : COURSE_TWO_VO) {
        // Only a joined result changes the screen; a not-joined event leaves everything as it was.
        // Because the outer check already holds isJoin true, the inner conditions always resolve
        // to the joined branch. They hide the cover and points panel, and show the player once a
        // non-empty chapter list is loaded.
        isJoin = model.isJoin() == 1
        if (isJoin) {
            // The joiner count comes from the event's model, not from couserModel, so the header
            // shows the newer number.
            _person_num?.setText(model.getJoinNum().toString()+"位国珍人正在成长")
            _img_cover_gruop?.visibility = if (isJoin) View.GONE else View.VISIBLE
            _point_constra?.visibility = if (isJoin) View.GONE else View.VISIBLE

            if (chapters!=null && chapters!!.size>0) {
                if (isJoin) {
                    _player?.visibility = View.VISIBLE
                } else {
                    _player?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rebuilds all tab visuals from selectCatalog alone, so it can be called any number of times.
     * Exactly one of the three flags is true for values 0 to 2. Any other value would leave every
     * tab unselected and every content group gone. The teacher block needs both the details tab
     * and isTeacher.
     */
    fun changeState(){
        var showCatatlog= selectCatalog==0
        var showInfo = selectCatalog==1
        var showDiscuss = selectCatalog==2
        // The empty-state group is always hidden here. Only setDiscuss shows it, after a
        // discussion fetch returns nothing.
        _empty_gruop?.visibility = View.GONE
        icon_course_catalog_normal?.let{
            ImageLoader.showResource(if (showCatatlog)DrawableIds.icon_course_catalog_selected else DrawableIds.icon_course_catalog_normal, it)
        }
        _icon_course_detail_normal?.let {
            ImageLoader.showResource(if (showInfo)DrawableIds.icon_course_detail_selected else DrawableIds.icon_course_detail_normal, it)
        }
        icon_course_discuss_normal?.let {
            ImageLoader.showResource(if (showDiscuss)DrawableIds.icon_course_discuss_selected else DrawableIds.icon_course_discuss_normal, it)
        }
        _teacher_gruop?.visibility = if (isTeacher && showInfo ) View.VISIBLE else View.GONE
        _icon_course_detail_normal_hor?.visibility = if (showInfo) View.VISIBLE else View.GONE
        icon_course_catalog_normal_hor?.visibility = if (showCatatlog) View.VISIBLE else View.GONE
        icon_course_discuss_normal_hor?.visibility = if (showDiscuss) View.VISIBLE else View.GONE
        _detail_gruop?.visibility = if (showInfo) View.VISIBLE else View.GONE
        _catalog_gruop?.visibility = if (showCatatlog) View.VISIBLE else View.GONE
        _discuss_gruop?.visibility = if (showDiscuss) View.VISIBLE else View.GONE
    }

    //设置课程数据
    fun setData(){

        // Any extra that is not a COURSE_TWO_VO skips the whole block below. The defaults set here
        // then fill the header: back title, secondary header image, zero points and an empty
        // joiner count.
        var model =intent.getSerializableExtra("TRAN_MODEL")
        var headTitle = "返回"
        var headImg = DrawableIds.bg_course_head_secondary //头布局
        var num =""
        var point =0
        var avatar_url =""
        var name =""
        var postion=""
        var des=""

        if (model is COURSE_TWO_VO){

            couserModel=model

            courseTitle = model.getTitle().toString()
            contentExplain = model.getHighlights().toString()

            num = model.getJoinNum().toString()
            courseId = model.getId()
            point=model.getPoint()
            avatar_url=model.getAvatarUrl()?:""
            name=model.getName()?:""
            postion=model.getPosition()?:""
            des=model.getCtIntroduction()?:""
            // A value of 0 shows the no-updates text. Any other value N shows the
            // updated-to-section-N text; for example, 5 reads as updated to section 5.
            var updateByPeriods =model.getShowChapterNum()
            isCollectionState =  model.isCollect()==1
            isJoin = model.isJoin()==1
            isGrade = model.isGrade()==1
            courseImg = model.getCoverUrl().toString()

            // A course the server did not mark as graded still counts as graded if its id is in
            // App's locally kept graded list. This covers a grade given in this session before the
            // server reflects it.
            if (!isGrade){
                isGrade = App.getGradedCourseIds().contains(courseId)
            }

            if (updateByPeriods==0){ _change_desc?.setText("暂无更新")
            }else  {_change_desc?.setText("已更新至第${updateByPeriods}节") }
            // An empty teacher name selects the secondary-category look: title and back icon from
            // ProductCatalogApi.secondaryType with the secondary placeholder. A non-empty name
            // selects the tertiary look from tertiaryType and hides the AI button.
            if (name.length==0){  // 二级
                var typeModel = ProductCatalogApi.secondaryType
                typeModel?.let {
                    headTitle = it.getName().toString()
                } ?: { headTitle = "返回" }
                val imgS = typeModel?.getImg()
                ImageLoader.loadWithPlaceholder(imgS, _back_icon!!, DrawableIds.icon_back_secondary)
                ImageLoader.loadWithPlaceholder(imgS, _back_icon_big!!, DrawableIds.icon_back_secondary)
                headImg = DrawableIds.bg_course_head_secondary
            }else { // 三级
                var typeModel = ProductCatalogApi.tertiaryType
                typeModel?.let {
                    headTitle = it.getName().toString()
                } ?: { headTitle = "返回" }
                val imgS = typeModel?.getImg()
                ImageLoader.loadWithPlaceholder(imgS, _back_icon!!, DrawableIds.icon_back_tertiary)
                ImageLoader.loadWithPlaceholder(imgS, _back_icon_big!!, DrawableIds.icon_back_tertiary)
                headImg = DrawableIds.bg_course_head_tertiary
                _right_ai?.visibility = View.GONE
            }
            // The grading value is passed straight into setChangeStarCount, which lights stars
            // only for the even values 2 to 10.
            setChangeStarCount(model.getCourseGrading())
            setStarState()
        }
        _back_title?.setText(headTitle)
        _back_title_big?.setText(headTitle)
        _head_bg?.setImageResource(headImg)
        _title?.setText(courseTitle)
        _go_redeem_now_num?.setText(point.toString())
        // Without a course model, num is empty and the line shows only the suffix text.
        _person_num?.setText(num+"位国珍人正在成长")
        CommonUtil.setTextHtml(_course_detail_tv,contentExplain)

        ImageLoader.load(courseImg,_course_img!!)
        // Joined users do not see the cover overlay or the points-redemption panel, and others see
        // both. changeJoin repeats this when joining happens later.
        _img_cover_gruop?.visibility = if (isJoin) View.GONE else View.VISIBLE
        _point_constra?.visibility = if (isJoin) View.GONE else View.VISIBLE
        // isTeacher is decided here, before setCatalog starts its request. The chapter callback
        // and setHealthExamDefalutChapters therefore read the final value.
        if (name.length!=0){ //讲师信息存在 名字不存在，则不展示讲师信息
            isTeacher = true
            ImageLoader.load(avatar_url, _icon_teacher_head_img!!)
            _course_teacher_name?.setText(name)
            _teacher_type?.setText(postion)
            _teacher_content?.setText(des)
        }
        // setCollection also writes isCollectionState, so the icon and the flag start out in
        // agreement.
        setCollection(isCollectionState)
        changeState()

        // The chapter request is started last, after isJoin and isTeacher are known. Its callback
        // decides the player visibility from both the join state and the chapter count.
        setCatalog()


    }

    //设置目录
    fun setCatalog() {
        // An empty response leaves chapters, the player and the list unchanged. onError does
        // nothing, so on a failed request the catalog simply stays empty.
        HealthApi.getChaptersByCourseId(courseId.toString(), object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (EmptyChecker.isEmpty(result)) return
                chapters = JsonParseUtil.parseList(result, CHAPTERS_VO::class.java)
                if (chapters==null || chapters!!.size==0){
                    _player?.visibility = View.GONE
                }else {
                    // The player and the default-chapter scan apply only to joined users.
                    // Non-joined users see the player hidden even when chapters exist.
                    if (isJoin) {
                        _player?.visibility = View.VISIBLE
                        setHealthExamDefalutChapters()
                    } else {
                        _player?.visibility = View.GONE
                    }
                }
                // For joined users, the course image is replaced by the first chapter's video
                // image. When there are no chapters, null is passed to ImageLoader instead.
                if (isJoin) {
                    val item0 = if(chapters!=null) chapters!!.getOrNull(0) else null
                    val url: String? = item0?.getVideoImg()
                    ImageLoader.load(url, _course_img!!)
                }

                // The adapter receives the parsed list itself, so chapters and the adapter's data
                // hold the same items.
                val catalogAdapter = CatalogListAdapter(mActivity, chapters!!)
                catalogAdapter.setIsJoin(isJoin)

                catalogAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
                    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                        // The click reads isJoin at click time, not when the adapter was made, so
                        // a join event received later enables taps.
                        if(isJoin){
                            var item = catalogAdapter.getDatas().get(position) as CHAPTERS_VO
                            var url = item.getVideoUrl()
                            if (url!=null) {
                                if (url.length==0) {
                                    return
                                }
                                var intent= Intent(this@CourseDetailsActiv, VideoPlayActivity::class.java)
                                intent.putExtra("TITLE",courseTitle)
                                intent.putExtra("URL", url)
                                intent.putExtra("IMAGE",courseImg)
                                intent.putExtra("CHAPTERID", item.getId())
                                intent.putExtra("SAVEWATCHLOG", true)
                                intent.putExtra("CONTENTID", courseId)
                                intent.putExtra("WATCHEDSECONDS", item.getWatchedSeconds())
                                intent.putExtra("ISFINISHED", item.isFinished())
                                intent.putExtra("VIDEODURATION", item.getVideoDuration())
                                intent.putExtra("ISHEALTH", !isTeacher)
                                // Unlike the player button, a list tap also sends DETAIL_TYPE: 2
                                // for teacher courses and 1 otherwise.
                                intent.putExtra("DETAIL_TYPE", if (isTeacher) 2 else 1)
                                startActivityForResult(intent, TranKV.IntentContent.RESULT_CODE)

                                // Called right after launching the video, so a tapped chapter that
                                // is already finished becomes the AI button's chapter before any
                                // result comes back.
                                isHealthChangeChapter(item)
                            }
                        }else{
                            ToastUtil.show("请兑换课程")
                        }
                    }

                    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                        return false
                    }
                })
                _catalog_recycler?.setAdapter(catalogAdapter)
                _catalog_recycler?.setLayoutManager(LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false))
            }

            override fun onError(t: Throwable) {

            }
        })
    }

    /**
     * Teacher courses are skipped entirely. Otherwise every finished chapter overwrites
     * defaltChapter, so the last finished one in list order wins; with chapters finished at
     * positions 1 and 3, position 3 is kept. A chapter found earlier is not cleared when no
     * finished chapter is in the list.
     */
    private fun setHealthExamDefalutChapters() {
        if (!isTeacher){
            chapters?.let {
                for (itr in it){
                    if (itr.isFinished()==1){
                        defaltChapter = itr
                    }
                }
            }
            if (defaltChapter==null){
                _right_ai?.visibility = View.GONE
            }else {
                _right_ai?.visibility = View.VISIBLE
            }
        }
    }

    //获取评论列表
    fun setDiscuss() {
        // Uses the fixed category "course" and the current courseId. An empty response or an error
        // leaves the current list and empty state untouched.
        CourseDiscussApi.getDiscussList(categoryDesc, courseId.toString(), object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (EmptyChecker.isEmpty(result)) return

                var discuss = JsonParseUtil.parseList(result, DISCUSS_VO::class.java)
                // A null or empty list shows the empty-state group and hides the recycler.
                // Otherwise a new adapter replaces the old one on each fetch.
                if(discuss == null || discuss.size == 0){
                    _empty_gruop?.visibility = View.VISIBLE
                    _discuss_recycler?.visibility = View.GONE
                }else{
                    _empty_gruop?.visibility = View.GONE
                    _discuss_recycler?.visibility = View.VISIBLE
                    var adapter = CourseDiscussAdapter(mContext, discuss)
                    _discuss_recycler?.setAdapter(adapter)
                    _discuss_recycler?.setLayoutManager(LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false))
                }
            }

            override fun onError(t: Throwable) {
            }
        })
    }

    //设置收藏状态
    fun setCollection(collect: Boolean) {
        // The only place that changes isCollectionState after loading, so the icon always matches
        // the flag.
        isCollectionState = collect
        _right_collection?.setImageResource(if (isCollectionState) DrawableIds.icon_collection_selected else DrawableIds.icon_collection_normal)
    }

    //收藏课程
    fun collectionCourse() {
        // The collection icon changes only after the server confirms. On error or a refused reply
        // the state stays as it was, so the next tap tries the same action again.
        HealthApi.collectCourse(courseId.toString(), object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (JsonParseUtil.parseResponseCode(result) != getString(StringIds.successCode)) return
                ToastUtil.show("收藏成功")
                setCollection(true)
            }

            override fun onError(t: Throwable) {
                ToastUtil.show("网络异常,请稍后再试")
            }
        })
    }

    //取消收藏课程
    fun cancelCollectionCourse() {
        // Works like collectionCourse with the opposite state. Refused replies show no toast and
        // keep the icon selected.
        HealthApi.cancelCourseCollection(courseId.toString(), object : ApiCallbacks.ResponseCallback {
            override fun onSuccess(result: String) {
                if (JsonParseUtil.parseResponseCode(result) != getString(StringIds.successCode)) return
                ToastUtil.show("取消收藏成功")
                setCollection(false)
            }

            override fun onError(t: Throwable) {
                ToastUtil.show("网络异常,请稍后再试")
            }
        })
    }

    /**
     * Resets all five stars to the normal icon first, so a lower grade never leaves stars lit from
     * an earlier call. The text shows count/2 using integer division, so 8 reads 4 and lights four
     * stars. Values other than 2, 4, 6, 8 or 10 light no star; for example, 7 shows 3 with every
     * star unlit.
     */
    fun setChangeStarCount(count: Int){
        _star_1?.setImageResource(DrawableIds.icon_star_normal)
        _star_2?.setImageResource(DrawableIds.icon_star_normal)
        _star_3?.setImageResource(DrawableIds.icon_star_normal)
        _star_4?.setImageResource(DrawableIds.icon_star_normal)
        _star_5?.setImageResource(DrawableIds.icon_star_normal)
        _star_num?.setText("${count/2}分")

        when(count){
            2->{
                _star_1?.setImageResource(DrawableIds.icon_star_selected)
            }

            4->{
                _star_1?.setImageResource(DrawableIds.icon_star_selected)
                _star_2?.setImageResource(DrawableIds.icon_star_selected)
            }

            6->{
                _star_1?.setImageResource(DrawableIds.icon_star_selected)
                _star_2?.setImageResource(DrawableIds.icon_star_selected)
                _star_3?.setImageResource(DrawableIds.icon_star_selected)
            }

            8->{
                _star_1?.setImageResource(DrawableIds.icon_star_selected)
                _star_2?.setImageResource(DrawableIds.icon_star_selected)
                _star_3?.setImageResource(DrawableIds.icon_star_selected)
                _star_4?.setImageResource(DrawableIds.icon_star_selected)
            }

            10->{
                _star_1?.setImageResource(DrawableIds.icon_star_selected)
                _star_2?.setImageResource(DrawableIds.icon_star_selected)
                _star_3?.setImageResource(DrawableIds.icon_star_selected)
                _star_4?.setImageResource(DrawableIds.icon_star_selected)
                _star_5?.setImageResource(DrawableIds.icon_star_selected)
            }
        }
    }

    /**
     * On return from another screen, the discussion list is refreshed only when its tab is
     * showing. When a course was loaded, a grade given meanwhile is taken from App's list; a
     * course the server reported graded stays graded.
     */
    public override fun onRestart() {
        super.onRestart()
        if(selectCatalog == 2){
            setDiscuss()
        }
        if (courseId>0){
            // The OR keeps a server-reported grade even when App's list lacks this course.
            // setStarState then redraws the grading button from the result.
            isGrade = isGrade || App.getGradedCourseIds().contains(courseId)
            Logger.error("课程是否存在已评分:"+isGrade)
            setStarState()
        }
    }

    /**
     * Switches the grading button's background, text, color and icon between the graded and
     * not-graded looks using isGrade alone. It has to be called again after every change to
     * isGrade.
     */
    fun setStarState(){
        _send_discuss_bg?.setBackgroundResource(if (isGrade) DrawableIds.bg_discuss_graded else DrawableIds.bg_discuss)
        _send_discuss?.setText(getString(if (isGrade) StringIds.course_graded else StringIds.course_grade))
        _send_discuss?.setTextColor(getColor(if (isGrade) ColorIds.text_discuss_graded else ColorIds.text_discuss))

        CommonUtil.setTextViewDrawableDirection(
            _send_discuss,
            4, if (isGrade) DrawableIds.icon_discuss_graded else DrawableIds.icon_discuss
        )
    }


    public override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // The content layout must be set before _initViewElements looks up views, and setData
        // needs those views in turn.
        setContentView2Base(LayoutIds.activity_course_details)
        _initViewElements()
        setData()

        // 初始化布局

        isBigApp()

        // Registered last, after the first data load, so the changeJoin handler does not run
        // before the screen is filled.
        EventBus.getDefault().register(this)

    }

    /**
     * Large terminals show the big header group and make the small one INVISIBLE, which keeps its
     * space. Other terminals make the big group GONE. On large terminals several views take other
     * existing dimens: the teacher name uses the title size, the teacher content uses the
     * redeem-number size and the redeem key uses the teacher-name size.
     */
    fun isBigApp(){
        //大小适配终端布局
        var titleSize = DimenIds.text_size_title
        var infoSize = DimenIds.text_size_info
        var teacherNameSize = DimenIds.text_size_teacher_name
        var teacherContentSize = DimenIds.text_size_teacher_content
        var detailSize = DimenIds.text_size_detail
        var redeemNumSize = DimenIds.text_size_redeem_num
        var redeemKeySize = DimenIds.text_size_redeem_key
        if (CommonUtil.isBigApp()){

            _big_gruop?.visibility = View.VISIBLE
            _small_gruop?.visibility = View.INVISIBLE

            titleSize = DimenIds.text_size_title_big
            infoSize = DimenIds.text_size_info_big
            teacherNameSize = DimenIds.text_size_title
            teacherContentSize = DimenIds.text_size_redeem_num
            detailSize = DimenIds.text_size_detail_big
            redeemNumSize = DimenIds.text_size_title_big
            redeemKeySize = DimenIds.text_size_teacher_name

        }else {
            _big_gruop?.visibility = View.GONE
            _small_gruop?.visibility = View.VISIBLE
        }

        // getDimension returns pixels, so every size is set with COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        _title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(titleSize))
        _change_desc?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _person_num?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _send_discuss?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _star_num?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _course_teacher_name?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(teacherNameSize))
        _teacher_type?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(infoSize))
        _teacher_content?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(teacherContentSize))
        _course_detail_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(detailSize))
        _go_redeem_now_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(detailSize))
        _go_redeem_now_num?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(redeemNumSize))
        _go_redeem_now_num_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(redeemKeySize))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running on an instance EventBus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    fun isHealthChangeChapter(model: CHAPTERS_VO){
        // The teacher branch is empty on purpose, so defaltChapter changes only for courses
        // without a teacher.
        if (isTeacher){ // 讲师端,不进行设置

        }else { // 结业端进行设置
            // Only a finished chapter replaces defaltChapter, and an unfinished tap keeps the
            // earlier choice. The AI button's visibility is not changed here.
            if (model.isFinished()==1) {
                defaltChapter= model
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.error("CourseDetailsActiv--onActivityResult->>>")
        // Any return that carries this result code runs the EarnIttegralUtils update. MedalUtils
        // runs only from that call's success callback, so a failed update runs no medal update.
        if (resultCode == TranKV.IntentContent.RESULT_CODE){
            EarnIttegralUtils.upStudentContent(courseId,object : EarnIttegralUtils.Companion.OnEarnIttegralState{
                override fun OnEarnIttegralSucess() {
                    MedalUtils.upMedalCourseDetail(mActivity, courseId)
                }
            })

            // For courses without a teacher, a returned chapter that is finished and has chapterId
            // > 0 becomes the AI chapter. Its id is overwritten with chapterId first, so
            // CourseAnserActivity receives the chapter id in the id field.
            if (!isTeacher && data != null) { // 结业端
                var result =data.getSerializableExtra("TRAN_MODEL")
                if (result is CHAPTERS_VO){
                    if (result.isFinished()==1 && result.getChapterId()>0){
                        result.setId(result.getChapterId())
                        defaltChapter= result
                        _right_ai?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


}
