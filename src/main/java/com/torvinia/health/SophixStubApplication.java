/*
 * Application that sets up Sophix hot-patching before the app itself runs. attachBaseContext calls
 * initSophix, which reads the app's version name, passes it to SophixManager along with the
 * logging settings, and then initialises it. The annotation on RealApplicationStub names App as
 * the application Sophix starts.
 */
package com.torvinia.health;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    public final String TAG = "SophixStubApplication";

    // 指向真正的Application
    @Keep
    @SophixEntry(com.torvinia.health.App.class)
    public static class RealApplicationStub {

    }

    /**
     * 初始化阿里热更新
     */
    public final void initSophix() {
        // Stays "0.0.0" if the package lookup throws; the exception is dropped and setup goes on.
        String version = "0.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        //热更新配置
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setUsingEnhance(true)
                .setAppVersion(version)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(true)//设置日志
                .setEnableFullLog()//设置日志
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // 补丁加载回调通知
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 1: 加载成功; 12: 预加载成功，重启后生效
                        if (code == 1) {
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first because getPackageManager in initSophix needs the base context to be
        // attached.
        super.attachBaseContext(base);
        //初始化阿里热更新
        initSophix();
    }
}
