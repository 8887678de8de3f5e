/*
 * Holds SDK-wide settings set by init: the server base URL used by every request and the debug
 * flag that gates SspLogger output. init must run before any request or preferences access, since
 * it also hands the context to CoreUtil.
 */
package com.cloud.hisavana.sdk.api.config;

import android.content.Context;

import com.transsion.core.CoreUtil;

public class AdManager {

    private static boolean debug;
    /**
     * 广告服务器地址
     */
    private static String serverUrl;

    public static void init(Context context, String serverUrl, boolean debug) {
        CoreUtil.init(context);
        AdManager.serverUrl = serverUrl;
        AdManager.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
