/*
 * The same GameAd banner as BannerAdWrapper, but placed at the top end corner of the content
 * frame; onBannerDestroy releases both together.
 */
package com.dalvilix.wd.manual;

import android.app.Activity;
import android.view.Gravity;

import com.dalvilix.wd.wrapper.BannerWrapper;
import com.transsion.gamead.GameAd;

public class FloatBannerWrapper extends BaseAdWrapper implements BannerWrapper {

    public FloatBannerWrapper(Activity activity, String unitId, String openId, int layoutId, int visibility) {
        super(activity, unitId, openId, layoutId, GameAd.BANNER, Gravity.TOP | Gravity.END, visibility);
    }
}
