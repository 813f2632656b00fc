package com.torvinia.health.news.v6.ui.adapter

import android.content.Intent
import android.view.View
import com.torvinia.health.news.v6.ui.activ.TreasureDetailActivity
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO

/**
 * Tap on a tag row of the treasure box: opens the detail screen with the tag as TRAN_MODEL (that
 * tag is selected there among its siblings).
 */
class ChildrenClickListener(private val adapter: TreasureChildrenTypeAdapter, private val vo: CHILDREN_TAG_VO) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, TreasureDetailActivity::class.java)
        intent.putExtra("TRAN_MODEL", vo)
        v.context.startActivity(intent)
    }
}
