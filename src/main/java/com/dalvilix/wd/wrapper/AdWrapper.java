/*
 * Lifecycle every ad wrapper follows: set the listener, init, check readiness, show, then destroy.
 */
package com.dalvilix.wd.wrapper;

import com.dalvilix.wd.listener.WBaseListener;

public interface AdWrapper {
    void setAdListener(WBaseListener listener);

    void initAd();

    boolean isReady();

    void showAd();

    void onDestroy();
}
