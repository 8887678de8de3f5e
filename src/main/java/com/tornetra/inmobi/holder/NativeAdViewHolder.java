/*
 * Connects an InMobi native ad held in a TAdNativeInfo to the host's views. getContainer only
 * stores the ad info in a field and returns null, and the click and icon setters then read that
 * field, so they take effect only after getContainer has run. Clicks on the call-to-action view go
 * to the InMobi ad, the icon is loaded from its URL with Picasso, and the media view is built by
 * InMobi at screen width from the passed-in info rather than the field.
 */
package com.tornetra.inmobi.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.sdk.commonutil.athena.PostConstant;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;
import com.inmobi.ads.InMobiNative;
import com.squareup.picasso.Picasso;
import com.transsion.core.CoreUtil;

public class NativeAdViewHolder extends BaseNativeViewHolder {

    /**
     * Null until getContainer runs, and while it is null reportClick and setIconView do nothing.
     */
    private TAdNativeInfo adInfo;

    @Override
    public View getContainer(TAdNativeInfo adInfo, ViewGroup mAdInfoContainer) {
        this.adInfo = adInfo;
        AdLogUtil.Log().w("inmobi", "InMobi --> getContainer");
        return null;
    }


    @Override
    public void setCallToActionView(View mCallToActionView) {
        AdLogUtil.Log().w("inmobi", "InMobi --> setCallToActionView");
        // The click listener is set at once, but the ad is looked up on each click, so a
        // getContainer call made later is still seen.
        mCallToActionView.setOnClickListener(v -> reportClick(v));
    }

    private void reportClick(View view) {
        // A null at any step, or an ad that is not an InMobiNative, turns the click into a no-op.
        if (adInfo != null && adInfo.getNativeAdWrapper() != null && adInfo.getNativeAdWrapper().getNativeAd() != null) {
            if (adInfo.getNativeAdWrapper().getNativeAd() instanceof InMobiNative) {
                InMobiNative nativeAd = (InMobiNative) adInfo.getNativeAdWrapper().getNativeAd();
                if (nativeAd == null) {
                    return;
                }
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        }
    }

    @Override
    public void setIconView(View mIconView) {
        AdLogUtil.Log().w("inmobi", "InMobi --> setIconView");
        if (adInfo != null && adInfo.getIcon() != null) {
            // The view must be an ImageView, or the cast throws; with no icon the view is left
            // untouched.
            Picasso.get().load(adInfo.getIcon().getUrl()).into((ImageView) mIconView);
        }
    }

    @Override
    protected View createMediaView(Context mContext, TAdNativeInfo adInfo) {
        AdLogUtil.Log().w("inmobi", "InMobi --> createMediaView");
        if (adInfo == null) {
            return null;
        }
        try {
            // A null wrapper or a non-InMobi ad throws here, is logged below and gives a null
            // media view.
            InMobiNative nativeAd = (InMobiNative) adInfo.getNativeAdWrapper().getNativeAd();
            if (nativeAd == null) {
                return null;
            }
            return nativeAd.getPrimaryViewOfWidth(CoreUtil.getContext(), null, null, PostConstant.getScreenWidth());
        } catch (Exception e) {
            AdLogUtil.Log().e("inmobi", Log.getStackTraceString(e));
            return null;
        }
    }


}
