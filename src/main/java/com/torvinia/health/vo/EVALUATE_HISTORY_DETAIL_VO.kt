package com.torvinia.health.vo

/**
 * One dated result of a questionnaire; questionnaireDateTime keys its report page.
 */
data class EVALUATE_HISTORY_DETAIL_VO(
    var questionnaireID: String = "",
    var questionnaireTitle: String = "",
    var questionnaireDateTime: String = ""
)
