package com.torvinia.health.vo

/**
 * One entry of the reply to a saved questionnaire, read by Gson from data.list: the questionnaire's
 * name and ID, which open its report. Missing fields stay empty.
 */
data class EVALUATE_RESULT_VO(
    var questionnaire: String = "",
    var questionnaireID: String = ""
)
