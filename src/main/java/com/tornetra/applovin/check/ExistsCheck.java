/*
 * Logs under the applovin_log tag, then initializes the AppLovin SDK instance for the given
 * context.
 */
package com.tornetra.applovin.check;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.tornetra.common.utils.AdLogUtil;

public class ExistsCheck {

    public static void initAppLovin(Context context, AppLovinSdk.SdkInitializationListener listener) {
        AdLogUtil.Log().d("applovin_log", "initAppLovin");
        AppLovinSdk.getInstance(context).initializeSdk(listener);
    }
}
