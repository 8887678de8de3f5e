/*
 * Runs one ad load at a time, with its timeout on the main thread. loadAd calls the subclass init
 * hook on the first load only, arms a timeout and then starts the network load through
 * onStartLoad. The subclass reports results through the protected ad* methods, which cancel the
 * timer, update the loaded flag and call the listener. If neither adLoaded nor adFailedToLoad
 * arrives within getTimeOutTime, the timer fails the load with TIME_OUT_ERROR.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornetra.common.TAdListener;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;

import java.lang.ref.WeakReference;

/**
 * What the banner, interstitial and video adapters share: the init hook run once before the first
 * load, the load timer, and the reports to the caller's listener.
 */
public abstract class BaseAd {
    /**
     * One main-looper handler shared by every ad. Each ad posts its own Runnable, so
     * removeCallbacks never cancels another ad's timer.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Held weakly; subclasses must handle get() returning null once the context has been
     * collected.
     */
    protected WeakReference<Context> mContext;
    protected Network mNetwork;
    private TAdListener mListener;
    /**
     * Set before onInit runs, so even if onInit throws, later loads never call it again.
     */
    private boolean mInitDone;
    private boolean mLoaded;
    private final Runnable mTimeOutTask = () -> {
        AdLogUtil.Log().w("BaseAd", "load time out" + getLogString());
        onTimeOut();
    };

    public BaseAd(Context context, Network network) {
        mContext = new WeakReference<>(context);
        mNetwork = network;
    }

    public void setListener(TAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdLogUtil.Log().d("BaseAd", "loadAd" + getLogString());
        if (!mInitDone) {
            mInitDone = true;
            onInit();
        }
        // Reset first, so a reload reports not loaded until the new result arrives.
        mLoaded = false;
        // Drops any timer left from a previous load, so only the latest load can time out.
        HANDLER.removeCallbacks(mTimeOutTask);
        if (supportTimer()) {
            // With the default 10000 ms, a load with no result after 10 s fails with
            // TIME_OUT_ERROR; a subclass can turn this off by overriding supportTimer.
            HANDLER.postDelayed(mTimeOutTask, getTimeOutTime());
        }
        onStartLoad();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Cancels a pending timeout, so a destroyed ad does not receive a timeout failure later.
     */
    public void destroyAd() {
        HANDLER.removeCallbacks(mTimeOutTask);
        mLoaded = false;
    }

    protected void onInit() {
    }

    protected abstract void onStartLoad();

    protected boolean supportTimer() {
        return true;
    }

    protected int getTimeOutTime() {
        return 10000;
    }

    /**
     * Public and overridable; by default it reports a load failure with TIME_OUT_ERROR, code 2000.
     */
    public void onTimeOut() {
        adFailedToLoad(TAdErrorCode.TIME_OUT_ERROR);
    }

    protected String getLogString() {
        // A null network logs the id as the text null instead of throwing.
        return " --> codeSeatId = " + (mNetwork == null ? null : mNetwork.getCodeSeatId()) + ", " + getClass().getSimpleName();
    }

    protected void adLoaded() {
        // Cancels the timer before anything else, so a timeout cannot follow a successful load.
        HANDLER.removeCallbacks(mTimeOutTask);
        mLoaded = true;
        if (mListener != null) {
            mListener.onLoad();
        }
    }

    protected void adFailedToLoad(TAdErrorCode errorCode) {
        HANDLER.removeCallbacks(mTimeOutTask);
        mLoaded = false;
        if (mListener != null) {
            mListener.onError(errorCode);
        }
    }

    /**
     * The show-side callbacks below leave mLoaded and the timer untouched.
     */
    protected void adImpression() {
        if (mListener != null) {
            mListener.onShow();
        }
    }

    protected void onAdShowError(TAdErrorCode errorCode) {
        if (mListener != null) {
            mListener.onShowError(errorCode);
        }
    }

    protected void adClicked() {
        if (mListener != null) {
            mListener.onClicked();
        }
    }

    protected void onReward() {
        if (mListener != null) {
            mListener.onRewarded();
        }
    }

    protected void adClosed() {
        if (mListener != null) {
            mListener.onClosed();
        }
    }
}
