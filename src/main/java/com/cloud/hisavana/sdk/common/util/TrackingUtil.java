/*
 * Creates a new random trigger id on every call, from a random UUID string.
 */
package com.cloud.hisavana.sdk.common.util;

import com.cloud.sdk.commonutil.util.DeviceUtil;

public class TrackingUtil {

    public static String getTriggerId() {
        return DeviceUtil.getUUID();
    }
}
