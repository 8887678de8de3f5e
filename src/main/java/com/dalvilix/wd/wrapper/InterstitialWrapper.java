/*
 * Marker type for interstitial wrappers; it adds nothing to AdWrapper.
 */
package com.dalvilix.wd.wrapper;

public interface InterstitialWrapper extends AdWrapper {
}
