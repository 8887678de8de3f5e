/*
 * Tests the InMobi glue. PlatformUtil.getAdNativeInfo turns an InMobiNative and a BaseNative into
 * a TAdNativeInfo, and NativeAdViewHolder binds that info's icon, call-to-action and media views.
 * The last test covers InMobiFactory, which returns the caller's object unless automatic testing
 * is switched on. Picasso is started through its content provider, and the main looper is idled
 * until the icon arrives.
 */
package com.tornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cloud.sdk.commonutil.athena.PostConstant;
import com.inmobi.ads.InMobiNative;
import com.squareup.picasso.PicassoProvider;
import com.tornetra.applovin.excuter.AppLovinBanner;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.inmobi.holder.NativeAdViewHolder;
import com.tornetra.inmobi.holder.PlatformUtil;
import com.tornetra.inmobi.mock.InMobiFactory;
import com.tornetra.mock_util.inmobi.MockInMobiBidding;
import com.transsion.core.CoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InMobiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private InMobiNative ad(String iconUrl) {
        // Only the icon URL varies. The rating 4.7f comes back from getRating as 4.
        return new InMobiNative(app, "Title", "Desc", "Install", iconUrl, 4.7f, "https://example.com/landing");
    }

    @Test
    public void nativeInfoShowsItsIconThroughPicassoAndItsClickReachesTheAd() throws Exception {
        CoreUtil.init(app);
        // Gives Picasso the application context that its provider normally gets at app start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // An android.resource URL to a drawable in the app lets Picasso load the icon without
        // network.
        String icon = "android.resource://" + app.getPackageName() + "/" + com.cloud.hisavana.sdk.R.drawable.customer_service;
        Bundle bundle = new Bundle();
        // 3 and 60 become adt and ttl; BaseNative(5, "Hotapps", bundle) becomes ad source 5 and
        // seat type Hotapps, and the bundle is kept as the tracking bundle.
        TAdNativeInfo info = PlatformUtil.getAdNativeInfo(ad(icon), 3, 60, new BaseNative(5, "Hotapps", bundle));
        assertEquals("Title|Desc|Install|4|3|60|5|Hotapps", info.getTitle() + "|" + info.getDescription() + "|"
                + info.getAdCallToAction() + "|" + info.getRating() + "|" + info.getAdt() + "|" + info.getTtl() + "|"
                + info.getAdSource() + "|" + info.getAdSeatType());
        assertEquals(info.getAdId(), info.getAdCreateId());
        assertSame(bundle, info.getNativeAdWrapper().getTrackBundle());
        assertTrue(info.getNativeAdWrapper().isMaterielValid());

        NativeAdViewHolder holder = new NativeAdViewHolder();
        assertNull(holder.getContainer(info, null));
        ImageView iconView = new ImageView(app);
        holder.setIconView(iconView);
        // Picasso decodes off the main thread and delivers on the main looper. The loop alternates
        // a 100 ms looper step with a 20 ms real sleep, at most 100 times, until the drawable is
        // set.
        for (int i = 0; i < 100 && iconView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(iconView.getDrawable());

        View cta = new View(app);
        holder.setCallToActionView(cta);
        cta.performClick();
        // Tapping the bound call-to-action view starts an activity whose data is the ad's landing
        // URL.
        assertEquals("https://example.com/landing", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(PostConstant.getScreenWidth(), holder.getMediaView(app, info).getLayoutParams().width);
    }

    @Test
    public void hotappsNeedsAnIconAndAFailedStepGivesNull() {
        // A Hotapps seat needs an icon to be valid; the Banner seat below is valid without one.
        assertFalse(PlatformUtil.getAdNativeInfo(ad(null), 0, 0, new BaseNative(5, "Hotapps", null)).getNativeAdWrapper().isMaterielValid());
        assertTrue(PlatformUtil.getAdNativeInfo(ad(null), 0, 0, new BaseNative(5, "Banner", null)).getNativeAdWrapper().isMaterielValid());
        // A null ad or a null BaseNative makes getAdNativeInfo return null.
        assertNull(PlatformUtil.getAdNativeInfo(null, 0, 0, new BaseNative(5, "Banner", null)));
        assertNull(PlatformUtil.getAdNativeInfo(ad(null), 0, 0, null));
    }

    @Test
    public void factorySwapsInAMockFoundByNameOnlyWhenAutomaticTestingIsOn() {
        BaseQueryPrice price = new BaseQueryPrice() { };
        BaseBanner banner = new AppLovinBanner(app, new Network("app", "zone"), 0);
        assertSame(price, InMobiFactory.createBaseQueryPrice(price));
        // A static flag; the finally block resets it so later tests see the default again.
        ComConstants.AUTOMATIC_TEST_STATUS = true;
        try {
            // With the flag on, the query-price mock is swapped in. For the banner no mock is
            // found, so the given banner comes back.
            assertTrue(InMobiFactory.createBaseQueryPrice(price) instanceof MockInMobiBidding);
            assertSame(banner, InMobiFactory.createBaseBanner(app, new Network("app", "zone"), banner));
        } finally {
            ComConstants.AUTOMATIC_TEST_STATUS = false;
        }
    }
}
