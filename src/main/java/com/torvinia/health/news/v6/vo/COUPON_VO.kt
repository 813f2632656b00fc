package com.torvinia.health.news.v6.vo

/**
 * As a data class, equality and copy cover all eleven fields, including activityGiftList.
 */
data class COUPON_VO(
    var id: Int, //	integer
    var couponCode: String, //	string
    var userSysId: Int, //	integer
    var activityId: Int, //	integer
    var isPush: Int, //	integer
    var pushFailReason: String, //	string
    var expireDateTime: String, //	string
    var createDateTime: String, //	string
    var updateDateTime: String, //	string
    var activityGiftList: List<ACTI_COUPON_VO>,
    var isExpire: Boolean
)
