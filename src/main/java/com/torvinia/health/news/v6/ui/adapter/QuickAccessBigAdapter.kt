/*
 * Lays out quick-access entries in rows of up to six slots, where each adapter item is itself a
 * list of QUICK_VO rather than a single entry. The one delegate accepts every item. Its convert
 * first sets slot visibility from the list size, then fills each present slot with a name, an
 * image, an id tag and a click handler that passes the tapped slot view to
 * QuickAccessClickUtils.itemOnClick. Slots beyond the list keep whatever was bound earlier but
 * stay hidden.
 */
package com.torvinia.health.news.v6.ui.adapter

import android.content.Context
import android.view.View
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.ui.adapter.base.ItemViewDelegate
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.ViewHolder
import com.torvinia.health.news.v6.util.QuickAccessClickUtils
import com.torvinia.health.news.v6.vo.QUICK_VO
import com.torvinia.health.news.v6.vo.REMIND_VO

class QuickAccessBigAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {
    init {
        addItemViewDelegate(ContentAdapter(context))
    }

    interface OnClickState {
        fun OnClickEditState(isEdit: Boolean, remindVo: REMIND_VO)
    }

    inner class ContentAdapter(var context: Context) : ItemViewDelegate<Any> {

        override fun getItemViewLayoutId(): Int = LayoutIds.itemQuickAccessBig

        override fun isForViewType(item: Any?, position: Int): Boolean = true

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            // The cast checks only that the item is a MutableList, because element types are
            // erased. A non-QUICK_VO element therefore fails only when its slot is filled below,
            // and a null item throws at this cast.
            val list = item as MutableList<QUICK_VO>
            if (list!=null){

                // Slot number follows list index. A list of 4 fills slots one to four and hides
                // five and six, keeping their space, so a reused row view shows none of the
                // previous row's entries. Entries past index 5 are never shown.
                listOf(HealthResourceIds.bigItemFirst, HealthResourceIds.bigItemSecond, HealthResourceIds.bigItemThird,
                    HealthResourceIds.bigItemFourth, HealthResourceIds.bigItemFifth, HealthResourceIds.bigItemSixth)
                    .forEachIndexed { index, slot -> holder?.setInVisible(slot, index < list.size) }
                // Index 0 fills the first slot. For an empty list getOrNull yields null, so the
                // block is skipped and the slot stays hidden by the pass above.
                list.getOrNull(0)?.apply {
                    holder?.setText(HealthResourceIds.bigNameFirst, name)
                        ?.setTag(HealthResourceIds.bigItemFirst, id)
                        ?.setImage(HealthResourceIds.bigImageFirst, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemFirst, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

                // Index 1 fills the second slot; a one-entry list skips this block.
                list.getOrNull(1)?.apply {
                    holder?.setText(HealthResourceIds.bigNameSecond, name)
                        ?.setTag(HealthResourceIds.bigItemSecond, id)
                        ?.setImage(HealthResourceIds.bigImageSecond, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemSecond, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

                // Index 2 feeds the third slot. With a list of 2 this is null, and the slot was
                // just set invisible.
                list.getOrNull(2)?.apply {
                    holder?.setText(HealthResourceIds.bigNameThird, name)
                        ?.setTag(HealthResourceIds.bigItemThird, id)
                        ?.setImage(HealthResourceIds.bigImageThird, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemThird, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

                // Index 3 feeds the fourth slot, which is the first one left empty in a row of
                // three.
                list.getOrNull(3)?.apply {
                    holder?.setText(HealthResourceIds.bigNameFourth, name)
                        ?.setTag(HealthResourceIds.bigItemFourth, id)
                        ?.setImage(HealthResourceIds.bigImageFourth, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemFourth, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

                // Index 4 feeds the fifth slot, which is filled only when the list has at least
                // five entries.
                list.getOrNull(4)?.apply {
                    holder?.setText(HealthResourceIds.bigNameFifth, name)
                        ?.setTag(HealthResourceIds.bigItemFifth, id)
                        ?.setImage(HealthResourceIds.bigImageFifth, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemFifth, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

                // Index 5 feeds the sixth slot and needs a list of at least six entries.
                list.getOrNull(5)?.apply {
                    holder?.setText(HealthResourceIds.bigNameSixth, name)
                        ?.setTag(HealthResourceIds.bigItemSixth, id)
                        ?.setImage(HealthResourceIds.bigImageSixth, img)
                        ?.setOnClickListener(HealthResourceIds.bigItemSixth, View.OnClickListener { view ->
                            QuickAccessClickUtils.itemOnClick(view!!)
                        })
                }

            }

        }
    }
}
