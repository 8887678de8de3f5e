/*
 * Abstract contract for a platform SDK bridge covering init, payments, creation of ad wrappers,
 * event reporting, permissions and activity lifecycle. Subclasses supply every abstract method;
 * the base itself only keeps the context, a weak activity reference, the listeners and two init
 * flags. The protected on*Destroy helpers release, for one activity, every live ad wrapper of the
 * named classes through BaseAdWrapper's shared registry. A subclass's onDestroy can therefore tear
 * down each ad kind separately.
 */
package com.dalvilix.wd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.listener.WInitListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.manual.BannerAdWrapper;
import com.dalvilix.wd.manual.BaseAdWrapper;
import com.dalvilix.wd.manual.FloatBannerWrapper;
import com.dalvilix.wd.manual.InterstitialAdWrapper;
import com.dalvilix.wd.manual.NativeBannerAdWrapper;
import com.dalvilix.wd.manual.NativeInterstitialAdWrapper;
import com.dalvilix.wd.manual.NativePatchAdWrapper;
import com.dalvilix.wd.manual.RewardVideoAdWrapper;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.PatchWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;

import java.lang.ref.WeakReference;

public abstract class BaseWdSDKWrapper {
    protected Context mContext;
    /**
     * Held weakly so this long-lived object does not keep a finished activity alive; readers must
     * expect get() to return null.
     */
    protected WeakReference<Activity> mActivity;
    protected WInitListener mInitListener;
    protected WPayListener mPayListener;
    /**
     * Neither init flag is read or written in this class; only subclasses use them to track their
     * init progress.
     */
    protected boolean mHasInitApplication;
    protected boolean mHasInitActivity;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setActivity(Activity activity) {
        // Each call replaces the reference, so only the most recent activity is remembered.
        mActivity = new WeakReference<>(activity);
    }

    public void setInitListener(WInitListener listener) {
        mInitListener = listener;
    }

    public abstract void initSDKApplication(Application application, boolean isDebug);

    public abstract void initSDKActivity();

    public abstract String getSdkVersion();

    public abstract void initPay(Activity activity, WPayListener listener);

    public abstract void pay(Activity activity, String productId, String name, int price, int param);

    public abstract void jump2Market(Activity activity);

    /**
     * In these getters the fourth int is an orientation for the interstitial and video kinds and a
     * visibility for the banner and patch kinds.
     */
    public abstract InterstitialWrapper getInterstitialWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener);

    public abstract BannerWrapper getNativeBannerWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener);

    public abstract InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener);

    public abstract PatchWrapper getNativePatchWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener);

    public abstract BannerWrapper getBannerWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener);

    public abstract RewardVideoWrapper getRewardVideoWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener);

    public abstract void showCustomerService(Activity activity);

    public abstract void firebaseEvent(String eventId, String eventDesc, String eventType);

    public abstract void reportEvent(String event, String eventDesc, String eventType);

    public abstract void getPermissions(Activity activity, PermissionsResultAction permissionsResultAction);

    public abstract String[] getPermissionsArrays();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract String getWaterFallSetting(int place, String openId);

    public abstract String getSomeData();

    public abstract void onQuitGame(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    protected void onBannerDestroy(Activity activity) {
        // Bottom and float banners are released together. release matches exact runtime classes,
        // so a subclass of either class would not be released here.
        BaseAdWrapper.release(activity, BannerAdWrapper.class, FloatBannerWrapper.class);
    }

    protected void onInterstitialAdDestroy(Activity activity) {
        // Only exact InterstitialAdWrapper instances are released; native interstitials have their
        // own helper below.
        BaseAdWrapper.release(activity, InterstitialAdWrapper.class);
    }

    protected void onNativePatchAdDestroy(Activity activity) {
        BaseAdWrapper.release(activity, NativePatchAdWrapper.class);
    }

    protected void onRewardVideoDestroy(Activity activity) {
        BaseAdWrapper.release(activity, RewardVideoAdWrapper.class);
    }

    protected void onNativeBannerDestroy(Activity activity) {
        BaseAdWrapper.release(activity, NativeBannerAdWrapper.class);
    }

    protected void onNativeInterstitialAdDestroy(Activity activity) {
        BaseAdWrapper.release(activity, NativeInterstitialAdWrapper.class);
    }
}
