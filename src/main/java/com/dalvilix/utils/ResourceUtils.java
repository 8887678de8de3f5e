/*
 * Looks up resource ids by name at runtime in the app's own package, for drawables and strings;
 * getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.dalvilix.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
