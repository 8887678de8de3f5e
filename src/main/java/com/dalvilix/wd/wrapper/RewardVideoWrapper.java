/*
 * Marker type for rewarded video wrappers; it adds no members to AdWrapper.
 */
package com.dalvilix.wd.wrapper;

public interface RewardVideoWrapper extends AdWrapper {
}
