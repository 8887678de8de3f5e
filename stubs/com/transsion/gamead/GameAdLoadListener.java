// Stand-in for the game ad SDK's load listener.
package com.transsion.gamead;

public interface GameAdLoadListener {
    void onAdFailedToLoad(int errorCode, String error);

    void onAdLoaded();
}
