package com.torvinia.health.support;

import android.content.Context;

import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.db.DataHelper;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;
import com.torvinia.health.util.SysConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

/**
 * The old program's session for a test: its singletons (settings, database) bound to this test's
 * application, and its own login (LoginNET, as LoginAccountFragment runs it).
 */
public final class OldSession {
    private OldSession() {
    }

    /** Forgets the singletons an earlier test bound to its application; returns this test's settings, colour mode as the splash seeds it. */
    public static SysConfig fresh() {
        ReflectionHelpers.setStaticField(SysConfig.class, "sysConfig", null);
        ReflectionHelpers.setStaticField(DataHelper.class, "staticDB", null);
        ReflectionHelpers.setStaticField(RemindAlarmUtil.class, "sysConfig", null);
        SysConfig config = SysConfig.getConfig(RuntimeEnvironment.getApplication());
        config.setCustomConfig("colorMode", "ORANGE");
        return config;
    }

    /** Logs the seed account in, with the weight record the home screen asks for before its tabs open. */
    public static SysConfig logIn() {
        SysConfig config = fresh();
        Context app = RuntimeEnvironment.getApplication();
        assertTrue("old login", new LoginNET(app).login(Backend.PHONE, Backend.PASSWORD));
        new BLLUsrHaResult(app).edit(config.getUserID_(), 75, "65", "75");
        return config;
    }
}
