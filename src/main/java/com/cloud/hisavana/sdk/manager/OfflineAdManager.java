/*
 * Stores and serves offline ads per seat. saveOfflineAds runs after a config fetch; it clears the
 * store and writes one JSON list per configured seat. loadOfflineAd reads a seat's list, picks the
 * first usable ad, marks it offline and calls back synchronously. logOfflineAds reuses that path
 * only to log the status of every stored ad.
 */
package com.cloud.hisavana.sdk.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.gsonutil.GsonUtil;
import com.cloud.sdk.commonutil.util.RecordLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 离线广告：随配置下发，只为开启离线广告的代码位保存在本地
 */
public class OfflineAdManager {

    public interface OfflineAdCallback {
        void onResult(AdsDTO adsDTO, String offlineAdStatusStr);
    }

    private static final OfflineAdManager INSTANCE = new OfflineAdManager();
    private static final String SP_NAME = "ssp_offline_ads";

    public static OfflineAdManager getInstance() {
        return INSTANCE;
    }

    void saveOfflineAds(List<ConfigCodeSeatDTO> codeSeats, List<AdsDTO> offlineAds) {
        // clear() drops seats that are missing from the new config, and all changes are applied
        // together at the end.
        SharedPreferences.Editor editor = ConfigManager.prefs(SP_NAME).edit().clear();
        for (ConfigCodeSeatDTO codeSeat : codeSeats) {
            List<AdsDTO> ads = new ArrayList<>();
            for (AdsDTO adsDTO : offlineAds == null ? Collections.<AdsDTO>emptyList() : offlineAds) {
                // A seat with offline ads disabled still gets an entry, holding an empty JSON
                // list.
                if (codeSeat.isOfflineAdEnable() && TextUtils.equals(codeSeat.getCodeSeatId(), adsDTO.getCodeSeatId())) {
                    ads.add(adsDTO);
                }
            }
            editor.putString(codeSeat.getCodeSeatId(), GsonUtil.toJson(ads));
        }
        editor.apply();
    }

    /**
     * 回调第一个有效的离线广告（includeExpired 时也接受过期的），并附上所有已存离线广告的状态
     */
    public void loadOfflineAd(String codeSeatId, boolean includeExpired, OfflineAdCallback callback) {
        List<AdsDTO> ads = GsonUtil.fromJson(ConfigManager.prefs(SP_NAME).getString(codeSeatId, null),
                new TypeToken<List<AdsDTO>>() {}.getType());
        AdsDTO offlineAd = null;
        StringBuilder status = new StringBuilder();
        for (AdsDTO adsDTO : ads == null ? Collections.<AdsDTO>emptyList() : ads) {
            boolean valid = AdsConfig.isAdValid(adsDTO);
            // The status covers every stored ad in order, e.g. "12:valid;15:expired;".
            status.append(adsDTO.getAdCreativeId()).append(valid ? ":valid;" : ":expired;");
            // Only the first match is kept; with includeExpired, that is the first stored ad
            // whatever its expiry.
            if (offlineAd == null && (valid || includeExpired)) {
                offlineAd = adsDTO;
            }
        }
        if (offlineAd != null) {
            // A fresh context is attached because the transient impBeanRequest is not restored
            // from JSON.
            AdxImpBean adxImpBean = new AdxImpBean();
            adxImpBean.offlineAd = true;
            offlineAd.setOfflineAd(true);
            offlineAd.setImpBeanRequest(adxImpBean);
        }
        // An empty status covers both a missing entry and an empty list.
        callback.onResult(offlineAd, status.length() == 0 ? "no offline ad" : status.toString());
    }

    public void logOfflineAds(String codeSeatId) {
        loadOfflineAd(codeSeatId, true, (adsDTO, offlineAdStatusStr) ->
                RecordLog.LogMsg(codeSeatId + " offline ads: " + offlineAdStatusStr, RecordLog.LOG_CODE1));
    }
}
