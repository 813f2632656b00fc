/*
 * Submits pre-booking evaluation JSON together with the activity's current userID.
 */
package com.torvinia.health.ui.activ

suspend fun ExaminationActiv.submitEvaluationResultBeforeBookingFromJson(jsonString: String) {
    submitEvaluationResultBeforeBooking(jsonString, userID)
}
