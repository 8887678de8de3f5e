/*
 * Shows an AppLovin interstitial as a BaseInterstitial adapter. initInterstitial creates the
 * interstitial dialog from the stored context and connects display and click events to the base
 * callbacks. onInterstitialStartLoad initializes the SDK, loads the next ad for the code seat id
 * and keeps it in loadedAd. onInterstitialShow renders that ad through the dialog. The dialog must
 * exist for both isLoaded and showing, so a missing context at init time disables the adapter.
 * destroyAd drops the dialog but not the loaded ad.
 */
package com.tornetra.applovin.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.core.CoreUtil;

public class AppLovinInterstitial extends BaseInterstitial {

    /**
     * Null when initInterstitial found no live context, and again after destroyAd.
     */
    private AppLovinInterstitialAdDialog interstitialDialog;

    /**
     * Set by each received load and read by onInterstitialShow. destroyAd does not clear it.
     */
    private AppLovinAd loadedAd;

    public AppLovinInterstitial(Context context, Network network) {
        super(context, network);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        interstitialDialog = null;
        AdLogUtil.Log().d("applovin_log", "destroyAd " + getLogString());
    }

    @Override
    protected void initInterstitial() {
        Context context = null;
        // The dialog and its SDK instance are built from the stored context, which may already be
        // gone. In that case no dialog is created.
        if (mContext != null && mContext.get() != null) {
            context = mContext.get();
        }
        if (context != null) {
            interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
            interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    AdLogUtil.Log().d("applovin_log", "adDisplayed " + getLogString());
                    adImpression();
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    // Hiding the ad is reported as a close.
                    adClosed();
                }
            });
            interstitialDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    AppLovinInterstitial.this.adClicked();
                }
            });
            // Both playback callbacks are empty, so playback progress reaches no one.
            interstitialDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        // True once the last load received an ad, while the dialog that shows it exists.
        return super.isLoaded() && null != interstitialDialog;
    }

    @Override
    protected void onInterstitialShow(Activity activity) {
        // The activity argument is not used, because the dialog was bound to a context in
        // initInterstitial.
        if (null != loadedAd && null != interstitialDialog) {
            interstitialDialog.showAndRender(loadedAd);
        }
    }

    @Override
    protected void onInterstitialStartLoad() {
        final long startTime = System.currentTimeMillis();
        ExistsCheck.initAppLovin(CoreUtil.getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // Without a network or with an empty code seat id, no request is made and nothing
                // is reported to the base.
                if (null != mNetwork && !TextUtils.isEmpty(mNetwork.getCodeSeatId())) {
                    AdLogUtil.Log().d("applovin_log", "onSdkInitialized " + (System.currentTimeMillis() - startTime));
                    AppLovinSdk.getInstance(CoreUtil.getContext()).getAdService().loadNextAdForZoneId(mNetwork.getCodeSeatId(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            // The received ad is stored as given, without a null check, before
                            // adLoaded is called.
                            loadedAd = appLovinAd;
                            AdLogUtil.Log().d("applovin_log", "adReceived " + getLogString());
                            adLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            AdLogUtil.Log().d("applovin_log", "failedToReceiveAd " + getLogString());
                            // The SDK error code is passed on, with a fixed message naming this
                            // adapter.
                            adFailedToLoad(new TAdErrorCode(errorCode, "AppLovinInterstitial --> failedToReceiveAd"));
                        }
                    });
                }
            }
        });
    }

}
