// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix): a hot-fix service is not rebuilt. This one keeps
// its settings and never loads a patch: every query reports that there is no new patch.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {
    /** The code a query reports when there is nothing to load. */
    public static final int CODE_REQ_NOUPDATE = 6;
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean debug;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setUsingEnhance(boolean enhance) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
        if (debug) Log.i("SophixManager", "initialized for version " + appVersion + " (patching not available)");
    }

    /** Asks for a new patch; the answer is always that there is none. */
    public void queryAndLoadNewPatch() {
        if (!initialized || listener == null) return;
        listener.onLoad(0, CODE_REQ_NOUPDATE, "no new patch", 0);
    }
}
