/*
 * A plain FrameLayout used as the banner container that is passed to close callbacks.
 */
package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.widget.FrameLayout;

public class TBannerView extends FrameLayout {

    public TBannerView(Context context) {
        super(context);
    }
}
