/*
 * Immutable pair of an application id and a code seat id; BaseAd includes the seat id in its log
 * lines.
 */
package com.tornetra.common.bean;

public class Network {
    private final String applicationId;
    private final String codeSeatId;

    public Network(String applicationId, String codeSeatId) {
        this.applicationId = applicationId;
        this.codeSeatId = codeSeatId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }
}
