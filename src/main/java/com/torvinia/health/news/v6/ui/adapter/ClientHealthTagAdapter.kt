/*
 * Renders selectable health tags with two delegates chosen by item type: CLIENT_HEALTH_VO rows use
 * ly_lp1 and CLIENT_TAG_VO rows use item_client_tag. Both delegates read the adapter's shared
 * flags at bind time. isVisiState controls the check or add icon, and isVisiTOtherTopState
 * controls newt_img on tag rows only. Each chip's own isAdd flag picks the selected or unselected
 * text colour, background and icon.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO

class ClientHealthTagAdapter(context: Context, datas: List<Any?>) : MultiItemTypeAdapter<Any?>(context, datas) {

    /**
     * Controls ic_img visibility in both row types. Init sets it to true, so the icon shows until
     * setVisState(false) is called.
     */
    var isVisiState = false
    /**
     * Only ContentOtherAdapter reads this flag, so it affects CLIENT_TAG_VO rows alone. Its
     * default of false hides newt_img.
     */
    var isVisiTOtherTopState = false

    init {
        addItemViewDelegate(ContentAdapter(context))
        addItemViewDelegate(ContentOtherAdapter(context))
        // Set after the delegates are registered. Because they read the flag only inside convert,
        // this order does not change what they see.
        isVisiState = true
    }

    fun setVisState(isVisiState: Boolean) {
        this.isVisiState = isVisiState
    }

    fun setVisiOtherTopState(isVisiTOtherTopState: Boolean) {
        this.isVisiTOtherTopState = isVisiTOtherTopState
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int = R.layout.ly_lp1

        /**
         * Matching by runtime type lets one data list mix both value classes, with each element
         * routed to the delegate whose check accepts it.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean = item is CLIENT_HEALTH_VO

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            val vo = o as CLIENT_HEALTH_VO

            val isAdd = vo.isAdd

            // When isAdd is true, the chip gets the selected style: on-primary text, the circle
            // select background and the check icon. When false, it gets the tag text colour, the
            // plain select background and the add icon.
            val textColor = if (isAdd) {
                R.color.news_text_on_primary
            } else {
                R.color.news_tag_text_color
            }

            val bgRes = if (isAdd) {
                R.drawable.news_shape_circle_select_bg
            } else {
                R.drawable.news_shape_select_btn_bg
            }

            val imgRes = if (isAdd) {
                R.drawable.ic_check_3x
            } else {
                R.drawable.ic_add_3x
            }

            holder?.setText(R.id.ly_c1, vo.hlthTagName)
                ?.setTextColorRes(R.id.ly_c1, textColor)
                ?.setBackgroundRes(R.id.ly_c1, bgRes)
                ?.setImageResource(R.id.ic_img, imgRes)
                ?.setVisible(R.id.ic_img, isVisiState)

                ?.setTextSizeRes(R.id.ly_c1, if (CommonUtil.isBigApp()) R.dimen.text_size_big_tag else R.dimen.text_size_name)
        }
    }

    inner class ContentOtherAdapter(var context: Context) : ItemViewDelegate<Any?> {

        override fun getItemViewLayoutId(): Int = R.layout.item_client_tag

        /**
         * Accepts only CLIENT_TAG_VO, so this delegate and ContentAdapter never claim the same
         * item.
         */
        override fun isForViewType(item: Any?, position: Int): Boolean = item is CLIENT_TAG_VO

        override fun convert(holder: ViewHolder?, o: Any?, position: Int) {
            val vo = o as CLIENT_TAG_VO

            val isAdd = vo.isAdd

            val textColor = if (isAdd) {
                R.color.news_text_on_primary
            } else {
                R.color.news_tag_text_color
            }

            val bgRes = if (isAdd) {
                R.drawable.news_shape_circle_select_bg
            } else {
                R.drawable.news_shape_select_btn_bg
            }

            val imgRes = if (isAdd) {
                R.drawable.ic_check_3x
            } else {
                R.drawable.ic_add_3x
            }

            // Same styling as the health rows, except that the label comes from tagName and this
            // row also toggles newt_img from isVisiTOtherTopState.
            holder?.setText(R.id.ly_c1, vo.tagName)
                ?.setTextColorRes(R.id.ly_c1, textColor)
                ?.setBackgroundRes(R.id.ly_c1, bgRes)
                ?.setImageResource(R.id.ic_img, imgRes)
                ?.setVisible(R.id.ic_img, isVisiState)
                ?.setVisible(R.id.newt_img, isVisiTOtherTopState)

                ?.setTextSizeRes(
                    R.id.ly_c1,
                    if (CommonUtil.isBigApp()) R.dimen.text_size_big_tag else R.dimen.text_size_name
                )
        }
    }
}
