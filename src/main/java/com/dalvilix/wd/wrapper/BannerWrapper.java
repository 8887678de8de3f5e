/*
 * Marker type for banner-style wrappers; it adds nothing to AdWrapper.
 */
package com.dalvilix.wd.wrapper;

public interface BannerWrapper extends AdWrapper {
}
