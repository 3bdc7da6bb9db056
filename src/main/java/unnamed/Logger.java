/*
 * Sends every message to logcat under one fixed tag at debug or error level; log() lets a caller
 * switch debug output per call.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    private static final String TAG = "zenbetro";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * enabled 为 false 时不输出
     */
    public static void log(String message, boolean enabled) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
