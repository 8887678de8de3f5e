/*
 * Singleton that sends a status integer as {"status": n} to the /status path in the background.
 * Nothing is sent without a server URL or network.
 */
package com.cloud.hisavana.sdk.manager;

import com.cloud.hisavana.sdk.ad.request.AdRequester;

import java.util.Collections;

public class AdStatusReporter {

    private static final AdStatusReporter INSTANCE = new AdStatusReporter();

    public static AdStatusReporter getInstance() {
        return INSTANCE;
    }

    public void reportStatus(int status) {
        AdRequester.report("/status", Collections.singletonMap("status", status));
    }
}
