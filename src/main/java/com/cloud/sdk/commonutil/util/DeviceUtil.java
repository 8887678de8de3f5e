/*
 * Returns a new random UUID string on every call, so it is not stable across calls.
 */
package com.cloud.sdk.commonutil.util;

import java.util.UUID;

public class DeviceUtil {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
