/*
 * Supplies a random display name from a static list of nine candidates, and falls back to one
 * fixed name when the list is null or empty.
 */
package com.torvinia.health.news.v6.util;

import kotlin.random.Random;

import java.util.Arrays;
import java.util.List;

public final class DiscussDeaflutUtils {
    public static final int $stable = 0;

    public static final Companion Companion = new Companion();

    /** Static forms of the Companion members that Kotlin callers reach as DiscussDeaflutUtils.x(). */
    public static String getDefalutName() {
        return Companion.getDefalutName();
    }


    /**
     * Fixed-size list from Arrays.asList; setDefalutNames can replace it with any list, including
     * null.
     */
    private static List<String> defalutNames = Arrays.asList(new String[]{"墨香岁月", "云水禅心", "岁月静好", "清风徐来", "静水流深", "流年似水", "诗酒趁年华", "梦里繁花", "时光深处"});

    public static final class Companion {
        private Companion() {
        }

        public final List<String> getDefalutNames() {
            return DiscussDeaflutUtils.defalutNames;
        }

        public final void setDefalutNames(List<String> list) {
            DiscussDeaflutUtils.defalutNames = list;
        }

        public final String getDefalutName() {
            String currentName = "晨光小站";
            if (getDefalutNames() != null) {
                int max = getDefalutNames().size();
                // nextInt(0, max) excludes max, so with nine names the index is 0 to 8; an empty
                // list gives -1 and the fallback name.
                int index = max > 0 ? Random.Default.nextInt(0, max) : -1;
                currentName = (index >= 0 && index <= getDefalutNames().size() - 1) ? getDefalutNames().get(index) : "晨光小站";
            }
            return currentName;
        }
    }
}
