/*
 * Forwards load and show events from a PlatformAd to its listener and counts each show against the
 * ad's seat. release drops the reference, so later calls do nothing.
 */
package com.cloud.hisavana.sdk.platform;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.manager.ConfigManager;

class AdActionHelper {

    private PlatformAd platformAd;

    AdActionHelper(PlatformAd platformAd) {
        this.platformAd = platformAd;
    }

    void notifyAdLoaded() {
        if (platformAd != null) {
            platformAd.getAdsCallback().onAdLoaded();
        }
    }

    /**
     * 展示计入代码位的展示次数
     */
    void show() {
        if (platformAd == null) {
            return;
        }
        AdsDTO adsDTO = platformAd.getCurrentAd();
        // The show is counted under the current ad's seat id before onAdShow is delivered.
        ConfigManager.getInstance().addShowTimes(adsDTO.getCodeSeatId());
        platformAd.getAdsCallback().onAdShow();
    }

    void release() {
        platformAd = null;
    }
}
