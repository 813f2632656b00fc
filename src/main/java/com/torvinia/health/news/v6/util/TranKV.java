/*
 * Holds the string keys and one integer code used when passing data between screens, gathered in a
 * nested holder with a single instance. Public constants can be read directly, while private ones
 * are reachable only through the holder's getters.
 */
package com.torvinia.health.news.v6.util;

/**
 * 数据传递KV/变量名集合
 */
public final class TranKV {
    public static final int $stable = 0;

    public static final class IntentContent {
        public static final int $stable = 0;

        /**
         * This is the only instance, since the constructor is private, and every getter below is
         * an instance method called through it.
         */
        public final static IntentContent INSTANCE = new IntentContent();

        public static final String TRAN_MODEL = "TRAN_MODEL";

        public static final String TITLE = "TITLE";
        /**
         * URL, the WX_ keys and SHARING_CHANNELS are private, so outside code reaches them only
         * through the matching getters.
         */
        private static final String URL = "URL";
        public static final String BRIEF = "BRIEF";
        public static final String IMAGE = "IMAGE";
        public static final String CONTENT = "CONTENT";

        public static final String MANAGEMENT_ID = "MANAGEMENT_ID";
        public static final String GROUP_ID = "GROUP_ID";

        public static final String RULE = "RULE";
        private static final String SHARING_CHANNELS = "SHARING_CHANNELS";

        /**
         * Unlike the other keys, whose value equals their constant name, this value is lower-case.
         */
        public static final String KEYWORD = "keyword";

        private static final String WX_TYPE = "WX_TYPE";
        private static final String WX_TITLE = "WX_TITLE";
        private static final String WX_DESCRIPTION = "WX_DESCRIPTION";
        private static final String WX_URL = "WX_URL";
        private static final String WX_IMAGE = "WX_IMAGE";

        public static final int RESULT_CODE = 10090;


        private IntentContent() {
        }

        /**
         * Returns the public TITLE constant, so TITLE and INSTANCE.getTITLE() yield the same
         * string.
         */
        public final String getTITLE() {
            return TITLE;
        }

        public final String getURL() {
            return URL;
        }

        public final String getWX_TYPE() {
            return WX_TYPE;
        }

        public final String getWX_TITLE() {
            return WX_TITLE;
        }

        public final String getWX_DESCRIPTION() {
            return WX_DESCRIPTION;
        }

        public final String getWX_URL() {
            return WX_URL;
        }

        public final String getWX_IMAGE() {
            return WX_IMAGE;
        }

        public final int getRESULT_CODE() {
            return RESULT_CODE;
        }

        /**
         * SHARING_CHANNELS has no public field, so this getter is its only outside access point.
         */
        public final String getSHARING_CHANNELS() {
            return SHARING_CHANNELS;
        }
    }
}
