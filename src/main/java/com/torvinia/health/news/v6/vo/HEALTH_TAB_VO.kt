/*
 * Plain mutable record of one tab: name, ID, update time and URL.
 */
package com.torvinia.health.news.v6.vo

data class HEALTH_TAB_VO(
    var tabsName: String,
    var ID: String,
    var UpdateDateTime: String,
    var TabsUrl: String
)
