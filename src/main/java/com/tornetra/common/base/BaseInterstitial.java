/*
 * Interstitial template over BaseAd: the one-time init hook becomes initInterstitial, each load
 * becomes onInterstitialStartLoad, and showing needs an Activity, which is passed to
 * onInterstitialShow.
 */
package com.tornetra.common.base;

import android.app.Activity;
import android.content.Context;

import com.tornetra.common.bean.Network;

public abstract class BaseInterstitial extends BaseAd {

    public BaseInterstitial(Context context, Network network) {
        super(context, network);
    }

    public void showAd(Activity activity) {
        onInterstitialShow(activity);
    }

    @Override
    protected void onInit() {
        initInterstitial();
    }

    @Override
    protected void onStartLoad() {
        onInterstitialStartLoad();
    }

    protected abstract void initInterstitial();

    protected abstract void onInterstitialStartLoad();

    protected abstract void onInterstitialShow(Activity activity);
}
