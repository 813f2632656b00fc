package com.torvinia.health.ui

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.GlideUtil

/**
 * One row of the five-organ regimen page: a paragraph of text, or, when text is null, the picture
 * at imgPath. An empty text gives an empty row that spaces entries apart.
 */
class ToolSolutionWuzangResultContent @JvmOverloads constructor(
    context: Context,
    text: String?,
    imgPath: String? = null
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        val pad = (8 * resources.displayMetrics.density).toInt()
        if (text != null) {
            addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.parseColor("#333333"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(pad * 2, pad, pad * 2, pad)
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        } else if (imgPath != null) {
            val image = ImageView(context).apply {
                adjustViewBounds = true
                setPadding(pad * 2, pad, pad * 2, pad)
            }
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            GlideUtil.loadImage(imgPath, image)
        }
    }
}
