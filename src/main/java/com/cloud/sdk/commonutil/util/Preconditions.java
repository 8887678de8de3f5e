/*
 * Main-thread helpers built on the main Looper. runOnMainThread runs a callback right away when
 * already on the main thread and otherwise posts it to the main Handler.
 */
package com.cloud.sdk.commonutil.util;

import android.os.Handler;
import android.os.Looper;

public class Preconditions {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onRun();
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkIsOnMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void runOnMainThread(Callback callback) {
        // Runs inline, so on the main thread the callback finishes before this method returns.
        if (isOnMainThread()) {
            callback.onRun();
        } else {
            MAIN_HANDLER.post(callback::onRun);
        }
    }
}
