/*
 * Marker type for patch wrappers; it adds no members to AdWrapper.
 */
package com.dalvilix.wd.wrapper;

public interface PatchWrapper extends AdWrapper {
}
