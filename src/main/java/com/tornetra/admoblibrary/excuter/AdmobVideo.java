/*
 * Loads and shows a Google Mobile Ads rewarded video as a BaseVideo adapter. initVideo builds one
 * load callback, and onVideoStartLoad first initializes the SDK through ExistsCheck.initAdmob and
 * then loads with the network's code seat id and that callback. A successful load stores the ad in
 * the rewardedAd field, which is what isLoaded reads. onVideoShow attaches a full-screen callback
 * and shows the ad on an Activity, reporting impression, click, reward, close and show errors
 * through the base-class methods. The field is cleared on load failure, show failure, dismissal
 * and destroy, so a closed ad is never shown again.
 */
package com.tornetra.admoblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tornetra.admoblibrary.check.ExistsCheck;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.core.CoreUtil;

public class AdmobVideo extends BaseVideo {
    /**
     * Null means no ad is ready. It is set only by storeLoadedAd and cleared by every failure,
     * dismissal or destroy path.
     */
    private RewardedAd rewardedAd = null;

    /**
     * Created by initVideo. onVideoStartLoad issues no request while this is null, so initVideo
     * must run before a load, and a destroy before SDK initialization finishes turns the load into
     * a failure.
     */
    private RewardedAdLoadCallback loadCallback;

    public AdmobVideo(Context context, Network network) {
        super(context, network);
    }

    @Override
    public boolean isLoaded() {
        // Stays true from a successful load until the ad is dismissed, fails to show or is
        // destroyed.
        return null != rewardedAd;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (null != rewardedAd) {
            rewardedAd = null;
        }
        AdLogUtil.Log().d("AdmobVideo", "AdmobVideo --> destroy" + getLogString());
        if (null != loadCallback) {
            loadCallback = null;
        }
    }

    @Override
    protected boolean supportTimer() {
        // Tells BaseVideo that this adapter does not use a timer.
        return false;
    }

    @Override
    protected void initVideo() {
        loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                storeLoadedAd(rewardedAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                rewardedAd = null;
                AdLogUtil.Log().w("AdmobVideo", "AdmobVideo --> ad load failed, error :" + adError.toString() + getLogString());
                adFailedToLoad(new TAdErrorCode(adError.getCode(), adError.getMessage()));
            }

            // The parameter shadows the field, so the assignment names AdmobVideo.this. The field
            // is stored before adLoaded runs, so isLoaded is already true when the base is told.
            public void storeLoadedAd(RewardedAd rewardedAd) {
                AdmobVideo.this.rewardedAd = rewardedAd;
                AdLogUtil.Log().d("AdmobVideo", "AdmobVideo --> Video Ad was loaded." + getLogString());
                adLoaded();
            }
        };
    }

    @Override
    protected void onVideoStartLoad() {
        final long startTime = System.currentTimeMillis();
        // Initialization uses the application context from CoreUtil. startTime lets the log show
        // how long SDK initialization took.
        ExistsCheck.initAdmob(CoreUtil.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdLogUtil.Log().d("AdmobVideo", "onInitializationComplete " + (System.currentTimeMillis() - startTime));
                try {
                    // A load needs a network, a non-empty code seat id and a live callback. If any
                    // is missing, a failure with code 1 is reported instead of a request being
                    // made.
                    if (null != mNetwork && !TextUtils.isEmpty(mNetwork.getCodeSeatId()) && null != loadCallback) {
                        RewardedAd.load(CoreUtil.getContext(), mNetwork.getCodeSeatId(), PlatformUtil.getAdRequest(), loadCallback);
                    } else {
                        adFailedToLoad(new TAdErrorCode(1, "rewardedAdLoadCallback or codeSeatId is null"));
                    }
                } catch (Exception exception) {
                    // Any exception thrown while starting the load is turned into a load failure
                    // with code 1. The message may be null.
                    adFailedToLoad(new TAdErrorCode(1, exception.getMessage()));
                    exception.printStackTrace();
                    AdLogUtil.Log().e("AdmobVideo", "AdmobVideo --> RewardedAd.load exception " + Log.getStackTraceString(exception) + getLogString());
                }
            }
        });
    }

    @Override
    protected void onVideoShow() {
        // The stored context reference can outlive its target. Without it nothing is shown, and
        // only a warning is logged.
        if (null == mContext || null == mContext.get()) {
            AdLogUtil.Log().w("AdmobVideo", "AdmobVideo --> onVideoShow null == mContext.get() || null == mContext" + getLogString());
            return;
        }
        final Context context = mContext.get();
        if (null != rewardedAd && null != context) {
            try {
                // The callback is attached before show so that every event of this showing reaches
                // the base class.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        AdLogUtil.Log().d("AdmobVideo", "AdmobVideo --> Ad was shown." + getLogString());
                        adImpression();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdLogUtil.Log().w("AdmobVideo", "AdmobVideo --> Ad failed to show." + getLogString());
                        rewardedAd = null;
                        // A null error clears the ad but reports no show error.
                        if (null != adError) {
                            onAdShowError(new TAdErrorCode(adError.getCode(), adError.getMessage()));
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        AdLogUtil.Log().d("AdmobVideo", "AdmobVideo --> video is adClosed");
                        adClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        adClicked();
                    }
                });
                // Showing needs an Activity. For any other context the callback is attached, but
                // nothing is shown and no error is reported.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AdLogUtil.Log().d("AdmobVideo", " activity is finish =" + activity.isFinishing());
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            AdLogUtil.Log().d("AdmobVideo", "AdmobVideo --> The user earned the reward." + getLogString());
                            onReward();
                        }
                    });
                }
            } catch (Exception exception) {
                // Exceptions from attaching the callback or from show are reported as a show error
                // with code 1.
                exception.printStackTrace();
                // Exceptions during show are reported as a show error with code 1.
                onAdShowError(new TAdErrorCode(1, exception.getMessage()));
                AdLogUtil.Log().e("AdmobVideo", "AdmobVideo --> onVideoShow 展示异常" + Log.getStackTraceString(exception) + getLogString());
            }
        } else {
            // No show error is reported here, only a warning log.
            AdLogUtil.Log().w("AdmobVideo", "AdmobVideo --> The rewarded ad wasn't ready yet." + getLogString());
        }
    }

}
