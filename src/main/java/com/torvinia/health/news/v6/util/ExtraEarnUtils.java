/*
 * Reports extra earned points through PointsApi when the current user has a token. Failures are
 * ignored, and the reply is logged on success.
 */
package com.torvinia.health.news.v6.util;

import app.api.PointsApi;
import app.health.tag.Logger;

import network.ApiCallbacks;

import com.torvinia.health.App;

public final class ExtraEarnUtils {
    public static final int $stable = 0;

    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as ExtraEarnUtils.x(). */
    public static void upExtraEarn() {
        Companion.upExtraEarn();
    }


    public static final class Companion {
        private Companion() {
        }

        public final void upExtraEarn() {
            // isStringEmpty returns true for a non-empty string, so the request is sent only when
            // the token has content; a null or empty token sends nothing.
            if (CommonUtil.isStringEmpty(App.INSTANCE.getUser().getUserToken())) {
                PointsApi.INSTANCE.fetchExtraEarnPoints(new ApiCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Throwable t) {
                        // 上报失败不做处理
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.INSTANCE.error("额外积分上报---结果:" + result + "-->>>");
                    }
                });
            }
        }
    }
}
