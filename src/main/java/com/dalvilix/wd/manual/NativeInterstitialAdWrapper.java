/*
 * Native-format GameAd that shows itself through GameAd.show because of NO_GRAVITY; its params add
 * an orientation field to the shared activity, unit id, open id and layout.
 */
package com.dalvilix.wd.manual;

import android.view.Gravity;
import android.view.View;

import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.transsion.gamead.GameAd;

public class NativeInterstitialAdWrapper extends BaseAdWrapper implements InterstitialWrapper {

    public NativeInterstitialAdWrapper(NativeInterstitialParams params) {
        super(params.activity, params.unitId, params.openId, params.layoutId, GameAd.NATIVE, Gravity.NO_GRAVITY, View.VISIBLE);
    }

    public static class NativeInterstitialParams extends Params {
        public int orientation;
    }
}
