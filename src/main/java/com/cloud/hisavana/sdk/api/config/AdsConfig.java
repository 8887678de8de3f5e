/*
 * Checks whether an ad can still be used by comparing its expiry in milliseconds with
 * System.currentTimeMillis.
 */
package com.cloud.hisavana.sdk.api.config;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public class AdsConfig {

    /**
     * 广告存在且未过期（过期时间 <= 0 表示不过期）
     */
    public static boolean isAdValid(AdsDTO adsDTO) {
        return adsDTO != null && (adsDTO.getExpireTime() <= 0 || adsDTO.getExpireTime() > System.currentTimeMillis());
    }
}
