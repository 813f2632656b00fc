package com.torvinia.health.news.v6.ui.frag

import app.api.SignInApi

/**
 * 获取签到信息
 *
 * @param frag 六版首页页面
 */
fun refreshDataSignIn(frag: HomeSixFrag) {
    // Results are handled by RefreshDataSignInAction, built around this page.
    SignInApi.getSignInInfo(RefreshDataSignInAction(frag))
}
