/*
 * Reads this app's manifest data through PackageManager: a meta-data value as a string and the
 * requested permissions. Neither method throws when the package lookup fails; they return null for
 * meta-data and an empty array for permissions.
 */
package com.dalvilix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {
    public static final String TAG = "AppUtils";

    public static String getApplicationMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns any stored type into text, e.g. integer meta-data 5 becomes
            // "5", and a key mapped to null becomes "null".
            return metaData == null || !metaData.containsKey(key) ? null : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getApplicationMetaData---Exception:", e);
            return null;
        }
    }

    public static String[] getPermissionArray(Context context) {
        try {
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return permissions == null ? new String[0] : permissions;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getPermissionArray---Exception:", e);
            return new String[0];
        }
    }
}
