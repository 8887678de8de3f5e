/*
 * Native-format GameAd view added at bottom centre of the content frame, configured through a
 * Params subclass that adds the visibility applied to the view.
 */
package com.dalvilix.wd.manual;

import android.view.Gravity;

import com.dalvilix.wd.wrapper.BannerWrapper;
import com.transsion.gamead.GameAd;

public class NativeBannerAdWrapper extends BaseAdWrapper implements BannerWrapper {

    public NativeBannerAdWrapper(NativeBannerParams params) {
        super(params.activity, params.unitId, params.openId, params.layoutId, GameAd.NATIVE, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.visibility);
    }

    public static class NativeBannerParams extends Params {
        public int visibility;
    }
}
