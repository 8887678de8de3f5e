/*
 * Writes messages through CommonLogUtil debug logging, prefixed with the code, e.g. "1: text";
 * destroy does nothing.
 */
package com.cloud.sdk.commonutil.util;

public class RecordLog {

    public static final int LOG_CODE1 = 1;
    public static final int LOG_CODE2 = 2;

    public static void LogMsg(String msg, int code) {
        CommonLogUtil.Log().d("RecordLog", code + ": " + msg);
    }

    public static void destroy() {
    }
}
