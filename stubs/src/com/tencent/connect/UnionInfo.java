// Stand-in for the QQ Connect SDK (com.tencent.connect): asks QQ for a signed-in user's union id. The QQ
// service is not rebuilt, so the question is answered with an error unless the session holds a token.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(final IUiListener listener) {
        if (listener == null) return;
        final UiError error = token == null || !token.isSessionValid()
                ? new UiError(-1, "not signed in to QQ", null)
                : new UiError(-2, "the QQ service is not available", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
