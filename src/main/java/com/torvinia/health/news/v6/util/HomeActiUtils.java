/*
 * Decides, from the device clock, which state code the home-screen promotion dialog and its small
 * icon should use. Each check parses its window's start and end strings with CommonUtil.toMillis
 * on every call, so a setter change takes effect on the next check. The dialog check also reads
 * the user's last dialog time from App.INSTANCE to tell the first showing of the day from a
 * repeat. All values live in static fields of the outer class, and the nested Companion reaches
 * them through getters and setters, so every caller shares one copy.
 */
package com.torvinia.health.news.v6.util;

import kotlin.jvm.internal.Intrinsics;

import com.torvinia.health.App;

public final class HomeActiUtils {
    public static final int $stable = 0;
    /**
     * Single shared instance through which the static forms below and outside callers reach the
     * accessors and checks.
     */
    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as HomeActiUtils.x(). */
    public static int isHomeActiShowDialogState() {
        return Companion.isHomeActiShowDialogState();
    }

    public static int isHomeActiShowIconSmallState() {
        return Companion.isHomeActiShowIconSmallState();
    }

    public static int GOSINGSTATE = 1;
    public static int FINDDETAIL = 2;
    public static int QUITDIALOG = 3;
    /**
     * Codes the dialog check returns inside its window: the day-open code when no dialog is on
     * record for today, and the old-open code when one already is; the setters can replace either.
     */
    public static int dayOldOpenDialogState = 2;
    public static int dayOpenDialogState = 1;
    /**
     * Window bounds are kept as text and turned into milliseconds by CommonUtil.toMillis on each
     * check; the setters throw on null.
     */
    private static String endDialogTime = "2025-12-03 00:00:00";
    private static String endIconSmallTime = "2025-12-18 00:00:00";
    /**
     * Left at their default of 0, these are the codes the checks return outside their windows.
     */
    public static int expiredDialogState;
    public static int expiredIconSmallState;
    /**
     * Code the icon check returns while the clock is inside the icon window.
     */
    public static int openIconSmallState = 1;
    private static String startDialogTime = "2025-11-15 00:00:00";
    private static String startIconSmallTime = "2025-11-15 00:00:00";

    public static final class Companion {
        private Companion() {
        }

        public final int getGOSINGSTATE() {
            return HomeActiUtils.GOSINGSTATE;
        }

        public final void setGOSINGSTATE(int GOSINGSTATE) {
            HomeActiUtils.GOSINGSTATE = GOSINGSTATE;
        }

        public final int getFINDDETAIL() {
            return HomeActiUtils.FINDDETAIL;
        }

        public final void setFINDDETAIL(int FINDDETAIL) {
            HomeActiUtils.FINDDETAIL = FINDDETAIL;
        }

        public final int getQUITDIALOG() {
            return HomeActiUtils.QUITDIALOG;
        }

        public final void setQUITDIALOG(int QUITDIALOG) {
            HomeActiUtils.QUITDIALOG = QUITDIALOG;
        }

        public final String getStartDialogTime() {
            return HomeActiUtils.startDialogTime;
        }

        public final void setStartDialogTime(String startDialogTime) {
            Intrinsics.checkNotNullParameter(startDialogTime, "<set-?>");
            HomeActiUtils.startDialogTime = startDialogTime;
        }

        public final String getEndDialogTime() {
            return HomeActiUtils.endDialogTime;
        }

        public final void setEndDialogTime(String endDialogTime) {
            Intrinsics.checkNotNullParameter(endDialogTime, "<set-?>");
            HomeActiUtils.endDialogTime = endDialogTime;
        }

        public final String getStartIconSmallTime() {
            return HomeActiUtils.startIconSmallTime;
        }

        public final void setStartIconSmallTime(String startIconSmallTime) {
            Intrinsics.checkNotNullParameter(startIconSmallTime, "<set-?>");
            HomeActiUtils.startIconSmallTime = startIconSmallTime;
        }

        public final String getEndIconSmallTime() {
            return HomeActiUtils.endIconSmallTime;
        }

        public final void setEndIconSmallTime(String endIconSmallTime) {
            Intrinsics.checkNotNullParameter(endIconSmallTime, "<set-?>");
            HomeActiUtils.endIconSmallTime = endIconSmallTime;
        }

        public final int getExpiredDialogState() {
            return HomeActiUtils.expiredDialogState;
        }

        public final void setExpiredDialogState(int expiredDialogState) {
            HomeActiUtils.expiredDialogState = expiredDialogState;
        }

        public final int getExpiredIconSmallState() {
            return HomeActiUtils.expiredIconSmallState;
        }

        public final void setExpiredIconSmallState(int expiredIconSmallState) {
            HomeActiUtils.expiredIconSmallState = expiredIconSmallState;
        }

        public final int getOpenIconSmallState() {
            return HomeActiUtils.openIconSmallState;
        }

        public final void setOpenIconSmallState(int openIconSmallState) {
            HomeActiUtils.openIconSmallState = openIconSmallState;
        }

        public final int getDayOpenDialogState() {
            return HomeActiUtils.dayOpenDialogState;
        }

        public final void setDayOpenDialogState(int dayOpenDialogState) {
            HomeActiUtils.dayOpenDialogState = dayOpenDialogState;
        }

        public final int getDayOldOpenDialogState() {
            return HomeActiUtils.dayOldOpenDialogState;
        }

        public final void setDayOldOpenDialogState(int dayOldOpenDialogState) {
            HomeActiUtils.dayOldOpenDialogState = dayOldOpenDialogState;
        }

        // Inside the dialog period: whether the dialog was already opened on the same day as the last time
        public final int isHomeActiShowDialogState() {
            // Starts from the out-of-window code, so a clock before the start, after the end, or
            // exactly on either bound returns it unchanged.
            int state = getExpiredDialogState();
            long startTime = CommonUtil.toMillis(HomeActiUtils.startDialogTime);
            long endTime = CommonUtil.toMillis(HomeActiUtils.endDialogTime);
            long nowTime = System.currentTimeMillis();
            boolean showHomeActi = false;
            // Both bounds are exclusive: a clock exactly equal to startTime or endTime counts as
            // outside.
            if (nowTime > startTime && nowTime < endTime) {
                showHomeActi = true;
            }
            if (showHomeActi) {
                // The last dialog time is only read here, never written, so the repeat code
                // appears only after some other code stores a time in the user record.
                long oldTime = App.INSTANCE.getUser().getLastDialogTime();
                // Zero means no dialog is on record, which is treated as the first showing of the
                // day.
                if (oldTime == 0) {
                    state = getDayOpenDialogState();
                } else if (CommonUtil.fromMillisChangeYMD(nowTime).equals(CommonUtil.fromMillisChangeYMD(oldTime))) {
                    state = getDayOldOpenDialogState();
                } else {
                    state = getDayOpenDialogState();
                }
            }
            return state;
        }

        public final int isHomeActiShowIconSmallState() {
            int state = getExpiredIconSmallState();
            long startTime = CommonUtil.toMillis(HomeActiUtils.startIconSmallTime);
            long endTime = CommonUtil.toMillis(HomeActiUtils.endIconSmallTime);
            long nowTime = System.currentTimeMillis();
            boolean showHomeActi = false;
            if (nowTime > startTime && nowTime < endTime) {
                showHomeActi = true;
            }
            if (showHomeActi) {
                // The icon has only two outcomes: the open code inside the window and the expired
                // code otherwise.
                state = getOpenIconSmallState();
            }
            return state;
        }
    }
}
