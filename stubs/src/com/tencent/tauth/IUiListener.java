// Stand-in for the QQ Connect SDK (com.tencent.tauth): how a QQ sign-in, share or query ends.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
