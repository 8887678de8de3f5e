/*
 * Rewarded GameAd shown full screen through GameAd.show; BaseAdWrapper passes its onRewarded
 * callback on to the game as WBaseListener.onReward.
 */
package com.dalvilix.wd.manual;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.transsion.gamead.GameAd;

public class RewardVideoAdWrapper extends BaseAdWrapper implements RewardVideoWrapper {

    public RewardVideoAdWrapper(Activity activity, String unitId, String openId, int layoutId, int orientation) {
        super(activity, unitId, openId, layoutId, GameAd.REWARDED, Gravity.NO_GRAVITY, View.VISIBLE);
    }
}
