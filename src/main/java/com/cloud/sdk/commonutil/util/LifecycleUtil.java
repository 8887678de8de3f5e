/*
 * Tracks the most recently created or resumed activity through application lifecycle callbacks.
 * The activity is held weakly, so it is never kept alive by this class. register must be called
 * with the application first. getMainActivity returns null if no activity was seen, if it was
 * collected, or if it is finishing.
 */
package com.cloud.sdk.commonutil.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front (the last created or resumed one) for SDKs that load on an Activity.
 */
public class LifecycleUtil implements Application.ActivityLifecycleCallbacks {
    private static Application sApplication;
    private static WeakReference<Activity> sMainActivity;

    /**
     * Registering again with the same application does nothing. A different application replaces
     * the stored one and resets the tracked activity.
     */
    public static synchronized void register(Application application) {
        if (sApplication != application) {
            sApplication = application;
            sMainActivity = null;
            application.registerActivityLifecycleCallbacks(new LifecycleUtil());
        }
    }

    public static Activity getMainActivity() {
        Activity activity = sMainActivity == null ? null : sMainActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sMainActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sMainActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying a background
        // activity keeps the front one.
        if (sMainActivity != null && sMainActivity.get() == activity) {
            sMainActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
