// Stand-in for Google Mobile Ads' RewardedAd: fills any unit id but an empty one or one starting with "nofill";
// a show reports shown, then after the video reward and dismissal, on the main looper; performClick taps the ad on screen.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static RewardedAd sOnScreen;
    private FullScreenContentCallback callback;
    private boolean used;

    /**
     * The context and request are ignored here.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        HANDLER.post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adUnitId.startsWith("nofill")) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    /**
     * Test hook absent from Google Mobile Ads' RewardedAd.
     */
    public static void performClick() {
        if (sOnScreen != null) {
            sOnScreen.callback.onAdClicked();
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (used || activity.isFinishing()) {
            HANDLER.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad can not be shown now.")));
            return;
        }
        used = true;
        HANDLER.post(() -> {
            sOnScreen = this;
            callback.onAdShowedFullScreenContent();
        });
        // The reward and dismissal always follow one second after the show here.
        HANDLER.postDelayed(() -> {
            sOnScreen = null;
            rewardListener.onUserEarnedReward(new RewardItem());
            callback.onAdDismissedFullScreenContent();
        }, 1000);
    }
}
