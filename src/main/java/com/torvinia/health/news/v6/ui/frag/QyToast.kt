/*
 * Shows a short toast, and does nothing for a null context or a null or empty text.
 */
package com.torvinia.health.news.v6.ui.frag

import android.content.Context
import android.widget.Toast

/**
 * Short toast with the given text.
 */
object QyToast {
    fun showText(context: Context?, text: CharSequence?) {
        if (context == null || text.isNullOrEmpty()) {
            return
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
