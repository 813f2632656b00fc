// Stand-in for Umeng analytics (com.umeng.analytics). The served com.umeng.umsdk:common (9.5.6, 9.8.9) compiles,
// but its classes fail the JVM's bytecode verifier, so the app could not run off a device. Analytics is a service
// that is not rebuilt: page and session calls are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
