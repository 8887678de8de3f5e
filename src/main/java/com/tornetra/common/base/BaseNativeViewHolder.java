/*
 * Each network subclass supplies the container, the call-to-action and icon bindings and a media
 * view factory. getMediaView is the public entry and only delegates to the protected
 * createMediaView.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornetra.common.bean.TAdNativeInfo;

/**
 * Binds a network's native ad to the views the renderer supplies.
 */
public abstract class BaseNativeViewHolder {

    public abstract View getContainer(TAdNativeInfo adInfo, ViewGroup mAdInfoContainer);

    public abstract void setCallToActionView(View mCallToActionView);

    public abstract void setIconView(View mIconView);

    protected abstract View createMediaView(Context mContext, TAdNativeInfo adInfo);

    public View getMediaView(Context context, TAdNativeInfo adInfo) {
        return createMediaView(context, adInfo);
    }
}
