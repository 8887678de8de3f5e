/*
 * Thin logger over android.util.Log with one shared instance; SspLogger overrides d to filter its
 * output.
 */
package com.cloud.sdk.commonutil.util;

import android.util.Log;

public class CommonLogUtil {

    private static final CommonLogUtil INSTANCE = new CommonLogUtil();

    public static CommonLogUtil Log() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
