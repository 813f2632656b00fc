/*
 * Draws a light grey line under each item of a vertical list except the last. getItemOffsets
 * reserves a band of topPx + line height + bottomPx below each such item. onDraw paints the line
 * topPx below the item's bottom, across the list width minus its padding and the start and end
 * margins. Both methods use hasLine, so the band and the line appear for the same items.
 */
package com.torvinia.health.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a thin line under each item of a vertical list except the last, inset by marginStart and
 * marginEnd from the list's sides, with top and bottom space around the line (all in dp).
 */
class DividerVerticalItemDecoration(
    context: Context,
    marginStart: Float = 15f,
    marginEnd: Float = 15f,
    top: Float = 0f,
    bottom: Float = 0f
) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    /**
     * The horizontal insets stay as Float because they go straight into drawRect; only the
     * vertical sizes are rounded to whole pixels for the offsets.
     */
    private val startPx = marginStart * density
    private val endPx = marginEnd * density
    private val topPx = Math.round(top * density)
    private val bottomPx = Math.round(bottom * density)
    /**
     * The line is half a dp, but at least 1 px: density 1 gives round(0.5) = 1, and density 3
     * gives round(1.5) = 2.
     */
    private val heightPx = Math.max(1, Math.round(density * 0.5f))
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    private fun hasLine(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Items with no adapter position (below 0), the last item, and every item when there is no
        // adapter get no line.
        return position >= 0 && position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasLine(parent, view)) topPx + heightPx + bottomPx else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + startPx
        val right = parent.width - parent.paddingRight - endPx
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasLine(parent, child)) continue
            // Adds translationY so the line moves with an animating item.
            val y = child.bottom + child.translationY + topPx
            c.drawRect(left, y, right, y + heightPx, paint)
        }
    }
}
