package com.transsion.core;

import android.app.Application;
import android.content.Context;

import com.cloud.sdk.commonutil.util.LifecycleUtil;

public class CoreUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext instanceof Application) {
            LifecycleUtil.register((Application) sContext);
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
