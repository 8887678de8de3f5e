/*
 * Holds a public static mutable flag that is read and written without synchronization.
 */
package com.tornetra.common.constant;

public class ComConstants {
    /**
     * Set by the automatic testing build; the factories then swap ads for mocks found by name.
     */
    public static boolean AUTOMATIC_TEST_STATUS = false;
}
