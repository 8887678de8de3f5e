/*
 * Internal callback from AdRequester to the ad loaders. onAdsReceived and onRequestFailed arrive
 * on the main thread once a request finishes, while the other abstract methods mirror the public
 * AdListener events. Only onRequestFailed has a default body.
 */
package com.cloud.hisavana.sdk.common.callback;

import com.cloud.hisavana.sdk.api.adx.TBannerView;
import com.cloud.hisavana.sdk.common.SspLogger;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

public abstract class AdsLoadListener {

    public abstract void onAdsReceived(List<AdsDTO> adList);

    /**
     * 只记录失败原因，由子类决定是否上报错误
     */
    public void onRequestFailed(List<AdsDTO> adList, TaErrorCode errorCode, AdxImpBean adxImpBean) {
        // Dereferences errorCode, so callers must pass a non-null code; the message is printed
        // only in debug mode.
        SspLogger.getInstance().d("ssp", "request failed: " + errorCode.getErrorCode() + " " + errorCode.getErrorMessage());
    }

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdClosed(TBannerView tBannerView);

    public abstract void onAdClosed(TaNativeInfo nativeInfo);

    public abstract void onAdLoaded();

    public abstract void onAdLoaded(List<TaNativeInfo> templateInfo);

    public abstract void onAdShow();

    public abstract void onError(TaErrorCode errorCode);

    public abstract void onTimeOut();
}
