/*
 * Binds two kinds of health-scheme rows into one shared item layout: ContentAdapter takes
 * HEALTH_VO items and HomeContentAdapter takes COURSES_VO items, and the base adapter picks one
 * delegate per item through isForViewType. Each delegate fills in the title, a date range, a
 * sign-up count, a thumbnail, up to two tab labels and a button. The button's text, color and
 * background depend on whether the user has already joined. A tap opens HealthCourseIntroActiv for
 * an item not yet joined and MyHealthSchemeJoinDetailActiv for a joined one, passing item fields
 * as intent extras. isStateEnd is adapter-wide state that only ContentAdapter reads, and only when
 * its button is tapped.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.torvinia.health.App
import com.torvinia.health.ColorIds
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.StringIds
import com.torvinia.health.news.v6.ui.activ.HealthCourseIntroActiv
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeJoinDetailActiv
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.vo.HEALTH_VO
import com.torvinia.health.vo.COURSES_TAB_VO
import com.torvinia.health.vo.COURSES_VO
import app.health.tag.ToastUtil

/**
 *
 * 介绍:
 * 健康方案
 */
class HomeHealthCourseAdapter(context: Context, datas: List<Any>) :
    MultiItemTypeAdapter<Any>(context, datas) {

    /**
     * 课程是否已结束
     */
    var isStateEnd = false

    /**
     * Only the flag is stored and no rebind is requested. ContentAdapter's button listener reads
     * isStateEnd at tap time rather than at bind time, so rows already on screen follow the new
     * value anyway.
     */
    fun setCourseState(isStateEnd: Boolean) {
        this.isStateEnd = isStateEnd
    }

    /**
     * The two isForViewType checks match different types, so an item that is neither HEALTH_VO nor
     * COURSES_VO matches neither delegate registered here.
     */
    init {
        addItemViewDelegate(ContentAdapter())
        addItemViewDelegate(HomeContentAdapter())
    }

    /**
     * Renders HEALTH_VO items. As an inner class it reads the outer adapter's isStateEnd and
     * mContext directly.
     */
    inner class ContentAdapter() : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemHomeHealthCourse
        }

        override fun isForViewType(item: Any, position: Int): Boolean {

            return item is HEALTH_VO
        }

        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            val vo = t as HEALTH_VO
            // Only isJoin equal to 1 counts as joined. Any other value, such as 0, is treated as
            // new and gets the active button style.
            val isNew = vo.isJoin != 1
            val buttonColor = if (isNew) ColorIds.buttonTextActive else ColorIds.buttonTextDone
            // Only the not-joined label has a large-text variant, chosen when
            // CommonUtil.isBigApp() is true. The joined label is the same in both modes.
            val buttonText = if (isNew) {
                if (CommonUtil.isBigApp()) {
                    StringIds.joinLarge
                } else {
                    StringIds.join
                }

            } else {
                StringIds.joined
            }
            val buttonBg = if (isNew) DrawableIds.buttonBgActive else DrawableIds.buttonBgDone

            val infoList = vo.tabsList

            // At most the first two tabs are shown and any further tabs are ignored. A tab that is
            // absent leaves its text view empty.
            holder?.setText(HealthResourceIds.mTvExpertTab1, "")
            holder?.setText(HealthResourceIds.mTvExpertTab2, "")
            // Tab texts are written only when infoList is non-null and CommonUtil.isListEmpty
            // returns true for it. getOrNull keeps a one-entry list from throwing at index 1, so
            // tab 2 stays blank in that case.
            if (infoList != null && CommonUtil.isListEmpty(infoList)) {
                val tabs = infoList.getOrNull(0)
                if (tabs != null) {
                    holder?.setText(
                        HealthResourceIds.mTvExpertTab1,
                        tabs.tabsName
                    )
                }
                val tabs1 = infoList.getOrNull(1)
                if (tabs1 != null) {
                    holder?.setText(
                        HealthResourceIds.mTvExpertTab2,
                        tabs1.tabsName
                    )
                }
            }
            // Each setter's return value carries the next call in the chain. The date reads
            // "startDate 至 endDate", and a managementUser of 25 renders as "· 25人报名".
            holder?.setText(
                HealthResourceIds.mTvClassContentTitle, vo.contentTitle
            )
                ?.setText(
                    HealthResourceIds.mTvCourseDate,
                    vo.startDate + " 至 " + vo.endDate
                )
                ?.setText(
                    HealthResourceIds.mTvNumberTab1,
                    "· " + vo.managementUser + "人报名"
                )
                ?.setImagePictureRoundedAllCenterCro(
                    HealthResourceIds.mIvUrlAvatarTypeFollow,
                    vo.contentMiniImg
                )
                ?.setText(HealthResourceIds.mTvApply, buttonText)
                ?.setTextColorRes(HealthResourceIds.mTvApply, buttonColor)
                ?.setBackgroundRes(HealthResourceIds.mTvApply, buttonBg)
                ?.setOnClickListener(HealthResourceIds.mTvApply, View.OnClickListener { view: View ->
                    if (!App.canClick()) return@OnClickListener
                    // App.canClick() is checked first and drops the tap when it returns false. The
                    // end check then runs before the join check, so once isStateEnd is true
                    // neither screen opens, whatever isJoin holds.
                    if (isStateEnd) {
                        ToastUtil.show("健康解决方案已结束")
                        return@OnClickListener
                    }
                    // This uses the same isJoin rule as the button style. An item not yet joined
                    // opens the intro screen with its management ID, title, image, brief, detail
                    // and rule.
                    if (vo.isJoin != 1) {
                        val intent = Intent(mContext, HealthCourseIntroActiv::class.java)
                        intent.putExtra("MANAGEMENT_ID", vo.managementID)
                        intent.putExtra(TranKV.IntentContent.TITLE, vo.contentTitle)
                        intent.putExtra("IMAGE", vo.contentImg)
                        intent.putExtra("BRIEF", vo.contentExplain)
                        intent.putExtra("MANAGEMENT_ID", vo.managementID)
                        intent.putExtra("CONTENT", vo.contentDetail)
                        intent.putExtra("RULE", vo.contentRule)
                        mContext.startActivity(intent)
                    } else {
                        // A joined item opens the detail screen, which is keyed by GROUP_ID and
                        // also receives MANAGEMENT_ID.
                        val intent = Intent(
                            mContext,
                            MyHealthSchemeJoinDetailActiv::class.java
                        )
                        intent.putExtra("GROUP_ID", vo.groupID)
                        intent.putExtra(TranKV.IntentContent.TITLE, vo.contentTitle)
                        intent.putExtra("IMAGE", vo.contentImg)
                        intent.putExtra("BRIEF", vo.contentExplain)
                        intent.putExtra("MANAGEMENT_ID", vo.managementID)
                        mContext.startActivity(intent)
                    }
                })
                ?.setTextSizeRes(
                    HealthResourceIds.mTvNumberTab1, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvClassContentTitle, if (CommonUtil.isBigApp()) DimenIds.textSizeLarge else DimenIds.textSizeMedium
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvExpertTab1, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvExpertTab2, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvCourseDate, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeDate
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvApply, if (CommonUtil.isBigApp()) DimenIds.textSizeLarge else DimenIds.textSizeButton
                )
        }
    }

    /**
     * Renders COURSES_VO items in the same layout as ContentAdapter, reading their fields through
     * getter methods.
     */
    inner class HomeContentAdapter() : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemHomeHealthCourse
        }

        override fun isForViewType(item: Any, position: Int): Boolean {
            return item is COURSES_VO
        }

        override fun convert(holder: ViewHolder?, t: Any?, position: Int) {
            val vo = t as COURSES_VO
            // A groupID of "0" means not joined, and any other group ID counts as joined. Unlike
            // ContentAdapter, the not-joined label has no large-text variant.
            val isNew = vo.getGroupID().equals("0")
            val buttonColor = if (isNew) ColorIds.buttonTextActive else ColorIds.buttonTextDone
            val buttonText = if (isNew) StringIds.join else StringIds.joined
            val buttonBg = if (isNew) DrawableIds.buttonBgActive else DrawableIds.buttonBgDone

            val tabs2 = vo.getTabsList()
            holder?.setText(HealthResourceIds.mTvExpertTab1, "")
            holder?.setText(HealthResourceIds.mTvExpertTab2, "")
            // This follows the same tab rule as ContentAdapter. The casts to COURSES_TAB_VO? let a
            // missing index come through as null, but any entry that is present must be of that
            // type.
            if (tabs2 != null && CommonUtil.isListEmpty(tabs2)) {
                val tabsOne = tabs2.getOrNull(0) as COURSES_TAB_VO?

                if (tabsOne != null) {
                    holder?.setText(
                        HealthResourceIds.mTvExpertTab1,
                        tabsOne.getTabsName()
                    )
                }
                val tabsTwo = tabs2.getOrNull(1) as COURSES_TAB_VO?

                if (tabsTwo != null) {
                    holder?.setText(
                        HealthResourceIds.mTvExpertTab2,
                        tabsTwo.getTabsName()
                    )
                }
            }
            // The click listener is attached to mRlContent, so the whole content area responds to
            // taps, not only the mTvApply view that gets the button text and style.
            holder?.setText(
                HealthResourceIds.mTvClassContentTitle, vo.getContentTitle()
            )
                ?.setText(
                    HealthResourceIds.mTvCourseDate,
                    vo.getStartDate() + " 至 " + vo.getEndDate()
                )
                ?.setText(
                    HealthResourceIds.mTvNumberTab1,
                    "· " + vo.getManagementUser() + "人报名"
                )
                ?.setImagePictureRoundedAllCenterCro(
                    HealthResourceIds.mIvUrlAvatarTypeFollow,
                    vo.getContentMiniImg()
                )
                ?.setText(HealthResourceIds.mTvApply, buttonText)
                ?.setTextColorRes(HealthResourceIds.mTvApply, buttonColor)
                ?.setBackgroundRes(HealthResourceIds.mTvApply, buttonBg)
                ?.setOnClickListener(HealthResourceIds.mRlContent, View.OnClickListener { view: View? ->
                    if (!App.canClick()) return@OnClickListener
                    // isStateEnd is not read here, so an ended state does not block this row. For
                    // example, groupID "0" opens the intro screen, while groupID "12" opens the
                    // detail screen with GROUP_ID "12" and no MANAGEMENT_ID.
                    if (vo.getGroupID() == "0") {
                        val intent = Intent(mContext, HealthCourseIntroActiv::class.java)
                        intent.putExtra("MANAGEMENT_ID", vo.getManagementID())
                        intent.putExtra(TranKV.IntentContent.TITLE, vo.getContentTitle())
                        intent.putExtra("IMAGE", vo.getContentImg())
                        intent.putExtra("BRIEF", vo.getContentExplain())
                        intent.putExtra("CONTENT", vo.getContentDetail())
                        intent.putExtra("RULE", vo.getContentRule())
                        mContext.startActivity(intent)
                    } else {
                        val intent = Intent(mContext, MyHealthSchemeJoinDetailActiv::class.java)
                        intent.putExtra("GROUP_ID", vo.getGroupID())
                        intent.putExtra(TranKV.IntentContent.TITLE, vo.getContentTitle())
                        intent.putExtra("IMAGE", vo.getContentImg())
                        intent.putExtra("BRIEF", vo.getContentExplain())
                        mContext.startActivity(intent)
                    }
                })
                ?.setTextSizeRes(
                    HealthResourceIds.mTvNumberTab1, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvClassContentTitle, if (CommonUtil.isBigApp()) DimenIds.textSizeLarge else DimenIds.textSizeMedium
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvExpertTab1, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvExpertTab2, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeSmall
                )
                ?.setTextSizeRes(
                    HealthResourceIds.mTvCourseDate, if (CommonUtil.isBigApp()) DimenIds.textSizeMedium else DimenIds.textSizeDate
                ) ?.setTextSizeRes(
                    HealthResourceIds.mTvApply, if (CommonUtil.isBigApp()) DimenIds.textSizeLarge else DimenIds.textSizeButton
                )


        }
    }
}
