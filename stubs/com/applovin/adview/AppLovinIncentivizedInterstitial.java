// Stand-in for the AppLovin SDK's rewarded ad of a zone: preload fetches it, show plays it once. The reward is
// verified once per zone; later views are over quota.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppLovinIncentivizedInterstitial {
    /**
     * Shared by every instance in the process: the first show in a zone verifies the reward and
     * each later one there reports over quota, a rule of this stub and not of the AppLovin SDK.
     */
    private static final Set<String> REWARDED_ZONES = new HashSet<>();
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd preloadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                preloadedAd = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = preloadedAd;
        if (ad == null) {
            return;
        }
        preloadedAd = null;
        ad.showFullScreen(displayListener, clickListener, () -> {
            if (REWARDED_ZONES.add(zoneId)) {
                rewardListener.userRewardVerified(ad, Collections.emptyMap());
            } else {
                rewardListener.userOverQuota(ad, Collections.emptyMap());
            }
            // Always reports a full view and never calls videoPlaybackBegan, unlike the AppLovin
            // SDK.
            playbackListener.videoPlaybackEnded(ad, 100, true);
        });
    }
}
