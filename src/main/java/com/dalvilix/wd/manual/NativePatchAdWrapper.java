/*
 * Native-format GameAd whose view is centred in the activity's content frame, with the visibility
 * taken from NativePatchParams.
 */
package com.dalvilix.wd.manual;

import android.view.Gravity;

import com.dalvilix.wd.wrapper.PatchWrapper;
import com.transsion.gamead.GameAd;

public class NativePatchAdWrapper extends BaseAdWrapper implements PatchWrapper {

    public NativePatchAdWrapper(NativePatchParams params) {
        super(params.activity, params.unitId, params.openId, params.layoutId, GameAd.NATIVE, Gravity.CENTER, params.visibility);
    }

    public static class NativePatchParams extends Params {
        public int visibility;
    }
}
