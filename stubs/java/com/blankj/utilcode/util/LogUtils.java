// Stand-in for AndroidUtilCode (blankj; served only for AndroidX here): only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * Logs the contents, joined by spaces, at error level under the global tag.
     */
    public static void e(Object... contents) {
        if (!CONFIG.mLogSwitch || Log.ERROR < CONFIG.mConsoleFilter) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (Object content : contents) {
            message.append(message.length() == 0 ? "" : " ").append(content);
        }
        Log.e(CONFIG.mGlobalTag, message.toString());
    }

    public static final class Config {
        private boolean mLogSwitch = true;
        private int mConsoleFilter = Log.VERBOSE;
        private String mGlobalTag = "LogUtils";

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            mLogSwitch = logSwitch;
            return this;
        }

        /**
         * The lowest android.util.Log level printed.
         */
        public Config setConsoleFilter(int level) {
            mConsoleFilter = level;
            return this;
        }

        public Config setGlobalTag(String tag) {
            mGlobalTag = tag;
            return this;
        }
    }
}
