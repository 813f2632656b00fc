/*
 * Mutable record of one content entry: titles, images, dates and a join flag, with tabsList
 * nesting HEALTH_TAB_VO records.
 */
package com.torvinia.health.news.v6.vo

/**
 * Generated equals and hashCode cover every field, so changing any var or list changes both.
 */
data class HEALTH_VO(
    var contentDetail: String,
    var contentExplain: String,
    var contentImg: String,
    var contentMiniImg: String,
    var contentRule: String,
    var contentTitle: String,
    var endDate: String,
    var groupID: String,
    var isJoin: Int,
    var managementDay: String,
    var managementID: String,
    var managementUser: String,
    var startDate: String,
    var tabsIds: List<Any>,
    var tabsList: MutableList<HEALTH_TAB_VO>,
    var updateDateTime: String
)
