/*
 * One ad as parsed by Gson from server replies or cached JSON. After parsing, request code fills
 * in the seat, the request context and the offline flag.
 */
package com.cloud.hisavana.sdk.data.bean.response;

import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;

public class AdsDTO {

    /**
     * Boxed, so it stays null when the JSON lacks it, and tracking events then carry a null
     * creative id.
     */
    private Long adCreativeId;
    private String codeSeatId;
    private double firstPrice;
    private double secondPrice;
    /**
     * 过期时间（毫秒），<= 0 表示不过期
     */
    private long expireTime;
    private boolean offlineAd;
    private int source;
    private String triggerId;
    /**
     * Transient, so Gson skips it: an ad restored from the offline cache comes back without it,
     * and OfflineAdManager attaches a fresh one.
     */
    private transient AdxImpBean impBeanRequest;

    public Long getAdCreativeId() {
        return adCreativeId;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    public double getFirstPrice() {
        return firstPrice;
    }

    public void setSecondPrice(double secondPrice) {
        this.secondPrice = secondPrice;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isOfflineAd() {
        return offlineAd;
    }

    public void setOfflineAd(boolean offlineAd) {
        this.offlineAd = offlineAd;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public AdxImpBean getImpBeanRequest() {
        return impBeanRequest;
    }

    public void setImpBeanRequest(AdxImpBean impBeanRequest) {
        this.impBeanRequest = impBeanRequest;
    }
}
