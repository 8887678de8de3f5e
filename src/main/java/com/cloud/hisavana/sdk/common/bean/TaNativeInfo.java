/*
 * Immutable wrapper giving native-ad callers the AdsDTO it was built with; that ad may be null.
 */
package com.cloud.hisavana.sdk.common.bean;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public class TaNativeInfo {

    private final AdsDTO adItem;

    public TaNativeInfo(AdsDTO adItem) {
        this.adItem = adItem;
    }

    public AdsDTO getAdItem() {
        return adItem;
    }
}
