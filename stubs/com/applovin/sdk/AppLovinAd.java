// Stand-in for the AppLovin SDK's AppLovinAd: a received ad. A full-screen show reports displayed,
// then after the video its end and hidden, on the main looper; performClick taps the ad on screen.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAd {
    private static AppLovinAd sOnScreen;
    private static AppLovinAdClickListener sClickListener;
    /**
     * Test hook absent from the AppLovin SDK's AppLovinAd.
     */
    public static void performClick() {
        if (sOnScreen != null && sClickListener != null) {
            sClickListener.adClicked(sOnScreen);
        }
    }

    public void showFullScreen(AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener, Runnable onVideoEnd) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            sOnScreen = this;
            sClickListener = clickListener;
            displayListener.adDisplayed(this);
        });
        // The video always ends after one second here.
        handler.postDelayed(() -> {
            sOnScreen = null;
            onVideoEnd.run();
            displayListener.adHidden(this);
        }, 1000);
    }
}
