package com.tornetra.ironsource.check;

import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.core.CoreUtil;

public class ExistsCheck {
    private static String sInitAppId;

    /**
     * Starts the demand-only SDK once for an application id; false without one.
     */
    public static synchronized boolean initIronSource(String applicationId) {
        if (TextUtils.isEmpty(applicationId)) {
            return false;
        }
        if (!applicationId.equals(sInitAppId)) {
            AdLogUtil.Log().d("iron_source_log", "initIronSource " + applicationId);
            IronSource.initISDemandOnly(CoreUtil.getContext(), applicationId);
            sInitAppId = applicationId;
        }
        return true;
    }
}
