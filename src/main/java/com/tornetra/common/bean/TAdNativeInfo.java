/*
 * Abstract but without abstract methods, so instances come from AdNativeInfo. Its protected fields
 * are filled by those setters, while this type offers only getters. Any field an adapter leaves
 * unset stays null or 0.
 */
package com.tornetra.common.bean;

/**
 * A native ad as the renderer reads it.
 */
public abstract class TAdNativeInfo {
    protected String title;
    protected String description;
    protected String adCallToAction;
    protected String rating;
    /**
     * The icon type is nested in the subclass AdNativeInfo, so this parent refers to its own child
     * type.
     */
    protected AdNativeInfo.Image icon;
    protected String adId;
    protected String adCreateId;
    protected int adt;
    protected int ttl;
    protected int adSource;
    protected String adSeatType;
    /**
     * Gives the renderer the underlying native ad together with its validity checks and tracking
     * bundle.
     */
    protected NativeAdWrapper<?> nativeAdWrapper;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getRating() {
        return rating;
    }

    public AdNativeInfo.Image getIcon() {
        return icon;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdCreateId() {
        return adCreateId;
    }

    public int getAdt() {
        return adt;
    }

    public int getTtl() {
        return ttl;
    }

    public int getAdSource() {
        return adSource;
    }

    public String getAdSeatType() {
        return adSeatType;
    }

    public NativeAdWrapper<?> getNativeAdWrapper() {
        return nativeAdWrapper;
    }
}
