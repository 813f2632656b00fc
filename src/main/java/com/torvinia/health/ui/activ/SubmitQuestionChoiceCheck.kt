/*
 * Suspending alias that forwards choice-answer JSON to submitCourseQuestionChoiceQuestionCheck.
 */
package com.torvinia.health.ui.activ

suspend fun ExaminationActiv.submitQuestionChoiceCheck(jsonString: String) {
    submitCourseQuestionChoiceQuestionCheck(jsonString)
}
