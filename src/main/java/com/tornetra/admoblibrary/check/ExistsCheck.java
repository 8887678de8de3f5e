/*
 * Logs, then starts the Google Mobile Ads SDK; MobileAds calls the listener once initialization
 * completes.
 */
package com.tornetra.admoblibrary.check;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tornetra.common.utils.AdLogUtil;

public class ExistsCheck {

    public static void initAdmob(Context context, OnInitializationCompleteListener listener) {
        AdLogUtil.Log().d("ExistsCheck", "initAdmob");
        MobileAds.initialize(context, listener);
    }
}
