/*
 * Produces random version-4 UUIDs with the hyphens removed, leaving 32 lowercase hex characters.
 */
package com.tornetra.common.tracking;

import java.util.UUID;

public class TrackingUtil {

    /**
     * A new id for each ad shown to the user, joining its tracking events.
     */
    public static String getTriggerId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
