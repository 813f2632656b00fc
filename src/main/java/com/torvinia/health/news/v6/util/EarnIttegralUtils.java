/*
 * Reports point-earning events to PointsApi.earnPoints, with each method sending its own fixed
 * event type string ("student", "clockIn", "complete", "signIn" or "share") and filling the unused
 * arguments with 0 or empty strings. The static methods on the outer class forward to the one
 * Companion instance, which holds all the logic and no state. Results come back through
 * ApiClient.ResultCallback. On success, every method except upSaveProfile notifies the caller's
 * OnEarnIttegralState, while upSaveProfile only logs the response. onError does nothing beyond its
 * null check, so a failed request never reaches the caller.
 */
package com.torvinia.health.news.v6.util;

import app.api.PointsApi;
import app.net.ApiClient;
import app.util.LogUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EarnIttegralUtils {

    public static final int $stable = 0;
    /**
     * This is the only instance, because the Companion constructor is private.
     */
    @NotNull
    public static final EarnIttegralUtils.Companion Companion = new EarnIttegralUtils.Companion();

    /** Static forms of the Companion members that Kotlin callers reach as EarnIttegralUtils.x(). */
    public static void upCourseDetail(int courseId, EarnIttegralUtils.Companion.OnEarnIttegralState state) {
        // courseId is passed on unchecked here, so a zero or negative id still produces a request,
        // unlike upStudentContent.
        Companion.upCourseDetail(courseId, state);
    }

    public static void upDailyTip(EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
        Companion.upDailyTip(onEarn);
    }

    public static void upHealthDetail(int from, String groupId, EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
        Companion.upHealthDetail(from, groupId, onEarn);
    }

    public static void upSaveProfile() {
        Companion.upSaveProfile();
    }

    public static void upSharedContent(int id, EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
        Companion.upSharedContent(id, onEarn);
    }

    public static void upStudentContent(int id, EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
        Companion.upStudentContent(id, onEarn);
    }


    /**
     * Carries the reporting methods. Each call builds a fresh anonymous callback that captures the
     * caller's listener.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The listener null check runs first and throws even when the id would have been rejected.
         */
        public final void upStudentContent(int id, @NotNull EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
            Intrinsics.checkNotNullParameter(onEarn, "onEarn");
            // A non-positive id, such as 0, returns before any request, so OnEarnIttegralSucess
            // never fires for it.
            if (id <= 0) {
                return;
            }
            // mask 46: all arguments except the id, the earn type and the callback take their defaults
            PointsApi.INSTANCE.earnPoints(id, 0, "", "", "student", 0, new ApiClient.ResultCallback() {
                @Override
                public void onError(@NotNull Throwable t) {
                    // Failures end here, so the caller receives no call and keeps waiting without
                    // any signal.
                    Intrinsics.checkNotNullParameter(t, "t");
                }

                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (onEarn != null) {
                        onEarn.OnEarnIttegralSucess();
                    }

                }
            });
        }

        /**
         * from becomes the second argument and groupId the third. Neither is range- or
         * emptiness-checked, so an empty groupId is sent as an empty string.
         */
        public final void upHealthDetail(int from, @NotNull String groupId, @NotNull EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            Intrinsics.checkNotNullParameter(onEarn, "onEarn");
            PointsApi.INSTANCE.earnPoints(0, from, groupId, "", "clockIn", 0, new ApiClient.ResultCallback() {
                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }

                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (onEarn != null) {
                        onEarn.OnEarnIttegralSucess();
                    }

                }
            });

        }

        /**
         * This sends the same arguments as upStudentContent, but state may be null and there is no
         * id guard. With a null state the request still goes out, and success is silently dropped.
         */
        public final void upCourseDetail(int courseId, @Nullable EarnIttegralUtils.Companion.OnEarnIttegralState state) {
            PointsApi.INSTANCE.earnPoints(courseId, 0, "", "", "student", 0, new ApiClient.ResultCallback() {



                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }

                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (state != null) {
                        state.OnEarnIttegralSucess();
                    }
                }
            });
        }


        /**
         * 用户完善信息上报
         */
        public final void upSaveProfile() {
            // There is no listener parameter, so the outcome is visible only through the log
            // written in onSuccess.
            PointsApi.INSTANCE.earnPoints(0, 0, "", "", "complete", 0, new ApiClient.ResultCallback() {


                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }

                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    // The raw response is logged at error level behind a fixed prefix, even though
                    // this branch handles success.
                    LogUtil logUtil = LogUtil.INSTANCE;
                    StringBuilder message = new StringBuilder();
                    message.append("积分上报---结果:").append(result).append("-->>>");
                    logUtil.error(message.toString());
                }


            });
        }

        public final void upDailyTip(@NotNull EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
            Intrinsics.checkNotNullParameter(onEarn, "onEarn");
            // No id is involved: the request carries only the "signIn" type, with every other
            // argument zero or empty.
            PointsApi.INSTANCE.earnPoints(0, 0, "", "", "signIn", 0, new ApiClient.ResultCallback() {


                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }


                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (onEarn != null) {
                        onEarn.OnEarnIttegralSucess();
                    }

                }
            });
        }

        public final void upSharedContent(int id, @NotNull EarnIttegralUtils.Companion.OnEarnIttegralState onEarn) {
            Intrinsics.checkNotNullParameter(onEarn, "onEarn");
            // The guard matches upStudentContent: an id of 0 or below sends nothing and never
            // notifies.
            if (id <= 0) {
                return;
            }
            // Unlike upStudentContent, the id travels as the fourth argument in decimal string
            // form while the first stays 0. For example, id 42 is sent as "42".
            PointsApi.INSTANCE.earnPoints(0, 0, "", String.valueOf(id), "share", 0, new ApiClient.ResultCallback() {


                @Override
                public void onError(@NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(t, "t");
                }


                @Override
                public void onSuccess(@NotNull String result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    if (onEarn != null) {
                        onEarn.OnEarnIttegralSucess();
                    }

                }
            });
        }

        /**
         * Implemented by callers and invoked only from a successful response. It takes no
         * arguments, so the response body is not passed on.
         */
        public interface OnEarnIttegralState {
            void OnEarnIttegralSucess();
        }

    }

}
