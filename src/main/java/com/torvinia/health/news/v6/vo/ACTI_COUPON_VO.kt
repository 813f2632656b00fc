/*
 * Mutable data holder for an activity coupon record; isShowMore is the only field with a default,
 * which is false.
 */
package com.torvinia.health.news.v6.vo

data class ACTI_COUPON_VO(
    var id: Int,
    var activityId: Int,
    var mjBase: Int,
    var mjDeduction: Int,
    var num: Int,
    var name: String,
    var rule: String,
    var productId: String,
    var createDateTime: String,
    var updateDateTime: String,
    var isShowMore: Boolean = false
)
