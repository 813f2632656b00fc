package com.torvinia.health.news.v6.ui.frag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSeconTypeAdapter
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter
import com.torvinia.health.news.v6.vo.TYPE_VO

/**
 * Tap on a first-level category of ThreeLevelClassFrag: the tapped type becomes the only selected
 * one, its children fill the second-level row and the data list reloads. Tapping the selected type
 * does nothing.
 */
class TypeItemClickListener(
    private val adapter: ExclusiveSeconTypeAdapter,
    private val owner: ThreeLevelClassFrag
) : MultiItemTypeAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val model = adapter.datas[position] as TYPE_VO
        if (model.isSelect) {
            return
        }
        owner.selectType?.isSelect = false
        model.isSelect = true
        owner.selectType = model
        adapter.notifyDataSetChanged()
        // The second-level row is rebuilt first, because the loaders read twoTypeSelect.
        owner.setTwoType()
        owner.setData()
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
