/*
 * Switches the chat view to the session at position, which must index sessionVOs: it resets paging
 * and messages, hides tip and guiding views, loads that session's history, then refreshes and
 * scrolls to the end.
 */
package com.torvinia.health.ui.activ

import android.view.View
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun switchSession(target: AIActiv, position: Int) {
  
    target._drawer.closeDrawers()
    target.chatHistoryPageNO = 1
    target.hasMoreData = true
    target.aiMessageVOs.clear()
    target._chats.adapter?.notifyDataSetChanged()
    target._tip.visibility = View.GONE
    target._guiding_q0.visibility = View.GONE
    target._guiding_q1.visibility = View.GONE
    target._guiding_q2.visibility = View.GONE
    target.curSessionId = target.sessionVOs[position].sessionId
    coroutineScope {
      val job1 = launch {
        target.fetchSessionChatHistory(position)
      }
      // Waiting here lets the refresh and scroll see the loaded history.
      job1.join()
      target._chats.adapter?.notifyDataSetChanged()
      
      target.msgAdapter.setChatGuidingQuesVisible(true)
      // Three nested posts push the scroll back by three message-queue passes, behind the queued
      // refresh.
      target._chats.post {
        target._chats.post {
          target._chats.post {
            target._chats.scrollToPosition(target.msgAdapter.itemCount - 1)
          }
        }
      }
    }
  }
