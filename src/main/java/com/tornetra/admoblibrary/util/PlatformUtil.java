/*
 * Builds a plain AdMob AdRequest with no extras or targeting.
 */
package com.tornetra.admoblibrary.util;

import com.google.android.gms.ads.AdRequest;

public class PlatformUtil {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
