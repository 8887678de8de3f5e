/*
 * Error values passed to listeners, each a numeric code plus a readable message. Network, fill and
 * timeout errors use the 1000 range and configuration errors the 2000 range. The constants are
 * shared instances, but the public constructor allows other codes. Equality is not overridden, so
 * compare values by getErrorCode.
 */
package com.cloud.hisavana.sdk.common.constant;

public class TaErrorCode {

    public static final TaErrorCode NETWORK_ERROR = new TaErrorCode(1000, "Network error");
    public static final TaErrorCode AD_NO_FILL = new TaErrorCode(1001, "No ad filled");
    public static final TaErrorCode AD_NO_CACHED = new TaErrorCode(1002, "No offline ad cached");
    public static final TaErrorCode LOAD_AD_TIMEOUT_ERROR = new TaErrorCode(1003, "Load ad timeout");
    public static final TaErrorCode CONFIG_CACHE_IS_NOT_EXIT_ERROR = new TaErrorCode(2000, "No config cached");
    public static final TaErrorCode CONFIG_IS_NOT_EXIT_ERROR = new TaErrorCode(2001, "Code seat not in config");
    public static final TaErrorCode CONFIG_SHOW_COUNT_LIMIT_ERROR = new TaErrorCode(2002, "Show count limit reached");

    private final int errorCode;
    private final String errorMessage;

    public TaErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
