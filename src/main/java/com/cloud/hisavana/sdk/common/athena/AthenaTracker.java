/*
 * Builds analytics event maps and sends them in the background to the /track path through
 * AdRequester.report. Each public method names an event and passes alternating key and value
 * extras. track then adds the event name and trigger id and, when an ad is given, the ad's
 * creative id, seat and source. Nothing is sent without a server URL or network, and failures are
 * only logged.
 */
package com.cloud.hisavana.sdk.common.athena;

import com.cloud.hisavana.sdk.ad.request.AdRequester;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.Map;

/**
 * 埋点，上报到广告服务器
 */
public class AthenaTracker {

    public static void trackMediaCallRequest(int adType, String triggerId, String codeSeatId, int requestSeq,
                                             int networkState, String gameName, String gameScene, Map<String, Object> extInfo) {
        track("media_call_request", null, triggerId, "adType", adType, "codeSeatId", codeSeatId, "requestSeq", requestSeq,
                "networkState", networkState, "gameName", gameName, "gameScene", gameScene, "extInfo", extInfo);
    }

    public static void trackAdFillingResult(AdsDTO adsDTO, String triggerId, int networkState) {
        trackAdFillingResult(adsDTO, triggerId, networkState, null);
    }

    public static void trackAdFillingResult(AdsDTO adsDTO, String triggerId, int networkState, String offlineErrorMsg) {
        track("ad_filling_result", adsDTO, triggerId, "networkState", networkState, "offlineErrorMsg", offlineErrorMsg);
    }

    public static void trackSspCloseAd(AdsDTO adsDTO) {
        // A null ad gives a null trigger id and adds no ad fields.
        track("ssp_close_ad", adsDTO, adsDTO == null ? null : adsDTO.getTriggerId());
    }

    /**
     * The fixed fields are put after the extras, so they overwrite an extra with the same key. For
     * example, a codeSeatId extra is replaced by the ad's seat when an ad is passed.
     */
    private static void track(String name, AdsDTO adsDTO, String triggerId, Object... keyValues) {
        Map<String, Object> event = AdRequester.params(keyValues);
        event.put("event", name);
        event.put("triggerId", triggerId);
        if (adsDTO != null) {
            event.put("adCreativeId", adsDTO.getAdCreativeId());
            event.put("codeSeatId", adsDTO.getCodeSeatId());
            event.put("source", adsDTO.getSource());
        }
        AdRequester.report("/track", event);
    }
}
