/*
 * Shared Gson helpers. fromJson logs and returns null on malformed JSON instead of throwing, and a
 * null input string also gives null.
 */
package com.cloud.sdk.commonutil.gsonutil;

import com.cloud.sdk.commonutil.util.CommonLogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            CommonLogUtil.Log().e("GsonUtil", "fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
