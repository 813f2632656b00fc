package com.torvinia.health.news.v6.ui.adapter

import android.content.Intent
import android.view.View
import com.torvinia.health.news.v6.ui.activ.TreasureDetailActivity
import com.torvinia.health.news.v6.vo.CHILDREN_VO

/**
 * Tap on a category head row of the treasure box: opens its detail screen with the category as
 * TRAN_MODEL (the first tag is preselected there).
 */
class HeadClickListener(private val adapter: TreasureChildrenTypeAdapter, private val vo: CHILDREN_VO) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, TreasureDetailActivity::class.java)
        intent.putExtra("TRAN_MODEL", vo)
        v.context.startActivity(intent)
    }
}
