/*
 * Source and seat type are fixed at construction, but the public bundle can be replaced;
 * NativeAdWrapper implementations return it as their tracking bundle.
 */
package com.tornetra.common.base;

import android.os.Bundle;

/**
 * The native ad request an adapter fills: its source, seat type and tracking bundle.
 */
public class BaseNative {
    public Bundle mBundle;
    private final int adSource;
    private final String adSeatType;

    public BaseNative(int adSource, String adSeatType, Bundle bundle) {
        this.adSource = adSource;
        this.adSeatType = adSeatType;
        mBundle = bundle;
    }

    public int getAdSource() {
        return adSource;
    }

    public String getAdSeatType() {
        return adSeatType;
    }
}
