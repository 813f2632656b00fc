/*
 * Submits evaluation JSON together with the activity's current questionnaireID.
 */
package com.torvinia.health.ui.activ

suspend fun ExaminationActiv.submitEvaluationResultFromJson(jsonString: String) {
    submitEvaluationResult(jsonString, questionnaireID)
}
