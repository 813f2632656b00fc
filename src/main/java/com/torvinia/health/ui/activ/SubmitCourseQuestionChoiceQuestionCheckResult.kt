/*
 * Suspending wrapper that passes a check reply unchanged to showCourseQuestionChoiceQuestionCheck.
 */
package com.torvinia.health.ui.activ

private suspend fun ExaminationActiv.submitCourseQuestionChoiceQuestionCheckResult(result: String) {
    showCourseQuestionChoiceQuestionCheck(result)
}
