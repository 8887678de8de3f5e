/*
 * Converts a loaded InMobi native ad into the shared AdNativeInfo model. It copies the icon URL,
 * title, description, call to action and rating, stamps a fresh trigger id, and wraps the InMobi
 * object with its destroy, validity and tracking rules. adt and ttl come from the caller, and
 * source and seat type from adImpl. All steps share one try block, and a failure is logged rather
 * than rethrown.
 */
package com.tornetra.inmobi.holder;

import android.os.Bundle;
import android.util.Log;

import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.tracking.TrackingUtil;
import com.tornetra.common.utils.AdLogUtil;
import com.inmobi.ads.InMobiNative;

public class PlatformUtil {

    private PlatformUtil() {
    }


    /**
     * Returns null if any step throws, e.g. a null inMobiNative or adImpl.
     */
    public static TAdNativeInfo getAdNativeInfo(InMobiNative inMobiNative, int adt, int ttl, BaseNative adImpl) {
        try {
            AdNativeInfo adInfo = new AdNativeInfo();
            AdNativeInfo.Image image = new AdNativeInfo.Image();
            // The Image is created even when InMobi has no icon URL; isIconValid then reports
            // false.
            image.setUrl(inMobiNative.getAdIconUrl());
            adInfo.setIcon(image);
            adInfo.setTitle(inMobiNative.getAdTitle());
            adInfo.setDescription(inMobiNative.getAdDescription());
            adInfo.setAdCallToAction(inMobiNative.getAdCtaText());
            // The rating is truncated, not rounded: 4.7 becomes "4".
            adInfo.setRating(String.valueOf((int) inMobiNative.getAdRating()));
            adInfo.setAdId(TrackingUtil.getTriggerId());
            // The anonymous subclass captures inMobiNative and adImpl. Its methods run later,
            // outside this try, so exceptions they throw are not caught here.
            adInfo.setNativeAdWrapper(new NativeAdWrapper<InMobiNative>(inMobiNative, adImpl) {
                @Override
                public void destroy() {
                    // Delegates to InMobiNative.destroy; the info object still holds its copied
                    // strings afterwards.
                    getNativeAd().destroy();
                }

                @Override
                public boolean isIconValid() {
                    // Reads the live InMobi object on every call and checks only that the URL is
                    // non-null.
                    return getNativeAd().getAdIconUrl() != null;
                }

                @Override
                public Bundle getTrackBundle() {
                    // With no adImpl there is no tracking bundle.
                    if(null == getAdImpl()) {return null;}
                    return getAdImpl().mBundle;
                }

                @Override
                public boolean isMaterielValid() {
                    // Only the "Hotapps" seat type needs an icon URL; every other seat type counts
                    // as valid.
                    return !"Hotapps".equals(adImpl.getAdSeatType()) || isIconValid();
                }

                @Override
                public boolean isImageValid() {
                    // Images are always treated as valid.
                    return true;
                }
            });
            // adt and ttl are stored unchanged from the caller.
            adInfo.setAdt(adt);
            adInfo.setTtl(ttl);
            // Source and seat type come from the same adImpl whose seat type isMaterielValid
            // checks, so the info and its wrapper agree.
            adInfo.setAdSource(adImpl.getAdSource());
            adInfo.setAdSeatType(adImpl.getAdSeatType());
            // The create id is the same trigger id used as the ad id.
            adInfo.setAdCreateId(adInfo.getAdId());
            return adInfo;
        } catch (Exception e) {
            // Logged under ADSDK_inmobi with the full stack trace before null is returned.
            AdLogUtil.Log().e("inmobi", Log.getStackTraceString(e));
        }
        return null;
    }

}
