package com.torvinia.health.vo

/**
 * One question of a questionnaire and its options, read by Gson from data.list or built by
 * ExaminationActiv. itemType "1" is single choice and "2" multiple choice; isShow marks the
 * question on screen. Every field has a default, so a field missing from the reply stays empty.
 */
data class COURSE_QUESTION_CHOICE_QUESTION_VO(
    var itemID: String = "",
    var order: String = "",
    var guizhengItem: String = "",
    var itemType: String = "",
    var itemTitle: String = "",
    var isRequired: String = "",
    var remark1: String = "",
    var optionList: List<COURSE_QUESTION_CHOICE_QUESTION_CHOICE_VO> = emptyList(),
    var remark2: String = "",
    var isShow: Boolean = false
)
