/*
 * Sends ad requests to the server set in AdManager and hands the results back on the main thread.
 * loadAd builds a JSON body and an AdxImpBean on the caller's thread. It then runs request on the
 * shared cached pool, which posts the body, parses the reply as a list of AdsDTO and calls the
 * listener on the main thread, unless destroy ran in between. The static params, post and report
 * helpers are also used for configuration, tracking and status reports, all on the same EXECUTOR.
 */
package com.cloud.hisavana.sdk.ad.request;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.common.SspLogger;
import com.cloud.hisavana.sdk.common.callback.AdsLoadListener;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.gsonutil.GsonUtil;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.transsion.core.utils.NetUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 向广告服务器请求广告，结果回到主线程
 */
public class AdRequester {

    /**
     * Shared with ConfigManager and report; a cached pool uses a thread per concurrent request.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Milliseconds, applied to both the connect and the read timeout, so one call can block for up
     * to about 30 seconds.
     */
    private static final int HTTP_TIMEOUT = 15000;

    private String codeSeatId;
    private final int adType;
    private AdsLoadListener callback;
    /**
     * Once set, loadAd refuses new requests and pending results are dropped; nothing resets it.
     */
    private boolean destroyed;

    public AdRequester(String codeSeatId, int adType) {
        this.codeSeatId = codeSeatId;
        this.adType = adType;
    }

    public void setCallback(AdsLoadListener callback) {
        this.callback = callback;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    /**
     * @return 请求是否已发出
     */
    public boolean loadAd(String requestId, int requestType, String triggerId, String gameName, String gameScene, Map<String, Object> extInfo) {
        // Returns false so the caller knows no request was sent.
        if (destroyed) {
            SspLogger.getInstance().d("ssp", "requester destroyed");
            return false;
        }
        Map<String, Object> body = params("codeSeatId", codeSeatId, "adType", adType, "requestId", requestId,
                "requestType", requestType, "triggerId", triggerId, "gameName", gameName, "gameScene", gameScene, "extInfo", extInfo);
        AdxImpBean adxImpBean = new AdxImpBean();
        adxImpBean.gameName = gameName;
        adxImpBean.gameScene = gameScene;
        adxImpBean.extInfo = extInfo;
        // Captures the current seat id so that a later setCodeSeatId does not change which seat
        // the returned ads are stamped with.
        String seatId = codeSeatId;
        EXECUTOR.execute(() -> request(seatId, body, adxImpBean));
        return true;
    }

    /**
     * Defaults to no-fill: a reply that parses to null or an empty list is reported as AD_NO_FILL.
     * An IOException, from a network failure or a non-200 status, becomes NETWORK_ERROR.
     * GsonUtil.fromJson returns null on malformed JSON instead of throwing, so a bad reply also
     * ends as no-fill.
     */
    private void request(String seatId, Map<String, Object> body, AdxImpBean adxImpBean) {
        List<AdsDTO> ads = null;
        TaErrorCode errorCode = TaErrorCode.AD_NO_FILL;
        try {
            ads = GsonUtil.fromJson(post("/ads", body), new TypeToken<List<AdsDTO>>() {}.getType());
        } catch (IOException e) {
            errorCode = TaErrorCode.NETWORK_ERROR;
        }
        // Copied into effectively final locals so the main-thread lambda can capture them.
        List<AdsDTO> adList = ads;
        TaErrorCode error = errorCode;
        Preconditions.runOnMainThread(() -> {
            // Checked on the main thread, so a destroy between sending and receiving suppresses
            // every callback.
            if (destroyed || callback == null) {
                return;
            }
            if (adList == null || adList.isEmpty()) {
                callback.onRequestFailed(adList, error, adxImpBean);
                return;
            }
            // Stamps each ad with the seat and the request context before delivery; impBeanRequest
            // is transient and is never serialized with the ad.
            for (AdsDTO adsDTO : adList) {
                adsDTO.setCodeSeatId(seatId);
                adsDTO.setImpBeanRequest(adxImpBean);
            }
            callback.onAdsReceived(adList);
        });
    }

    public void destroy() {
        destroyed = true;
        callback = null;
    }

    /**
     * Builds a map from alternating key and value arguments; keys must be Strings or the cast
     * throws. A trailing odd argument is ignored, e.g. ("a", 1, "b") gives {a=1}, and a repeated
     * key keeps its last value.
     */
    public static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Posts body as UTF-8 JSON to the server URL plus path and returns the whole response body, or
     * "" when it is empty. Any status other than 200 throws an IOException carrying the path and
     * code. The connection is always disconnected in finally. The call blocks, so callers run it
     * on EXECUTOR.
     */
    public static String post(String path, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AdManager.getServerUrl() + path).openConnection();
        try {
            connection.setConnectTimeout(HTTP_TIMEOUT);
            connection.setReadTimeout(HTTP_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GsonUtil.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + " answered " + connection.getResponseCode());
            }
            // The \A delimiter makes Scanner return the whole stream as a single token.
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * 后台上报，失败只记录日志
     */
    public static void report(String path, Object body) {
        // Returns silently when no server URL is set or the device has no network, so nothing is
        // queued.
        if (TextUtils.isEmpty(AdManager.getServerUrl()) || !NetUtil.checkNetworkState()) {
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                post(path, body);
            } catch (IOException e) {
                // Failures are only logged through SspLogger, which prints only in debug mode.
                SspLogger.getInstance().d("ssp", "report " + path + " failed: " + e.getMessage());
            }
        });
    }
}
