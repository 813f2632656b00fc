/*
 * Sends the text of the holder's _q0 view as a chat message; holder must be a ChatGuidingQuesVH.
 */
package com.torvinia.health.ui.activ

import androidx.recyclerview.widget.RecyclerView

suspend fun AIActiv.sendGuidingQuestion0(holder: RecyclerView.ViewHolder) {
    holder as AIActiv.MsgAdapter.ChatGuidingQuesVH
    val guiding = holder._q0.text.toString()
    chat(guiding)
}
