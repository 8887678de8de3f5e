/*
 * Loads one ad of type 3 for a code seat through an AdRequester and signals readiness through an
 * AdActionHelper. canShow starts the request. onAdsLoaded keeps the first ad, then either wraps
 * its first price in a BidInfo when bidding or notifies the helper directly. showAd, the readiness
 * checks and the price getters all read that stored ad.
 */
package com.cloud.hisavana.sdk.platform;

import com.cloud.hisavana.sdk.ad.request.AdRequester;
import com.cloud.hisavana.sdk.ad.base.BaseAdLoader;
import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.common.SspLogger;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;
import com.cloud.sdk.commonutil.util.Preconditions;

import java.util.List;

public class PlatformAd extends BaseAdLoader {

    private final AdRequester adRequester;
    private AdsDTO adBean = null;
    private final AdActionHelper adHelper;

    public PlatformAd(String codeSeatId) {
        super(3, codeSeatId);
        // The type 3 given here matches the super call and getAdType.
        adRequester = new AdRequester(codeSeatId, 3);
        adRequester.setCallback(adsCallback);
        adHelper = new AdActionHelper(this);
    }

    @Override
    public void onPriceReceived(double price) {
        // A second price that arrives before any ad is held is dropped.
        if (adBean != null) {
            adBean.setSecondPrice(price);
        }
    }

    public void onBidInfo(BidInfo bidInfo) {
        Preconditions.runOnMainThread(new Preconditions.Callback() {

            @Override
            public void onRun() {
                // The bid info is not read here; only the helper is notified, on the main thread.
                adHelper.notifyAdLoaded();
            }
        });
    }

    @Override
    protected void onAdsLoaded(List<AdsDTO> ads) {
        // A null or empty list leaves any earlier adBean in place, so the check below stops the
        // flow only when no ad was ever kept.
        if (ads!=null && ads.size()>0) {
            adBean = ads.get(0);
        }

        if (null == adBean) {
            SspLogger.getInstance().d("ssp", "mAdBean is null,terminate flow");
            return;
        }
        SspLogger.getInstance().d("ssp", "loadPlatformAd on start load ad ");

        if (bidding) {
            BidInfo bidInfo = new BidInfo();
            bidInfo.setPrice(adBean.getFirstPrice());
            onBidInfo(bidInfo);
        } else {
            adHelper.notifyAdLoaded();
        }
    }

    public void setAdUnitId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
        adRequester.setCodeSeatId(codeSeatId);
    }

    @Override
    protected boolean canShow() {
        // Passes the base loader's request fields and records in loading whether the request
        // started.
        loading = adRequester.loadAd(requestId, requestType, triggerId, gameName, gameScene, extInfo);

        return loading;
    }

    @Override
    public void destroy() {
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
        adRequester.destroy();
        // PlatformAd.super reaches the base destroy from inside the anonymous callback.
        PlatformAd.super.destroy();
        adHelper.release();
            }
        });
    }

    @Override
    protected AdsDTO getCurrentAd() {
        return adBean;
    }

    @Override
    public int getAdType() {
        return 3;
    }

    public boolean isOfflineAd(){
      if( null == adBean){
          return  false;
      }
      return adBean.isOfflineAd();
    }
    public boolean isAdValid(){
       return AdsConfig.isAdValid(adBean);
    }

    public double getFirstPrice() {
        if (adBean != null) {
            return adBean.getFirstPrice();
        }
        // Returns 0 when no ad is held.
        return 0;
    }

    public void showAd(){
        Preconditions.checkIsOnMainThread();
        if (null == adBean) {
            SspLogger.getInstance().d("ssp", "adBean = null");
            return;
        }
        // If the ad is valid and not all shown but loaded is false, nothing is shown and nothing
        // is logged.
        if (isAdValid() && !allShown) {
            if (loaded) {
                adHelper.show();
            }
        } else {
            SspLogger.getInstance().d("ssp", "ad not condition to use");
        }
    }

    public boolean isReady(){
        return loaded;
    }

    public boolean isReadyToShow(){
        // Uses the same conditions showAd checks before showing.
        return isReady() && !allShown && isAdValid();
    }
}
