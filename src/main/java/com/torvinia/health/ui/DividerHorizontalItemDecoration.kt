package com.torvinia.health.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of `space` dp after each item of a horizontal list except the last.
 */
class DividerHorizontalItemDecoration(
    context: Context,
    space: Float = 10f
) : RecyclerView.ItemDecoration() {
    private val spacePx = Math.round(space * context.resources.displayMetrics.density)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position < 0 || position >= (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, if (last) 0 else spacePx, 0)
    }
}
