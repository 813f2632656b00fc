/*
 * Undoes a selection: clicking a selected AI tag moves it from selectTags back into models, and
 * the all tag returns every selected tag. Both adapters are refreshed and the description is
 * updated. Unlike the unselected-list listener, this one never creates the popup.
 */
package com.torvinia.health.news.v6.ui.activ

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO

import java.util.Objects

class SelectAiTagClickListener(private val selectTags: MutableList<CLIENT_TAG_VO>,
                               private val activ: AddClientActiv,
                               private val models: MutableList<CLIENT_TAG_VO>,
                               private val selectModels: MutableList<CLIENT_TAG_VO>,
                               private val tagType: Int,
                               private val hintTextView: TextView,
                               private val showRecycler: RecyclerView) : MultiItemTypeAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

        // The iterator opened at position lets remove() drop the clicked tag. An out-of-range
        // position throws.
        val aiTags = selectTags?.listIterator(position)
        val aiTag = aiTags?.next()


        // The all tag puts every selected tag, in their selected order, in front of models, then
        // empties selectTags.
        if (Objects.equals(aiTag?.id, activ.tagAllId)) {
            // Every selected tag, including the all tag, is unmarked before being moved.
            for (tag in selectTags) {
                tag.isAdd = false
            }
            models.addAll(0, selectTags)
            selectTags.clear()
        } else {
            aiTag?.isAdd = false
            aiTags?.remove()
            // The tag is appended rather than restored to its old place. For example, models [A]
            // with selectTags [B, C], after clicking C, become models [A, C] and selectTags [B].
            models.add(aiTag!!)
        }

        activ.normalAITagAdapter?.notifyDataSetChanged()
        activ.selectAITagAdapter?.notifyDataSetChanged()
        // The description is given selectModels, not selectTags.
        activ.changeAiTagsDesc(models, selectModels, tagType, hintTextView, showRecycler)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

}
