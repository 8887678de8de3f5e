/*
 * Public callback base whose methods are all empty, so an app overrides only the events it needs.
 * Load, show, click, close, error, timeout and bidding outcomes each have their own method.
 */
package com.cloud.hisavana.sdk.api.listener;

import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.BidInfo;

import java.util.List;

public class AdListener {

    public void onAdLoaded() {
    }

    /**
     * Native variant, delivering the wrappers that each hold an AdsDTO.
     */
    public void onAdLoaded(List<TaNativeInfo> nativeInfos) {
    }

    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdClosed(TBannerView tBannerView) {
    }

    public void onAdClosed(TaNativeInfo nativeInfo) {
    }

    public void onError(TaErrorCode errorCode) {
    }

    public void onTimeOut() {
    }

    public void onBiddingSuccess(BidInfo bidInfo) {
    }

    public void onBiddingFailed(TaErrorCode errorCode) {
    }
}
