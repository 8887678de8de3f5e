/*
 * Per-seat configuration parsed from the /config reply and cached as JSON: the offline-ad switch,
 * the show limit and the carousel settings.
 */
package com.cloud.hisavana.sdk.data.bean.response;

public class ConfigCodeSeatDTO {

    private String codeSeatId;
    private boolean offlineAdEnable;
    /**
     * 展示次数上限，负数表示不限
     */
    private int adShowCountLimit = -1;
    /**
     * 已展示次数，本地记录
     */
    private transient int currentShowTimes;
    private int carouselTime;
    private int carouselCount;

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public boolean isOfflineAdEnable() {
        return offlineAdEnable;
    }

    public int getAdShowCountLimit() {
        return adShowCountLimit;
    }

    public int getCurrentShowTimes() {
        return currentShowTimes;
    }

    public void setCurrentShowTimes(int currentShowTimes) {
        this.currentShowTimes = currentShowTimes;
    }

    public int getCarouselTime() {
        return carouselTime;
    }

    public int getCarouselCount() {
        return carouselCount;
    }
}
