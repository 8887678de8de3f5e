// Stand-in for the AppLovin SDK's banner view: renderAd displays an ad (hiding the one before), a click on
// the view clicks it, destroy hides it.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdViewEventListener eventListener;
    private AppLovinAd shownAd;

    /**
     * The size and zone id are ignored here.
     */
    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (shownAd != null && clickListener != null) {
                clickListener.adClicked(shownAd);
            }
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only stored here; the AppLovin SDK calls it on full-screen and leave-application events.
     */
    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        eventListener = listener;
    }

    public void renderAd(AppLovinAd ad) {
        hide();
        shownAd = ad;
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }

    public void destroy() {
        hide();
    }

    private void hide() {
        if (shownAd != null && displayListener != null) {
            displayListener.adHidden(shownAd);
        }
        shownAd = null;
    }
}
