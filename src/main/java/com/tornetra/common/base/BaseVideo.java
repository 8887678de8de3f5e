/*
 * Video template over BaseAd: init runs initVideo once, each load runs onVideoStartLoad, and
 * showAd calls onVideoShow without an Activity argument.
 */
package com.tornetra.common.base;

import android.content.Context;

import com.tornetra.common.bean.Network;

public abstract class BaseVideo extends BaseAd {

    public BaseVideo(Context context, Network network) {
        super(context, network);
    }

    public void showAd() {
        onVideoShow();
    }

    @Override
    protected void onInit() {
        initVideo();
    }

    @Override
    protected void onStartLoad() {
        onVideoStartLoad();
    }

    protected abstract void initVideo();

    protected abstract void onVideoStartLoad();

    protected abstract void onVideoShow();
}
