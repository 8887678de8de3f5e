/*
 * Immutable pair of an error code and a message. The shared constants cover the load timeout,
 * 2000, which BaseAd.onTimeOut reports, and two ironSource video cases, 3000 and 3001; the public
 * constructor builds any other code.
 */
package com.tornetra.common.bean;

public class TAdErrorCode {
    public static final TAdErrorCode TIME_OUT_ERROR = new TAdErrorCode(2000, "load time out");
    public static final TAdErrorCode IRON_SOURCE_VIDEO_DEFAULT_ERROR = new TAdErrorCode(3000, "ironSource video error");
    public static final TAdErrorCode IRON_SOURCE_TIME_OUT_ERROR = new TAdErrorCode(3001, "ironSource video time out");

    private final int errorCode;
    private final String errorMessage;

    public TAdErrorCode(int errorCode, String errorMessage) {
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
