/*
 * Adds setters to the read-only TAdNativeInfo so an adapter can fill every field, while the
 * renderer works through the parent's getters. The nested Image holds only a URL string, and
 * getIcon returns it as the icon.
 */
package com.tornetra.common.bean;

/**
 * The native info an adapter fills from its network's ad.
 */
public class AdNativeInfo extends TAdNativeInfo {

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    /**
     * The InMobi adapter sets this to a fresh trigger id and reuses the same value as the create
     * id.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdCreateId(String adCreateId) {
        this.adCreateId = adCreateId;
    }

    /**
     * adt and ttl are stored as given, with no range check.
     */
    public void setAdt(int adt) {
        this.adt = adt;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setAdSeatType(String adSeatType) {
        this.adSeatType = adSeatType;
    }

    /**
     * The wrapper carries the network's native object with its validity checks, and readers of
     * TAdNativeInfo reach it through getNativeAdWrapper.
     */
    public void setNativeAdWrapper(NativeAdWrapper<?> nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }
}
