/*
 * Pairs a network's native ad object with the BaseNative request it answered; both are fixed at
 * construction and either may be null. Each network subclasses it to supply destroy, the validity
 * checks and the tracking bundle.
 */
package com.tornetra.common.bean;

import android.os.Bundle;

import com.tornetra.common.base.BaseNative;

/**
 * A network's native ad with the rules that say whether it may be shown.
 */
public abstract class NativeAdWrapper<T> {
    private final T nativeAd;
    private final BaseNative adImpl;

    public NativeAdWrapper(T nativeAd, BaseNative adImpl) {
        this.nativeAd = nativeAd;
        this.adImpl = adImpl;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public BaseNative getAdImpl() {
        return adImpl;
    }

    public abstract void destroy();

    public abstract boolean isIconValid();

    public abstract Bundle getTrackBundle();

    public abstract boolean isMaterielValid();

    public abstract boolean isImageValid();
}
