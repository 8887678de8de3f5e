/*
 * Plays an AppLovin rewarded video as a BaseVideo adapter. initVideo creates one incentivized
 * interstitial for the code seat id, and onVideoStartLoad initializes the SDK and preloads into
 * that same object. Only then does adLoaded reach the base. onVideoShow plays the preloaded ad and
 * turns verified rewards, display, hide and click events into onReward, adImpression, adClosed and
 * adClicked. The object must exist for loading, for isLoaded and for showing, and destroyAd drops
 * it.
 */
package com.tornetra.applovin.excuter;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.core.CoreUtil;

import java.util.Map;

/**
 * Desc: AppLovin rewarded video
 */
public class AppLovinVideo extends BaseVideo {

    /**
     * Holds both the preloaded ad and the show logic. Null until initVideo finds a context and
     * network, and again after destroyAd.
     */
    private AppLovinIncentivizedInterstitial incentivizedAd;

    public AppLovinVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        incentivizedAd = null;
        AdLogUtil.Log().d("applovin_log", "destroyAd " + getLogString());
    }

    @Override
    protected void initVideo() {
        Context context = null;
        if(mContext != null && mContext.get() != null) {
            context = mContext.get();
        }

        if (context != null && mNetwork != null) {
            // The SDK instance is taken from the application context of the stored context.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(mNetwork.getCodeSeatId(), AppLovinSdk.getInstance(mContext.get().getApplicationContext()));
        }

    }

    @Override
    public boolean isLoaded() {
        // True once preload has received an ad, while the ad object exists.
        return super.isLoaded() && null != incentivizedAd;
    }

    @Override
    protected void onVideoShow() {
        if (null != incentivizedAd) {
            // The show uses the application context from CoreUtil rather than the stored context.
            incentivizedAd.show(CoreUtil.getContext(), new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                    AdLogUtil.Log().d("applovin_log", "userRewardVerified " + getLogString());
                    onReward();
                }

                @Override
                public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                }

                @Override
                public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                }
            }, new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                // Playback callbacks are empty, so whether the video was fully watched is not
                // used.
                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                }
            }, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    adImpression();
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    adClosed();
                }
            }, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    AppLovinVideo.this.adClicked();
                }
            });
        }
    }

    @Override
    protected void onVideoStartLoad() {
        final long startTime = System.currentTimeMillis();
        ExistsCheck.initAppLovin(CoreUtil.getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                AdLogUtil.Log().d("applovin_log", "onSdkInitialized " + (System.currentTimeMillis() - startTime));
                // If initVideo created no ad object, the load stops here with no failure reported
                // to the base.
                if(null == incentivizedAd) {
                    return;
                }
                // The preloaded ad stays inside incentivizedAd, so adReceived does not need to
                // keep the AppLovinAd it is given.
                incentivizedAd.preload(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        AdLogUtil.Log().d("applovin_log", "adReceived " + getLogString());
                        adLoaded();
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        AdLogUtil.Log().d("applovin_log", "failedToReceiveAd errorCode = " + errorCode + getLogString());
                        // The SDK error code is passed on, with a fixed message naming this
                        // adapter.
                        adFailedToLoad(new TAdErrorCode(errorCode, "AppLovinVideo --> failedToReceiveAd"));
                    }
                });
            }
        });
    }
}
