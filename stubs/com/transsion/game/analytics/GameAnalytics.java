// Stand-in for the game analytics SDK: once initialised, tracks each event to logcat instead of uploading it.
package com.transsion.game.analytics;

import android.app.Application;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static Application sApplication;

    public static void init(Builder builder) {
        sApplication = builder.application;
    }

    public static void tracker(String event, String eventDesc, String eventType) {
        if (sApplication == null) {
            Log.w(TAG, "not initialised, event dropped: " + event);
            return;
        }
        Log.i(TAG, sApplication.getPackageName() + " " + event + " " + eventDesc + " " + eventType);
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }
    }
}
