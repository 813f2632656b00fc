/*
 * Lists groups to pick a participation identity from. Each row shows a round avatar, the group
 * name, a joined-member count and a checked or unchecked icon. One delegate claims every item and
 * casts it to COURSES_GROUP_VO, so other item types throw in convert. Selection comes from the
 * item's isSelected(), and nothing here changes it.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import app.health.tag.EmptyChecker
import com.torvinia.health.DimenIds
import com.torvinia.health.DrawableIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.vo.COURSES_GROUP_VO

/**
 *
 * 参与身份选择列表适配器
 */
class HealthSchemeJoinIdentitySelectdapter(
    context: Context,
    datas: List<Any>
) : MultiItemTypeAdapter<Any>(context, datas) {

    init {
        addItemViewDelegate(ContentAdapter())
    }

    inner class ContentAdapter : ItemViewDelegate<Any> {
        override fun isForViewType(vo: Any, position: Int): Boolean {
            return true
        }

        override fun getItemViewLayoutId(): Int {
            return LayoutIds.itemJoinIdentitySelect
        }

        override fun convert(holder: ViewHolder?, vo: Any, position: Int) {
            val boxVO = vo as COURSES_GROUP_VO
            val seletedIcon = if (boxVO.isSelected()) DrawableIds.checkedIdentity else DrawableIds.uncheckedIdentity
            // A member value of 12 gives "12人已加入", while a null member would be printed by the
            // template as the word null.
            var joinPeople: String? = "${boxVO.getMember()}人已加入"
            // When EmptyChecker.isEmpty2 reports the member empty, the count is dropped and the
            // fallback below shows "人已加入" with no number.
            if (EmptyChecker.isEmpty2(boxVO.getMember())) {
                joinPeople = null
            }
            holder?.setImageHeadCircle(R.id.head,boxVO.getUserPicture())
                ?.setText(R.id.title,boxVO.getGroupName() ?: "")
                ?.setText(R.id.content, joinPeople ?: "人已加入")
                ?.setImageRes(R.id.seleted_icon, seletedIcon)
                ?.setTextSizeRes(R.id.title,if(CommonUtil.isBigApp()) DimenIds.titleTextBig else DimenIds.titleText)
                ?.setTextSizeRes(R.id.content,if(CommonUtil.isBigApp()) DimenIds.identityContentTextBig else DimenIds.contentText)
        }
    }

}
