/*
 * Loads and shows an ironSource demand-only rewarded video for the code seat id in mNetwork, and
 * turns the SDK callbacks into BaseVideo events. A load sets up the SDK with the application id,
 * needs the main activity, registers a listener and requests the ad. When the timeout fires, the
 * current SDK availability decides between loaded and failed. The listener is set on the static
 * IronSource API, so one listener serves the whole process. Each callback is therefore filtered by
 * seat id, and load results are posted to the main thread and dropped once timedOut is set.
 * Showing registers the listener again before playing the ad.
 */
package com.tornetra.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cloud.sdk.commonutil.util.LifecycleUtil;
import com.cloud.sdk.commonutil.util.Preconditions;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.ironsource.check.ExistsCheck;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

/**
 * @description: log标签：iron_source_log
 */
public class IronSourceVideo extends BaseVideo {

  /**
   * Set once the timeout fires and cleared when a load starts. While it is set, SDK load callbacks
   * are dropped, so the base class never gets a second load result.
   */
  private boolean timedOut = false;

  public IronSourceVideo(Context mContext, Network mNetwork) {
    super(mContext, mNetwork);
  }

  @Override
  protected void initVideo() {
  }

  @Override
  public boolean isLoaded() {
    // The SDK is asked on each call and nothing is cached; a null network or an empty seat id
    // counts as not loaded.
    return null != mNetwork && !TextUtils.isEmpty(mNetwork.getCodeSeatId()) && IronSource.isISDemandOnlyRewardedVideoAvailable(mNetwork.getCodeSeatId());
  }

  @Override
  public void onTimeOut() {
    // Set before the result is reported, so load callbacks that run later are dropped and the base
    // class gets one outcome.
    timedOut = true;
    boolean available = null != mNetwork && !TextUtils.isEmpty(mNetwork.getCodeSeatId()) && IronSource.isISDemandOnlyRewardedVideoAvailable(mNetwork.getCodeSeatId());
    // An ad the SDK reports as available is treated as loaded even if its success callback never
    // arrived.
    if (available) {
      adLoaded();
    } else {
      adFailedToLoad(TAdErrorCode.IRON_SOURCE_TIME_OUT_ERROR);
    }
  }

  @Override
  protected int getTimeOutTime() {
    return 30000;
  }

  @Override
  protected void onVideoStartLoad() {
    // Cleared so that a new load can report again after an earlier load timed out.
    timedOut = false;
    if (null != mNetwork) {
      // If setup with the application id fails, the load fails at once and no request is sent.
      boolean isInit = ExistsCheck.initIronSource(mNetwork.getApplicationId());
      if (!isInit) {
        AdLogUtil.Log().e("iron_source_log", "onVideoStartLoad init fail");
        adFailedToLoad(TAdErrorCode.IRON_SOURCE_VIDEO_DEFAULT_ERROR);
        return;
      }
      Activity mainActivity = LifecycleUtil.getMainActivity();
      // The SDK load call needs an activity, so with no main activity or an empty seat id the load
      // fails at once with the default error.
      if (null == mainActivity || null == mNetwork || TextUtils.isEmpty(mNetwork.getCodeSeatId())) {
        adFailedToLoad(TAdErrorCode.IRON_SOURCE_VIDEO_DEFAULT_ERROR);
        AdLogUtil.Log().e("iron_source_log", "IronSourceVideo --> onVideoStartLoad --> null == mainActivity || null == mNetwork" + getLogString());
        return;
      }
      // Registered before loading so that load results reach this instance. The setter replaces
      // any earlier listener, so each callback keeps only the results for this code seat id.
      registerRewardListener();
      IronSource.loadISDemandOnlyRewardedVideo(mainActivity, mNetwork.getCodeSeatId());
    } else {
      adFailedToLoad(TAdErrorCode.IRON_SOURCE_VIDEO_DEFAULT_ERROR);
    }
  }

