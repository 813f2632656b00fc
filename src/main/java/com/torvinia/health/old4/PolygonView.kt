/*
 * Draws a radar chart. onDraw takes n as the larger of the label and value counts, draws three
 * concentric n-gons with spokes and labels, then fills a polygon whose vertices lie at value/100
 * of the radius along each spoke. The setters copy their input and invalidate, so they may be
 * called in any order. A missing label is drawn as empty text and a missing value as 0. The score
 * is drawn at the centre even when the chart itself is skipped.
 */
package com.torvinia.health.old4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Radar chart of the health H value: one axis per label (setData), each value (setValueData,
 * 0 to 100) drawn as a point on its axis, and the overall score (setScore) in the centre.
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var labels: List<String> = emptyList()
    private var values: List<Double> = emptyList()
    private var score: String = ""

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#CCCCCC")
        strokeWidth = 2f
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#802A6FDB")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.scaledDensity
    }
    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2A6FDB")
        textAlign = Paint.Align.CENTER
        textSize = 28f * resources.displayMetrics.scaledDensity
        isFakeBoldText = true
    }

    fun setData(data: List<String>) {
        // toList makes a copy, so changes to the caller's list appear only after setData is called
        // again.
        labels = data.toList()
        invalidate()
    }

    fun setValueData(data: List<Double>) {
        values = data.toList()
        invalidate()
    }

    fun setScore(value: String) {
        score = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = maxOf(labels.size, values.size)
        val cx = width / 2f
        val cy = height / 2f
        // Two text sizes are kept free around the chart for the labels. A 600x400 view with 42px
        // text gives 200 - 84 = 116.
        val radius = min(width, height) / 2f - textPaint.textSize * 2
        // With fewer than three axes there is no polygon to draw, and a too-small view gives a
        // non-positive radius. Either case skips the chart and leaves only the score.
        if (n >= 3 && radius > 0) {
            fun point(i: Int, r: Float): Pair<Float, Float> {
                // Axis 0 points straight up at -π/2. Because screen y grows downward, the other
                // axes follow clockwise; n = 4 puts them at the top, right, bottom and left.
                val angle = -Math.PI / 2 + 2 * Math.PI * i / n
                return Pair(cx + (r * cos(angle)).toFloat(), cy + (r * sin(angle)).toFloat())
            }
            // Three rings and the axes.
            for (ring in 1..3) {
                val path = Path()
                for (i in 0 until n) {
                    // The rings lie at one third, two thirds and the full radius.
                    val (x, y) = point(i, radius * ring / 3)
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()
                canvas.drawPath(path, gridPaint)
            }
            for (i in 0 until n) {
                val (x, y) = point(i, radius)
                canvas.drawLine(cx, cy, x, y, gridPaint)
                // Each label sits one text size beyond its spoke's end. Adding a third of the text
                // size to the baseline roughly centres the text on that point.
                val (lx, ly) = point(i, radius + textPaint.textSize)
                canvas.drawText(labels.getOrElse(i) { "" }, lx, ly + textPaint.textSize / 3, textPaint)
            }
            // The values, clamped to 0..100.
            val area = Path()
            for (i in 0 until n) {
                // Out-of-range values are pinned: 150 lands on the outer ring and -20 at the
                // centre.
                val v = values.getOrElse(i) { 0.0 }.coerceIn(0.0, 100.0)
                val (x, y) = point(i, (radius * v / 100).toFloat())
                if (i == 0) area.moveTo(x, y) else area.lineTo(x, y)
            }
            area.close()
            canvas.drawPath(area, areaPaint)
        }
        // The score's baseline is lowered by a third of its text size so the text sits roughly
        // centred on the middle of the view.
        canvas.drawText(score, cx, cy + scorePaint.textSize / 3, scorePaint)
    }
}
