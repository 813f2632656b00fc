package com.torvinia.health.news.v6.ui.adapter

import android.view.View
import com.torvinia.health.news.v6.vo.REMIND_VO

/**
 * Tap on a reminder row: hands the row's REMIND_VO to the adapter's OnClickState, if one is set.
 */
class RemindsClickListener(private val adapter: RemindsListAdapter, private val vo: REMIND_VO) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.mOnClickState?.OnClickEditState(true, vo)
    }
}
