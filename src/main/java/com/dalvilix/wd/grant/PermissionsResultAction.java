/*
 * Callback telling a requester that all its permissions were granted, or naming the first one
 * denied.
 */
package com.dalvilix.wd.grant;

public interface PermissionsResultAction {
    void onGranted();

    void onDenied(String permission);
}
