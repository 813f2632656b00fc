package com.torvinia.health.vo

/**
 * One questionnaire and a member's results of it, read by Gson from the questionnaire results
 * reply (data.list). questionnaireID "1" is the constitution test, which has its own report page.
 */
data class EVALUATE_HISTORY_VO(
    var questionnaireID: String = "",
    var questionnaireTitle: String = "",
    var questionnaireResultAVoList: List<EVALUATE_HISTORY_DETAIL_VO> = emptyList()
)
