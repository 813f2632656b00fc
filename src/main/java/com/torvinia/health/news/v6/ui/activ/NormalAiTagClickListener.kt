/*
 * Moves a clicked AI tag from the unselected list models into selectModels, and the all tag moves
 * every tag. It then refreshes the unselected adapter. On first use it creates the selected-tags
 * popup, and otherwise refreshes that popup. Last, it updates the tag description.
 */
package com.torvinia.health.news.v6.ui.activ

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO

import java.util.Objects

class NormalAiTagClickListener(private val models: MutableList<CLIENT_TAG_VO>,
                               private val activ: AddClientActiv,
                               private val selectModels: MutableList<CLIENT_TAG_VO>,
                               private val tagType: Int,
                               private val hintTextView: TextView,
                               private val showRecycler: RecyclerView) : MultiItemTypeAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // listIterator(position) followed by next() yields the item at position and lets remove()
        // drop exactly that element. A position equal to the size fails on next().
        val aiTags = models?.listIterator(position)
        val aiTag = aiTags?.next()
        // Selected tags go first, then all of models, including the all tag itself, are marked
        // added. For example, models [All, A, B] with selected [C] become selectModels [C, All, A,
        // B] and an empty models.
        if (Objects.equals(aiTag?.id, activ.tagAllId)) {//选择了全部
            models.addAll(0, selectModels)
            for (tag in models) {
                tag.isAdd = true
            }
            selectModels.clear()
            selectModels.addAll(models)
            models.clear()
        } else {//正常选择
            aiTag?.isAdd = true
            aiTags?.remove()
            selectModels.add(aiTag!!)
        }
        activ.normalAITagAdapter?.notifyDataSetChanged()
        // A null adapter means the popup does not exist yet, so it is built from the current
        // lists.
        if (activ.selectAITagAdapter == null) {
            activ.showPopuAITagsSelectTag(models, selectModels, tagType, hintTextView, showRecycler)
        } else {
            activ.selectAITagAdapter?.notifyDataSetChanged()
        }
        activ.changeAiTagsDesc(models, selectModels, tagType, hintTextView, showRecycler)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

}
