/*
 * Runs the app's bottom tab bar and swaps the fragment shown in one content container when a tab
 * is tapped. onCreate loads the home fragment on a fresh start, binds the views, handles work
 * flagged in ManagementStore, adapts the bar to the large layout, and only then registers with
 * EventBus. Every tab tap goes through one listener, which calls loadFragment and then
 * setTypeTextColor. EventBus messages reuse that path by calling performClick on tab views after a
 * delay. The AI, exclusive and my tabs do nothing unless App.isLogin() returns true.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.ManagementStore
import app.api.ProductCatalogApi
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import com.torvinia.health.App
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.activ.HealthCourseIntroActiv
import com.torvinia.health.news.v6.ui.activ.HomeActiDetailActiv
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinDetailActiv
import com.torvinia.health.news.v6.ui.frag.ExclusiveFragRoom
import com.torvinia.health.news.v6.ui.frag.HomeSixFrag
import com.torvinia.health.news.v6.ui.frag.MySixFrag
import com.torvinia.health.news.v6.ui.frag.NewsSixFrag
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.ExclusiveUtils
import com.torvinia.health.news.v6.util.ExtraEarnUtils
import com.torvinia.health.news.v6.util.HomeActiUtils
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.vo.HEALTH_VO
import com.torvinia.health.news.v6.vo.TRAN_FRAG_VO
import com.torvinia.health.news.v6.vo.TYPE_VO
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.ApiCallbacks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity() {

    private lateinit var _news_img: ImageView
    private lateinit var _home_img: ImageView
    private lateinit var _news: View
    private lateinit var _ai: View
    private lateinit var _family_img: ImageView
    /**
     * Not private, unlike the other tab views; onMessgeEvent clicks it to switch to the exclusive
     * tab.
     */
    lateinit var _exclusive: View
    private lateinit var _my_img: ImageView
    private lateinit var _ai_img: ImageView
    private lateinit var _icon_home_title: TextView
    private lateinit var _icon_news_title: TextView
    private lateinit var _icon_ai_title: TextView
    private lateinit var _icon_family_title: TextView
    private lateinit var _icon_my_title: TextView
    private val colorMode = App.ColorMode()
    /**
     * orangeMode and greenMode are parallel arrays: index 0 is home, 1 news, 2 family, 3 my.
     * setTypeImg takes the orange icon for the selected slot and green for the rest; the AI tab
     * has no slot.
     */
    var orangeMode = intArrayOf(
        DrawableIds.iconHomeOrange, DrawableIds.iconNewsOrange,
        DrawableIds.iconFamilyOrange, DrawableIds.iconMyOrange
    )
    var greenMode = intArrayOf(
        DrawableIds.iconHomeGreen, DrawableIds.iconNewsGreen,
        DrawableIds.iconFamilyGreen, DrawableIds.iconMyGreen
    )

    private lateinit var _botoom_view: View

    /**
     * Must run after setContentView2Base, since it looks views up in that layout; setTypeTextColor
     * and isBigApp read these lateinit fields and would throw if called before it.
     */
    private fun _initView() {
        val homeTab = findViewById<View>(HealthResourceIds.homeTab)
        _news = findViewById<View>(HealthResourceIds.newsTab)
        _ai = findViewById<View>(HealthResourceIds.aiTab)
        _exclusive = findViewById<View>(HealthResourceIds.exclusiveTab)
        val myTab = findViewById<View>(HealthResourceIds.myTab)

        _home_img = findViewById<View>(HealthResourceIds.homeImg) as ImageView
        _news_img = findViewById<View>(HealthResourceIds.newsImg) as ImageView
        _family_img = findViewById<View>(HealthResourceIds.familyImg) as ImageView
        _my_img = findViewById<View>(HealthResourceIds.myImg) as ImageView

        _icon_home_title = findViewById<View>(HealthResourceIds.iconHomeTitle) as TextView
        _icon_news_title = findViewById<View>(HealthResourceIds.iconNewsTitle) as TextView
        _icon_ai_title = findViewById<View>(HealthResourceIds.iconAiTitle) as TextView
        _icon_family_title = findViewById<View>(HealthResourceIds.iconFamilyTitle) as TextView
        _icon_my_title = findViewById<View>(HealthResourceIds.iconMyTitle) as TextView
        _botoom_view = findViewById<View>(HealthResourceIds.bottomView)
        _ai_img = findViewById<View>(HealthResourceIds.aiImg) as ImageView

        homeTab.setOnClickListener(listener)
        _news.setOnClickListener(listener)
        _ai.setOnClickListener(listener)
        _exclusive.setOnClickListener(listener)
        myTab.setOnClickListener(listener)
        marginNavigation(_botoom_view)
        marginNavigation(homeTab)
        marginNavigation(_news)
        marginNavigation(_ai)
        marginNavigation(_exclusive)
        marginNavigation(myTab)
    }

    /**
     * Class name of the fragment now in the container; empty until the first loadFragment call.
     */
    private var currentFragment = ""

    private fun loadFragment(fragment: Fragment) {
        // Compares by class name, so tapping the tab already shown returns early and the current
        // fragment is not replaced. For example, two taps on home: the first replaces and stores
        // the HomeSixFrag name, the second stops here. The new instance passed in is still
        // constructed each time.
        if (currentFragment == fragment.javaClass.name) return
        supportFragmentManager.beginTransaction().replace(HealthResourceIds.fragmentContainer, fragment).commit()
        currentFragment = fragment.javaClass.name
    }

    /**
     * Branches on the id of the tapped view, so the same listener serves all five tabs and the
     * performClick calls from onMessgeEvent.
     */
    private val listener = View.OnClickListener { view ->
        if (view.id == HealthResourceIds.homeTab) {
            loadFragment(HomeSixFrag())
            setTypeTextColor(view.id)
        } else if (view.id == HealthResourceIds.newsTab) {
            loadFragment(NewsSixFrag())
            setTypeTextColor(view.id)
        } else if (view.id == HealthResourceIds.aiTab) {
            // The AI tab opens AIActiv instead of a fragment, so currentFragment and the tab
            // highlight stay as they were.
            if (App.isLogin()) {
                startActivity(Intent(mContext, AIActiv::class.java))
            }
        } else if (view.id == HealthResourceIds.exclusiveTab) {
            // If the user is not logged in, the tap does nothing at all: no fragment swap and no
            // highlight change.
            if (App.isLogin()) {
                loadFragment(ExclusiveFragRoom())
                setTypeTextColor(view.id)
            }
        } else if (view.id == HealthResourceIds.myTab) {
            if (App.isLogin()) {
                loadFragment(MySixFrag())
                setTypeTextColor(view.id)
            }
        }
    }


    /**
     * Every flag defaults to false, so a call naming one flag sets that icon orange and the other
     * three green; setTypeImg(my = true) gives the my icon orangeMode[3] and the rest
     * greenMode[0..2].
     */
    private fun setTypeImg(
        kv: Boolean = false, sns: Boolean = false,
        home: Boolean = false,
        my: Boolean = false
    ) {
        _home_img.setImageResource(if (kv) orangeMode[0] else greenMode[0])
        _news_img.setImageResource(if (sns) orangeMode[1] else greenMode[1])
        _family_img.setImageResource(if (home) orangeMode[2] else greenMode[2])
        _my_img.setImageResource(if (my) orangeMode[3] else greenMode[3])
    }

    /**
     * Resets all five titles to the normal colour first, so only the matching branch below leaves
     * one highlighted. The AI branch recolours its title only and leaves the icons unchanged.
     */
    private fun setTypeTextColor(id: Int) {
        _icon_home_title.setTextColor(resources.getColor(ColorIds.tabTitleNormal))
        _icon_news_title.setTextColor(resources.getColor(ColorIds.tabTitleNormal))
        _icon_ai_title.setTextColor(resources.getColor(ColorIds.tabTitleNormal))
        _icon_family_title.setTextColor(resources.getColor(ColorIds.tabTitleNormal))
        _icon_my_title.setTextColor(resources.getColor(ColorIds.tabTitleNormal))
        if (id == HealthResourceIds.homeTab) {
            setTypeImg(kv = true)
            _icon_home_title.setTextColor(resources.getColor(ColorIds.tabTitleSelected))
        } else if (id == HealthResourceIds.newsTab) {
            setTypeImg(sns = true)
            _icon_news_title.setTextColor(resources.getColor(ColorIds.tabTitleSelected))
        } else if (id == HealthResourceIds.aiTab) {
            _icon_ai_title.setTextColor(resources.getColor(ColorIds.tabTitleSelected))
        } else if (id == HealthResourceIds.exclusiveTab) {
            setTypeImg(home = true)
            _icon_family_title.setTextColor(resources.getColor(ColorIds.tabTitleSelected))
        } else if (id == HealthResourceIds.myTab) {
            setTypeImg(my = true)
            _icon_my_title.setTextColor(resources.getColor(ColorIds.tabTitleSelected))
        }
    }

    /**
     * When CommonUtil.isBigApp() is true, the AI tab, its icon and title are hidden, titles use
     * the larger dimension and the bar gets the other background; otherwise the defaults set below
     * apply.
     */
    fun isBigApp() {
        val isBigApp = CommonUtil.isBigApp()
        var visibility = View.VISIBLE
        var sz: Int = DimenIds.tabTitleSize
        var background: Int = DrawableIds.bottomBarBackground
        if (isBigApp) {
            visibility = View.GONE
            sz = DimenIds.tabTitleSizeBig
            background = DrawableIds.bottomBarBackgroundBig
        }
        // getDimension returns pixels, so the size is passed as COMPLEX_UNIT_PX so that it is not
        // scaled a second time.
        _icon_home_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sz))
        _icon_news_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sz))
        _icon_family_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sz))
        _icon_my_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sz))
        _ai.visibility = visibility
        _ai_img.visibility = visibility
        _icon_ai_title.visibility = visibility
        _botoom_view.setBackgroundResource(background)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.activityMain)
        // On recreation the fragment manager restores the previous fragment on its own, so the
        // home fragment is loaded only when there is no saved state.
        if (savedInstanceState == null) loadFragment(HomeSixFrag())
        _initView()
        schemeState()
        isBigApp()
        // Registered after the views are bound, because events call performClick on those views;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
    }


    //生命周期方法
    override fun onDestroy() {
        super.onDestroy()
        // Guarded so that unregister is only called while this instance is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * lifecycleScope runs on the main thread, so performClick is safe whatever thread posted the
     * event, and the coroutine is cancelled if the activity is destroyed. Index 1 opens news and 3
     * opens exclusive; other values do nothing. With index 3 and childerIndex 5, the exclusive tab
     * is clicked after 800 ms and secondaryType is posted 800 ms later, about 1600 ms in all.
     * childerIndex 7 posts quaternaryType instead, and nothing is posted when the chosen type is
     * null.
     */
    @Subscribe
    fun onMessgeEvent(vo: TRAN_FRAG_VO?) {
        if (vo != null && vo.state) {
            lifecycleScope.launch {
                delay(800)
                if (vo.index == 1) {
                    _news.performClick()
                } else if (vo.index == 3) {
                    _exclusive.performClick()
                    val childerIndex = vo.childerIndex
                    if (childerIndex == 5 || childerIndex == 7) {
                        var typeVO: TYPE_VO? = null
                        if (childerIndex == 5) {
                            typeVO = ProductCatalogApi.secondaryType
                        } else {
                            typeVO = ProductCatalogApi.quaternaryType
                        }
                        if (typeVO != null) {
                            delay(800)
                            EventBus.getDefault().post(typeVO)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to the foreground, not just once, so both refreshes repeat each time.
     */
    override fun onStart() {
        super.onStart()
        ExclusiveUtils.initExclusiveRootType()
        ExtraEarnUtils.upExtraEarn()
    }

    /**
     * Makes two independent checks on ManagementStore state. Either one can schedule a delayed
     * coroutine that starts another activity.
     */
    fun schemeState() {
        if (ManagementStore.isLoading){
            val goodsId = ManagementStore.managementName
            // When this check passes, the fetch waits 800 ms and then runs only if the user is
            // logged in; when it fails, the else branch clears the pending flag and name so later
            // calls skip this block.
            if (CommonUtil.isStringEmpty(goodsId)){
                Logger.error("进入判断contentID:$goodsId")
                lifecycleScope.launch {
                    delay(800)
                    if (App.isLogin()) {
                        // onError is empty, so a failed fetch leaves the user on the main screen
                        // without any message.
                        ManagementStore.fetchInfo(goodsId, object : ApiCallbacks.CommonCallBack {
                            override fun onError(error: Throwable) {
                            }

                            override fun onSuccess(message: String) {
                                // A null parse result skips navigation. If isJoin is not 1, the
                                // intro screen opens with the management id. If it is 1, the
                                // joined-detail screen opens with the group id and fewer extras.
                                JsonParseUtil.parseObject(message, HEALTH_VO::class.java)?.let { vo ->
                                    if (CommonUtil.isStringEmpty(vo.managementID)){
                                        if (vo.isJoin != 1) {
                                            val intent = Intent(mContext, HealthCourseIntroActiv::class.java)
                                            intent.putExtra("MANAGEMENT_ID", vo.managementID)
                                            intent.putExtra(TranKV.IntentContent.TITLE, vo.contentTitle)
                                            intent.putExtra("IMAGE", vo.contentImg)
                                            intent.putExtra("BRIEF", vo.contentExplain)
                                            intent.putExtra("CONTENT", vo.contentDetail)
                                            intent.putExtra("RULE", vo.contentRule)
                                            mContext.startActivity(intent)
                                        } else {
                                            val intent = Intent(mContext, MyHealthSchemeJoinDetailActiv::class.java)
                                            intent.putExtra("GROUP_ID", vo.groupID)
                                            intent.putExtra(TranKV.IntentContent.TITLE, vo.contentTitle)
                                            intent.putExtra("IMAGE", vo.contentImg)
                                            intent.putExtra("BRIEF", vo.contentExplain)
                                            mContext.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        })
                    } else {
                        Logger.error("进入判断没有登录")
                    }
                }
            }else {
                ManagementStore.isLoading = false
                ManagementStore.managementName = ""
            }
        }
        // The flag and id are cleared inside the coroutine after the 800 ms delay, so the next
        // call does not open the detail screen again. If the activity is destroyed during the
        // delay, the coroutine is cancelled and the flag stays set.
        if (ManagementStore.isLoaded && HomeActiUtils.isHomeActiShowIconSmallState() != 0) {
            val activityId = ManagementStore.managementId
            lifecycleScope.launch {
                delay(800)
                ManagementStore.isLoaded = false
                ManagementStore.managementId = ""
                startActivity(Intent(mContext, HomeActiDetailActiv::class.java))
            }
        }
    }
}
