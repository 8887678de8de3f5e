/*
 * Adapts one GameAd instance to the AdWrapper interface and relays its load and show callbacks to
 * a WBaseListener. Subclasses choose only the format and a gravity. With NO_GRAVITY the ad shows
 * itself through GameAd.show; with any other gravity its view is added to the activity's content
 * frame at that gravity. Every instance joins a static list in its constructor and leaves it in
 * onDestroy, which lets release destroy all wrappers of chosen classes for one activity. The
 * expected order is setAdListener, initAd, then showAd once isReady is true.
 */
package com.dalvilix.wd.manual;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.wrapper.AdWrapper;
import com.transsion.gamead.GameAd;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdShowListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdWrapper implements AdWrapper, GameAdLoadListener, GameAdShowListener {
    public static final String TAG = "BaseAdWrapper";
    /**
     * An unsynchronized list shared by all wrappers; an entry stays here until that wrapper's
     * onDestroy runs.
     */
    private static final List<BaseAdWrapper> sWrappers = new ArrayList<>();
    private final Activity mActivity;
    private final String mUnitId;
    private final String mOpenId;
    private final int mLayoutId;
    private final int mFormat;
    private final int mGravity;
    private final int mVisibility;
    private WBaseListener mListener;
    private GameAd mGameAd;

    protected BaseAdWrapper(Activity activity, String unitId, String openId, int layoutId, int format, int gravity, int visibility) {
        mActivity = activity;
        mUnitId = unitId;
        mOpenId = openId;
        mLayoutId = layoutId;
        mFormat = format;
        mGravity = gravity;
        mVisibility = visibility;
        sWrappers.add(this);
    }

    public static void release(Activity activity, Class<?>... kinds) {
        // Iterates over a copy because onDestroy removes the wrapper from sWrappers. A match needs
        // the same activity object and exactly the listed runtime class.
        for (BaseAdWrapper wrapper : new ArrayList<>(sWrappers)) {
            for (Class<?> kind : kinds) {
                if (wrapper.mActivity == activity && kind == wrapper.getClass()) {
                    wrapper.onDestroy();
                }
            }
        }
    }

    @Override
    public void setAdListener(WBaseListener listener) {
        mListener = listener;
    }

    @Override
    public void initAd() {
        LogUtils.e(TAG, getClass().getSimpleName() + " initAd,unitId=" + mUnitId + ",openId=" + mOpenId + ",layoutId=" + mLayoutId);
        // Each call replaces mGameAd with a new instance. This wrapper serves as both the show
        // listener and the load listener.
        mGameAd = new GameAd(mActivity, mUnitId, mFormat, this);
        mGameAd.load(this);
    }

    @Override
    public boolean isReady() {
        // False before initAd and after onDestroy, because mGameAd is null then.
        return mGameAd != null && mGameAd.isLoaded();
    }

    @Override
    public void showAd() {
        // When the ad is not ready, showAd only logs, and the listener gets no failure callback.
        if (!isReady()) {
            LogUtils.e(TAG, getClass().getSimpleName() + " showAd,广告未加载完成：" + mUnitId);
        } else if (mGravity == Gravity.NO_GRAVITY) {
            mGameAd.show(mActivity);
        } else {
            // Wrap-content params carry the subclass gravity, for example BOTTOM|CENTER_HORIZONTAL
            // for a bottom banner. mVisibility can add the view already hidden.
            View view = mGameAd.getView();
            view.setVisibility(mVisibility);
            FrameLayout content = mActivity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the registry first, then destroys and nulls the ad so that isReady turns false.
        sWrappers.remove(this);
        if (mGameAd != null) {
            mGameAd.destroy();
            mGameAd = null;
        }
    }

    @Override
    public void onAdLoaded() {
        // Every relay checks the listener for null, so events that arrive before setAdListener are
        // dropped.
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode, String error) {
        LogUtils.e(TAG, getClass().getSimpleName() + " onAdFailedToLoad：" + errorCode + "," + error);
        if (mListener != null) {
            mListener.onAdFailed(errorCode, error);
        }
    }

    @Override
    public void onAdShowed() {
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (mListener != null) {
            mListener.onAdClick();
        }
    }

    @Override
    public void onRewarded() {
        if (mListener != null) {
            mListener.onReward();
        }
    }

    @Override
    public void onAdClosed() {
        if (mListener != null) {
            mListener.onAdClose();
        }
    }

    /**
     * Constructor inputs shared by the native wrappers, whose subclasses add a visibility or an
     * orientation.
     */
    public static class Params {
        public Activity activity;
        public String unitId;
        public String openId;
        public int layoutId;
    }
}
