// Stand-in for the game ad SDK's helper: the app-open preload fills once the SDK is initialised with ads on.
package com.transsion.gamead;

import android.os.Handler;
import android.os.Looper;

public class AdHelper {
    public static void showAppOpen(int tries, final GameAdLoadListener listener) {
        final boolean enabled = AdInitializer.isAdEnabled();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (enabled) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(GameAd.ERROR_NO_FILL, "ads are off or the SDK is not initialised");
            }
        });
    }
}