  @Override
  protected void onVideoShow() {
    if (null != mNetwork && !TextUtils.isEmpty(mNetwork.getCodeSeatId())) {
      boolean available = IronSource.isISDemandOnlyRewardedVideoAvailable(mNetwork.getCodeSeatId());
      if (available) {
        // Registered again because a load on another instance may have replaced the shared
        // listener since this one loaded, which would send show callbacks there.
        registerRewardListener();
        IronSource.showISDemandOnlyRewardedVideo(mNetwork.getCodeSeatId());
      } else {
        AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onVideoShow --> available == false" + getLogString());
        // If the ad is not available, the SDK is never asked to show it, and the show fails with
        // the default error.
        onAdShowError(TAdErrorCode.IRON_SOURCE_VIDEO_DEFAULT_ERROR);
      }
    } else {
      onAdShowError(TAdErrorCode.IRON_SOURCE_VIDEO_DEFAULT_ERROR);
    }
  }

  @Override
  public void destroyAd() {
    super.destroyAd();
    AdLogUtil.Log().d("iron_source_log", "destroy " + getLogString());
  }

  /**
   * Each call installs a new anonymous listener bound to this instance, and the newest one
   * replaces any earlier listener.
   */
  private void registerRewardListener() {
    IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
          /** 广告被展示 */
          @Override
          public void onRewardedVideoAdOpened(String s) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdOpened s = " + s + getLogString());
            // Show-phase callbacks check the seat id on the SDK's thread and post only the
            // base-class event to the main thread.
            if (isThisSeat(s)) {
              Preconditions.runOnMainThread(this::impressionVideo);
            }
          }

          @Override
          public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdShowFailed s = " + s + " ---  ironSourceError = " + ironSourceError + getLogString());
            // A null error is dropped, because the code and message of the TAdErrorCode are read
            // from it.
            if (null != ironSourceError && isThisSeat(s)) {
              Preconditions.runOnMainThread(() -> showFailed(ironSourceError));
            }
          }

          private void showFailed(IronSourceError ironSourceError) {
            onAdShowError(new TAdErrorCode(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));
          }

          /** 广告被点击回调 */
          @Override
          public void onRewardedVideoAdClicked(String s) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdClicked s = " + s + getLogString());
            if (isThisSeat(s)) {
              Preconditions.runOnMainThread(this::clickVideo);
            }
          }

          @Override
          public void onRewardedVideoAdLoadSuccess(String s) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdLoadSuccess s = " + s + getLogString());
            // A success after the timeout is ignored, because onTimeOut has already reported the
            // outcome. timedOut is read on the main thread when the task runs.
            Preconditions.runOnMainThread(() -> {
              if (!timedOut && isThisSeat(s)) {
                adLoaded();
              }
            });
          }

          @Override
          public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdLoadFailed s = " + s + "  --- ironSourceError = " + ironSourceError + getLogString());
            // Both the seat check and the timedOut check run inside the posted task, as for a load
            // success.
            Preconditions.runOnMainThread(() -> {
              if (null != ironSourceError && !timedOut && isThisSeat(s)) {
                loadFailed(ironSourceError);
              }
            });
          }

          private void loadFailed(IronSourceError ironSourceError) {
            adFailedToLoad(new TAdErrorCode(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));
          }

          @Override
          public void onRewardedVideoAdClosed(String s) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdClosed s = " + s + getLogString());
            if (isThisSeat(s)) {
              Preconditions.runOnMainThread(this::closeVideo);
            }
          }

          @Override
          public void onRewardedVideoAdRewarded(String s) {
            AdLogUtil.Log().d("iron_source_log", "IronSourceVideo --> onRewardedVideoAdRewarded s = " + s + getLogString());
            if (isThisSeat(s)) {
              Preconditions.runOnMainThread(this::reward);
            }
          }

          // These helpers let the callbacks pass method references; each one forwards to the
          // matching base-class event.
          private void reward() {
            onReward();
          }

          private void impressionVideo() {
            adImpression();
          }

          private void closeVideo() {
            adClosed();
          }

          private void clickVideo() {
            adClicked();
          }
        }

    );
  }

  /**
   * Matches only when the callback's instance id equals this network's code seat id; for example,
   * seat "A" and callback id "B" give false and the event is dropped. A null id also gives false,
   * and mNetwork must not be null.
   */
  private boolean isThisSeat(String instanceId) {
    return mNetwork.getCodeSeatId().equals(instanceId);
  }
}
