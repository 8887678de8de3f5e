/*
 * Thin error-level logging helpers that pass the tag, message and optional throwable straight to
 * Log.e.
 */
package com.dalvilix.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
