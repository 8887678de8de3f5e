/*
 * Callbacks an ad wrapper forwards to the game for load, failure, show, click, reward and close.
 */
package com.dalvilix.wd.listener;

public interface WBaseListener {
    void onAdLoaded();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onReward();

    void onAdClose();
}
