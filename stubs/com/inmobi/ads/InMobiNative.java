// Stand-in for the InMobi SDK's native ad (InMobiNative): holds the texts, icon URL, rating and landing URL it
// was given; a click opens the landing page; the primary view is a plain view of the asked width.
package com.inmobi.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InMobiNative {
    private final Context context;
    private final String title;
    private final String description;
    private final String ctaText;
    private final String iconUrl;
    private final float rating;
    private final String landingUrl;
    private boolean destroyed;

    public InMobiNative(Context context, String title, String description, String ctaText, String iconUrl, float rating, String landingUrl) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.iconUrl = iconUrl;
        this.rating = rating;
        this.landingUrl = landingUrl;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdDescription() {
        return description;
    }

    public String getAdCtaText() {
        return ctaText;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public float getAdRating() {
        return rating;
    }

    public void reportAdClickAndOpenLandingPage() {
        if (!destroyed) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Ignores convertView and parent and returns an empty FrameLayout of the given width, whereas
     * InMobi's SDK returns a view that renders the ad's primary image or video.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int viewWidthInPixels) {
        View view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(viewWidthInPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
