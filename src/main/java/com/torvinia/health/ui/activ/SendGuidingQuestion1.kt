/*
 * Sends the text of the holder's _q1 view as a chat message; holder must be a ChatGuidingQuesVH.
 */
package com.torvinia.health.ui.activ

import androidx.recyclerview.widget.RecyclerView

suspend fun AIActiv.sendGuidingQuestion1(holder: RecyclerView.ViewHolder) {
    holder as AIActiv.MsgAdapter.ChatGuidingQuesVH
    val guiding = holder._q1.text.toString()
    chat(guiding)
}
