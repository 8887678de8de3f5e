// Stand-in for the game ad SDK's show listener.
package com.transsion.gamead;

public interface GameAdShowListener {
    void onAdShowed();

    void onAdClicked();

    void onRewarded();

    void onAdClosed();
}
