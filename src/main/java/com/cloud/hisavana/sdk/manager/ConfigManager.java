/*
 * Keeps per-seat configuration in SharedPreferences and refreshes it from the server. loadConfig
 * answers synchronously from the cached JSON and starts a background fetch when the cache is empty
 * or a refresh is requested. The fetch stores the new seats and hands the bundled offline ads to
 * OfflineAdManager, so its result only serves later calls. Show counts live in a separate
 * preferences file keyed by seat id and are copied into the matching seat on each load.
 */
package com.cloud.hisavana.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.ad.request.AdRequester;
import com.cloud.hisavana.sdk.common.SspLogger;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.gsonutil.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.transsion.core.CoreUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 代码位配置：缓存在本地，缺失时向广告服务器拉取；同时记录各代码位的展示次数
 */
public class ConfigManager {

    public interface ConfigCallback {
        void onResult(boolean isCache, ConfigCodeSeatDTO codeSeat);
    }

    private static class ConfigResponse {
        List<ConfigCodeSeatDTO> codeSeats;
        List<AdsDTO> offlineAds;
    }

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String KEY_CODE_SEATS = "codeSeats";
    /**
     * Keeps /config requests from overlapping: while one runs, further fetchConfig calls return at
     * once.
     */
    private final AtomicBoolean fetching = new AtomicBoolean();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private so OfflineAdManager reads its store the same way; needs the context that
     * CoreUtil received in AdManager.init.
     */
    static SharedPreferences prefs(String name) {
        return CoreUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 先用本地缓存回调；无缓存或 refresh 时再拉取，供下次请求使用
     */
    public void loadConfig(String codeSeatId, boolean refresh, ConfigCallback callback) {
        // A missing key yields a null string, which parses to null and counts as no cache.
        List<ConfigCodeSeatDTO> codeSeats = GsonUtil.fromJson(prefs("ssp_config").getString(KEY_CODE_SEATS, null),
                new TypeToken<List<ConfigCodeSeatDTO>>() {}.getType());
        // The fetch runs in the background, so this call still answers from the old or missing
        // cache.
        if (codeSeats == null || refresh) {
            fetchConfig();
        }
        ConfigCodeSeatDTO found = null;
        // The loop does not stop at a match, so if seat ids repeat the last one wins.
        for (ConfigCodeSeatDTO codeSeat : codeSeats == null ? Collections.<ConfigCodeSeatDTO>emptyList() : codeSeats) {
            if (TextUtils.equals(codeSeat.getCodeSeatId(), codeSeatId)) {
                found = codeSeat;
                found.setCurrentShowTimes(showCounts().getInt(codeSeatId, 0));
            }
        }
        // isCache is true whenever cached config exists, even if the seat is absent; (true, null)
        // means the cached config lacks this seat.
        callback.onResult(codeSeats != null, found);
    }

    public void addShowTimes(String codeSeatId) {
        SharedPreferences showCounts = showCounts();
        // Counts start at 0 for a new seat and only grow; nothing here resets them.
        showCounts.edit().putInt(codeSeatId, showCounts.getInt(codeSeatId, 0) + 1).apply();
    }

    private SharedPreferences showCounts() {
        return prefs("ssp_show_count");
    }

    private void fetchConfig() {
        if (!fetching.compareAndSet(false, true)) {
            return;
        }
        AdRequester.EXECUTOR.execute(() -> {
            try {
                ConfigResponse config = GsonUtil.fromJson(AdRequester.post("/config", Collections.emptyMap()), ConfigResponse.class);
                // A reply without codeSeats leaves both stores untouched; offline ads are saved
                // before the seat list.
                if (config != null && config.codeSeats != null) {
                    OfflineAdManager.getInstance().saveOfflineAds(config.codeSeats, config.offlineAds);
                    prefs("ssp_config").edit().putString(KEY_CODE_SEATS, GsonUtil.toJson(config.codeSeats)).apply();
                }
            } catch (IOException e) {
                SspLogger.getInstance().d("ssp", "config request failed: " + e.getMessage());
            } finally {
                // Cleared in finally so that a failed fetch does not block later fetches.
                fetching.set(false);
            }
        });
    }
}
