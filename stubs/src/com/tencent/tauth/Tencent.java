// Stand-in for the QQ Connect SDK (com.tencent.tauth): sign-in and share services are not rebuilt. This one
// keeps the session (token, open id) it is given; sign-in and share report that QQ is not available, and a
// sign-in result that reaches onActivityResultData is handed to the listener as QQ would hand it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The error code reported when QQ cannot be reached on this device. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return ERROR_QQ_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    private static void notAvailable(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", null));
            }
        });
    }

    /**
     * Hands a QQ activity result to the listener: a cancelled result as onCancel, a reply as onComplete
     * with its JSON, a reply that is not JSON as onError. Returns false when the request code is not QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_APPBAR) return false;
        if (listener == null) return true;
        String reply = data == null ? null : data.getStringExtra(Constants.KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || reply == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(reply));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "the reply is not JSON", reply));
        }
        return true;
    }
}
