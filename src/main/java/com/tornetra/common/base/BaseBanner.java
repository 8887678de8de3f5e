/*
 * Banner template over BaseAd: loading goes to onBannerLoad, showing to showBanner, the view comes
 * from getBanner, and destroyAd cancels the timer before onBannerDestroy runs. Banners do not
 * override onInit, so BaseAd's one-time init hook does nothing for them.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.view.View;

import com.tornetra.common.bean.Network;

public abstract class BaseBanner extends BaseAd {

    public BaseBanner(Context context, Network network) {
        super(context, network);
    }

    /**
     * The view the caller places in its layout; showAd renders the loaded ad into it.
     */
    public View getBannerView() {
        return getBanner();
    }

    public void showAd() {
        showBanner();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        onBannerDestroy();
    }

    @Override
    protected void onStartLoad() {
        onBannerLoad();
    }

    protected abstract View getBanner();

    protected abstract void onBannerLoad();

    protected abstract void showBanner();

    protected abstract void onBannerDestroy();
}
