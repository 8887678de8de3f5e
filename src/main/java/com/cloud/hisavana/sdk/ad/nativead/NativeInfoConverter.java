/*
 * Filters native ad wrappers down to those whose ad is still valid, keeping input order. The
 * result is a new list and the input list is left unchanged.
 */
package com.cloud.hisavana.sdk.ad.nativead;

import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeInfoConverter {

    /**
     * 只保留广告仍有效的原生信息
     */
    public static List<TaNativeInfo> convert(List<TaNativeInfo> templateInfo) {
        List<TaNativeInfo> nativeInfos = new ArrayList<>();
        for (TaNativeInfo info : templateInfo) {
            // Null entries are dropped, and so are entries whose ad is null or expired.
            if (info != null && AdsConfig.isAdValid(info.getAdItem())) {
                nativeInfos.add(info);
            }
        }
        return nativeInfos;
    }
}
