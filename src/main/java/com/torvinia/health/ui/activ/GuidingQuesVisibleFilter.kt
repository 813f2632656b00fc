/*
 * A predicate that is true only for messages whose mode equals -10.
 */
package com.torvinia.health.ui.activ

import com.torvinia.health.vo.AI_MESSAGE_VO

internal object GuidingQuesVisibleFilter : (AI_MESSAGE_VO) -> Boolean {
    override fun invoke(it: AI_MESSAGE_VO): Boolean {
        return it.mode == -10
    }
}
