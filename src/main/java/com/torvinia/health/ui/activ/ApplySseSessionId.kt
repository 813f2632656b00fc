/*
 * Parses an SSE result into the shared holder and stores its session id on the activity, empty
 * when none.
 */
package com.torvinia.health.ui.activ

import app.util.JsonParseUtil
import com.torvinia.health.vo.AI_SSE_VO
import kotlin.jvm.internal.Ref

internal fun applySseSessionId(activity: AIActiv, aiSSEVO: Ref.ObjectRef<AI_SSE_VO?>, result: String) {
    aiSSEVO.element = JsonParseUtil.parseAiSseVo(result)
    activity.curSessionId = aiSSEVO.element?.sessionId.orEmpty()
  }
