// Stand-in for the QQ Connect SDK (com.tencent.connect.common): request codes and reply keys.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_APPBAR = 10102;
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_EXPIRES_IN = "expires_in";
    public static final String PARAM_OPEN_ID = "openid";
    /** The intent extra a sign-in result carries its JSON reply in. */
    public static final String KEY_RESPONSE = "key_response";

    private Constants() {
    }
}
