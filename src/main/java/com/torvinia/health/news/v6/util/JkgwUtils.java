/*
 * Finds out, through up to two GzzxApi requests keyed by the user's phone, whether the current
 * user has the service, and reports the answer through an OnisJkgwState callback. A true answer is
 * cached in the static isCurrentJkgwState flag, so later checks answer at once with no network; a
 * false answer is never cached, so each later check repeats the requests. The permission request
 * runs first and decides whether the checkJkgw request is needed. Answers taken from the second
 * response, or from a "1" in the first, are also passed to RcordUtils.tipExclusiveRcord as "1" or
 * "0".
 */
package com.torvinia.health.news.v6.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.api.GzzxApi;
import app.health.tag.JsonParseUtil;
import app.health.tag.Logger;

import com.torvinia.health.App;

import network.ApiCallbacks;

public final class JkgwUtils {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as JkgwUtils.x(). */
    public static boolean isCurrentJkgwState() {
        return Companion.isCurrentJkgwState();
    }

    public static void isJkgwState(Companion.OnisJkgwState onisJkgw) {
        Companion.isJkgwState(onisJkgw);
    }

    public static void setCurrentJkgwState(boolean state) {
        Companion.setCurrentJkgwState(state);
    }

    /**
     * Cache of a positive answer; only the success paths below or setCurrentJkgwState set it, and
     * it stays true until something sets it back.
     */
    public static boolean isCurrentJkgwState;

    public static final class Companion {
        private Companion() {
        }

        public final boolean isCurrentJkgwState() {
            return JkgwUtils.isCurrentJkgwState;
        }

        public final void setCurrentJkgwState(boolean isCurrentJkgwState) {
            JkgwUtils.isCurrentJkgwState = isCurrentJkgwState;
        }

        /**
         * Receives the final answer; in the cached and no-request paths it runs on the caller's
         * thread before isJkgwState returns.
         */
        public interface OnisJkgwState {
            void onSucess(boolean state);
        }

        // Checks the permission first; if it is not granted, falls back to the second service check
        public final void isJkgwState(final OnisJkgwState onisJkgw) {
            // The phone is held in a Ref.ObjectRef so both nested anonymous callbacks read the
            // same captured holder.
            Ref.ObjectRef phone = new Ref.ObjectRef();
            Intrinsics.checkNotNullParameter(onisJkgw, "onisJkgw");
            // A cached true short-circuits the check: no request is sent and nothing is recorded.
            if (isCurrentJkgwState()) {
                onisJkgw.onSucess(isCurrentJkgwState());
                return;
            }
            phone.element = App.INSTANCE.getUser().getPhone();
            // Requests are sent only when CommonUtil.isStringEmpty returns true for the phone;
            // when it returns false, the callback gets false at once.
            if (CommonUtil.isStringEmpty((String) phone.element)) {
                GzzxApi.INSTANCE.getPermission((String) phone.element, new ApiCallbacks.ResponseCallback() {
                    public void onSuccess(String result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                        if (CommonUtil.isStringEmpty(result)) {
                            // The "data" field of the permission response decides the route: the
                            // second request is sent unless isStringEmpty returns true for the
                            // field and it equals "1", in which case the user is accepted right
                            // here.
                            String isExclusiveRecord = JsonParseUtil.INSTANCE.extractField("data", result);
                            if (!CommonUtil.isStringEmpty(isExclusiveRecord) || !isExclusiveRecord.equals("1")) {
                                GzzxApi.INSTANCE.checkJkgw((String) phone.element, new ApiCallbacks.ResponseCallback() {
                                    public void onSuccess(String result) {
                                        Intrinsics.checkNotNullParameter(result, "result");
                                        Logger.INSTANCE.debug("健康顾问-其他服务-返回结果:" + result);
                                        if (CommonUtil.isStringEmpty(result)) {
                                            // Only an is_succ value for which isStringEmpty
                                            // returns true and which equals "1" counts as success;
                                            // any other value records "0" and reports false.
                                            String isVipValue = JsonParseUtil.INSTANCE.extractField("is_succ", result);
                                            if (CommonUtil.isStringEmpty(isVipValue) && isVipValue.equals("1")) {
                                                RcordUtils.Companion.tipExclusiveRcord("1");
                                                // The cache is set before the callback runs, so a
                                                // new check started from inside the callback returns
                                                // true at once.
                                                JkgwUtils.Companion.setCurrentJkgwState(true);
                                                if (onisJkgw != null) {
                                                    onisJkgw.onSucess(true);
                                                    return;
                                                }
                                                return;
                                            }
                                            RcordUtils.Companion.tipExclusiveRcord("0");
                                            if (onisJkgw != null) {
                                                onisJkgw.onSucess(false);
                                                return;
                                            }
                                            return;
                                        }
                                        // Reached when isStringEmpty returns false for the second
                                        // response body; this outcome is recorded as "0" and
                                        // reported as false.
                                        RcordUtils.Companion.tipExclusiveRcord("0");
                                        if (onisJkgw != null) {
                                            onisJkgw.onSucess(false);
                                        }
                                    }

                                    // A failed second request reports false, records nothing and
                                    // leaves the cache unchanged.
                                    public void onError(Throwable t) {
                                        Intrinsics.checkNotNullParameter(t, "t");
                                        OnisJkgwState onisJkgwState = onisJkgw;
                                        if (onisJkgwState != null) {
                                            onisJkgwState.onSucess(false);
                                        }
                                    }
                                });
                            } else {
                                RcordUtils.Companion.tipExclusiveRcord("1");
                                JkgwUtils.Companion.setCurrentJkgwState(true);
                                if (onisJkgw != null) {
                                    onisJkgw.onSucess(true);
                                    return;
                                }
                                return;
                            }
                        } else {
                            // When isStringEmpty returns false for the permission response, false
                            // is reported with no record call and no second request.
                            OnisJkgwState onisJkgwState = onisJkgw;
                            if (onisJkgwState != null) {
                                onisJkgwState.onSucess(false);
                            }
                        }
                    }

                    public void onError(Throwable t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        OnisJkgwState onisJkgwState = onisJkgw;
                        if (onisJkgwState != null) {
                            onisJkgwState.onSucess(false);
                        }
                    }
                });
            } else {
                onisJkgw.onSucess(false);
            }
        }
    }
}
