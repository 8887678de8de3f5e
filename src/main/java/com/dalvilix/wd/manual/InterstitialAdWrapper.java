/*
 * Full-screen GameAd interstitial: NO_GRAVITY makes showAd call GameAd.show instead of adding a
 * view, and visibility is fixed at VISIBLE.
 */
package com.dalvilix.wd.manual;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.transsion.gamead.GameAd;

public class InterstitialAdWrapper extends BaseAdWrapper implements InterstitialWrapper {

    public InterstitialAdWrapper(Activity activity, String unitId, String openId, int layoutId, int orientation) {
        super(activity, unitId, openId, layoutId, GameAd.INTERSTITIAL, Gravity.NO_GRAVITY, View.VISIBLE);
    }
}
