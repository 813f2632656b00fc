/*
 * Marks the current question as shown, redraws the list, then seeds an empty answer for every
 * question ID.
 */
package com.torvinia.health.ui.activ

private fun ExaminationActiv.markFirstQuestionAndInitResults() {
    // 把显示位置传过去 notify 不然刷新不了
    courseQuestionChoiceQuestionVOs[curQuestionPosition].isShow = true
    _questions.post { _questions.adapter?.notifyDataSetChanged() }
    for (c in courseQuestionChoiceQuestionVOs) resultMap[c.itemID] = ""
}
