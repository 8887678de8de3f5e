/*
 * Shared string constants grouped in nested classes, such as the USD currency code.
 */
package com.cloud.hisavana.sdk.common.constant;

public class Constants {

    public static class CURRENCY {
        public static final String USD = "USD";
    }
}
