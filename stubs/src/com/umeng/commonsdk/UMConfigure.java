// Stand-in for Umeng's common SDK (com.umeng.commonsdk): see com.umeng.analytics.MobclickAgent. Set-up is
// accepted; there is no analytics service to start.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
