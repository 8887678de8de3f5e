/*
 * Serves an AppLovin banner as a BaseBanner adapter. getBanner lazily creates one AppLovinAdView
 * for the code seat id and connects display and click events to the base callbacks. onBannerLoad
 * initializes the SDK through ExistsCheck.initAppLovin, then asks the ad service for the next ad
 * of that zone and keeps it in loadedAd. showBanner renders that kept ad into the view. Because
 * the view and the ad are produced separately, showBanner does nothing until getBanner has built
 * the view and a load has succeeded. onBannerDestroy destroys and drops the view, but loadedAd is
 * kept.
 */
package com.tornetra.applovin.excuter;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.tornetra.applovin.check.ExistsCheck;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.core.CoreUtil;

/**
 * Desc: AppLovin banner
 */

public class AppLovinBanner extends BaseBanner {
    /**
     * Built on the first getBanner call and reused until onBannerDestroy sets it back to null.
     */
    private AppLovinAdView adView;
    /**
     * Set only by a successful load and never cleared in this class.
     */
    private AppLovinAd loadedAd;

    public AppLovinBanner(Context context, Network network, int bannerSize) {
        super(context, network);
        // bannerSize is only logged. The view is always created with AppLovinAdSize.BANNER.
        AdLogUtil.Log().d("applovin_log","bannerSize:="+bannerSize+getLogString());
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        AdLogUtil.Log().d("applovin_log","destroy "+getLogString());
    }

    @Override
    protected View getBanner() {
        // Repeated calls return the same view. Null is returned while the context or network is
        // missing.
        if(adView==null&&
        mContext!=null&&mContext.get()!=null&&mNetwork!=null){
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, mNetwork.getCodeSeatId(), mContext.get().getApplicationContext());
            adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    AdLogUtil.Log().d("applovin_log","adDisplayed "+getLogString());
                    adImpression();
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    // Hiding the ad is reported to the base as a close.
                    adClosed();
                }
            });
            adView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {
                    AppLovinBanner.this.adClicked();
                }
            });
            // Every method of this listener is empty, so fullscreen, leave-application and
            // display-failure events are not reported.
            adView.setAdViewEventListener(new AppLovinAdViewEventListener() {
                @Override
                public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {

                }

                @Override
                public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {

                }

                @Override
                public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {

                }

                @Override
                public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {

                }
            });
        }
        return adView;
    }

    @Override
    protected void onBannerDestroy() {
        if (null != adView) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    protected void onBannerLoad() {
        final long startTime = System.currentTimeMillis();
        ExistsCheck.initAppLovin(CoreUtil.getContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                AdLogUtil.Log().d("applovin_log","onSdkInitialized time "+(System.currentTimeMillis()-startTime));
                // The code seat id is the zone of the request. The received ad is kept for
                // showBanner to render.
                AppLovinSdk.getInstance(CoreUtil.getContext()).getAdService().loadNextAdForZoneId(mNetwork.getCodeSeatId(), new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // A null ad is ignored without any callback, so the base hears neither
                        // adLoaded nor adFailedToLoad.
                        if (null != appLovinAd) {
                            loadedAd = appLovinAd;
                            AdLogUtil.Log().d("applovin_log","adReceived "+getLogString());
                            adLoaded();
                        }
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        AdLogUtil.Log().d("applovin_log","failedToReceiveAd errorCode = "+errorCode+getLogString());
                        // The SDK error code is passed on, with a fixed message naming this
                        // adapter.
                        adFailedToLoad(new TAdErrorCode(errorCode, "AppLovinBanner --> failedToReceiveAd"));
                    }
                });
            }
        });
    }

    @Override
    protected void showBanner() {
        // Both the view and a received ad are required, otherwise the call does nothing.
        if (adView != null && loadedAd != null) {
            adView.setVisibility(View.VISIBLE);
            adView.renderAd(loadedAd);
        }
    }
}
