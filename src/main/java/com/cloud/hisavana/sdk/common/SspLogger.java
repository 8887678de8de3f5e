/*
 * Shared SDK logger whose debug output is printed only when AdManager was initialized with debug
 * on. Error logging is inherited unchanged.
 */
package com.cloud.hisavana.sdk.common;

import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.sdk.commonutil.util.CommonLogUtil;

public class SspLogger extends CommonLogUtil {

    private static final SspLogger INSTANCE = new SspLogger();

    public static SspLogger getInstance() {
        return INSTANCE;
    }

    @Override
    public void d(String tag, String msg) {
        if (AdManager.isDebug()) {
            super.d(tag, msg);
        }
    }
}
