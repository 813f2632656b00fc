/*
 * Callback for a points report that ignores failures and, on success, logs the server's reply at
 * error level.
 */
package com.torvinia.health.news.v6.util;

import app.health.tag.Logger;

import network.ApiCallbacks;

public final class EarnIttegralUtils$Companion$upSaveProfile$1 implements ApiCallbacks.ResponseCallback {
    @Override
    public void onError(Throwable t) {
        // 上报失败不做处理
    }

    @Override
    public void onSuccess(String result) {
        Logger.INSTANCE.error("积分上报---结果:" + result + "-->>>");
    }
}
