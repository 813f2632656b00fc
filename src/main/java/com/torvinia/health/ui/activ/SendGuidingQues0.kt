/*
 * Sends the holder's first guiding-question text through chat; any other holder type fails the
 * cast.
 */
package com.torvinia.health.ui.activ

import androidx.recyclerview.widget.RecyclerView

internal suspend fun AIActiv.sendGuidingQues0(holder: RecyclerView.ViewHolder) {
    chat((holder as AIActiv.MsgAdapter.ChatGuidingQuesVH)._q0.text.toString())
}
