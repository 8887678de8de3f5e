/*
 * Singleton logger that prefixes every tag with ADSDK and an underscore, so the tag applovin_log
 * is logged as ADSDK_applovin_log. The one-argument e logs under ADSDK alone.
 */
package com.tornetra.common.utils;

import android.util.Log;

public class AdLogUtil {
    private static final String TAG = "ADSDK";
    private static final AdLogUtil LOG = new AdLogUtil();

    public static AdLogUtil Log() {
        return LOG;
    }

    public void d(String tag, String msg) {
        Log.d(TAG + "_" + tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(TAG + "_" + tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(TAG + "_" + tag, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
