// Stand-in for the ironSource SDK's demand-only rewarded video calls (IronSource). Loads need init; an instance
// id starting with "nofill" gets no fill, one starting with "slow" answers after 60 s, others at once. Results go
// on the main looper to the listener set at that time; a show reports opened, then after the video rewarded and
// closed; performClick taps the ad on screen.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> AVAILABLE = new HashSet<>();
    private static String sAppKey;
    private static ISDemandOnlyRewardedVideoListener sListener;
    private static String sOnScreen;

    public static void initISDemandOnly(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        sListener = listener;
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return AVAILABLE.contains(instanceId);
    }

    /**
     * The nofill and slow prefix rules are test hooks of this stub; in ironSource's SDK, fill
     * comes from the ad network, not from the instance id.
     */
    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        HANDLER.postDelayed(() -> {
            if (sAppKey == null || instanceId.startsWith("nofill")) {
                sListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
            } else {
                AVAILABLE.add(instanceId);
                sListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        }, instanceId.startsWith("slow") ? 60000 : 0);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!AVAILABLE.remove(instanceId)) {
            HANDLER.post(() -> sListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show")));
            return;
        }
        HANDLER.post(() -> {
            sOnScreen = instanceId;
            sListener.onRewardedVideoAdOpened(instanceId);
        });
        // Reward and close fire on a fixed one-second timer with no user action, whereas in
        // ironSource's SDK they follow the user watching and then dismissing the video.
        HANDLER.postDelayed(() -> {
            sOnScreen = null;
            sListener.onRewardedVideoAdRewarded(instanceId);
            sListener.onRewardedVideoAdClosed(instanceId);
        }, 1000);
    }

    public static void performClick() {
        if (sOnScreen != null) {
            sListener.onRewardedVideoAdClicked(sOnScreen);
        }
    }
}
