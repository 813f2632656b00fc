package com.torvinia.health.news.v6.ui.frag

import app.api.SignInApi

/**
 * 获取签到信息
 *
 * @param frag 六版首页页面
 */
fun refreshDataSignIn(frag: HomeSixFrag) {
    // The day's tip is shown in the head card by HomeSixFragDailyTipCallback, built around this page.
    SignInApi.getTipsByDay(HomeSixFragDailyTipCallback(frag))
}
