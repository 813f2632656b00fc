/*
 * Reserves a gap to the right of each cell of a horizontal list except the last, and draws the
 * divider drawable in that gap, centred on the cell's height. getItemOffsets and onDraw both go
 * through hasDivider, so the reserved gap and the drawn divider belong to the same cells. The gap
 * width and divider height come from the drawable's intrinsic size when it is positive.
 */
package com.torvinia.health.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Joins the day cells of a horizontal clock-in list: the divider drawable fills the gap after each
 * cell except the last, centred on the cell's height. The gap is the drawable's own width.
 */
class DividerGroupClockInItemDecoration(
    context: Context,
    dividerRes: Int
) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerRes)
    private val density = context.resources.displayMetrics.density
    /**
     * Without a drawable or a positive intrinsic width, the gap is 12 dp, for example 36 px at
     * density 3.
     */
    private val widthPx = divider?.intrinsicWidth?.takeIf { it > 0 } ?: Math.round(12 * density)
    /**
     * The fallback height is one dp, but at least 1 px.
     */
    private val heightPx = divider?.intrinsicHeight?.takeIf { it > 0 } ?: Math.max(1, Math.round(density))

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position (below 0), the last item, and every item when there is no
        // adapter all get no divider.
        return position >= 0 && position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, if (hasDivider(parent, view)) widthPx else 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no drawable, the gaps are still reserved but left empty.
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val left = Math.round(child.right + child.translationX)
            // Adds translation so the divider follows an animating cell; for example, a 60 px cell
            // with a 3 px divider gives top = cell top + 28.
            val top = Math.round(child.top + child.translationY) + (child.height - heightPx) / 2
            d.setBounds(left, top, left + widthPx, top + heightPx)
            d.draw(c)
        }
    }
}
