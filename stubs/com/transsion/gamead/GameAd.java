// Stand-in for the game ad SDK's ad: an empty unit id gets no fill, any other loads a plain view on the main looper;
// the view reports show when attached, click when clicked, and close (after the reward, if rewarded) when detached.
package com.transsion.gamead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GameAd {
    public static final int BANNER = 1;
    public static final int NATIVE = 2;
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED = 4;
    public static final int ERROR_NO_FILL = 3;
    private final Context mContext;
    private final String mUnitId;
    private final int mFormat;
    private final GameAdShowListener mListener;
    private View mView;
    private Dialog mDialog;

    public GameAd(Context context, String unitId, int format, GameAdShowListener listener) {
        mContext = context;
        mUnitId = unitId;
        mFormat = format;
        mListener = listener;
    }

    public void load(final GameAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mUnitId)) {
                listener.onAdFailedToLoad(ERROR_NO_FILL, "no fill");
                return;
            }
            TextView view = new TextView(mContext);
            view.setText("Test ad " + mUnitId);
            view.setOnClickListener(v -> mListener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mListener.onAdShowed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mFormat == REWARDED) {
                        mListener.onRewarded();
                    }
                    mListener.onAdClosed();
                }
            });
            mView = view;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return mView != null && mView.getParent() == null;
    }

    /** The ad's view, for the caller to place (banner and native formats). */
    public View getView() {
        return mView;
    }

    /** Shows the ad full screen (interstitial, rewarded and native formats). */
    public void show(Activity activity) {
        mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
