/*
 * Load failures, including BaseAd's timeout, arrive at onError, while failures during showing
 * arrive separately at onShowError.
 */
package com.tornetra.common;

import com.tornetra.common.bean.TAdErrorCode;

/**
 * The mediation layer's listener: what an adapter reports to its caller.
 */
public interface TAdListener {
    void onLoad();

    void onError(TAdErrorCode errorCode);

    void onShow();

    void onShowError(TAdErrorCode errorCode);

    void onClicked();

    void onRewarded();

    void onClosed();
}
