package com.torvinia.health.news.v6.util;

import app.api.PointsApi;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.torvinia.health.App;

public final class ExtraEarnUtils {
    public static final int $stable = 0;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void upExtraEarn() {
            // isStringEmpty returns true for a non-empty token, so extra points are requested only
            // for a logged-in user with a token.
            if (CommonUtil.isStringEmpty(App.INSTANCE.getUser().getUserToken())) {
                PointsApi.INSTANCE.fetchExtraPoints(new ExtraEarnUtils$Companion$upExtraEarn$1());
            }
        }
    }
}
