/*
 * Checks the AdMob, AppLovin and IronSource adapters against fake SDKs, through the BaseAd
 * listener interface. Every adapter gets the same recorder, which appends a short name per
 * callback to events, with the error code attached to errors. drain advances the main looper by a
 * given time, then returns and clears what was heard, comma-joined, so each assertion sees only
 * callbacks since the last drain. The unit or zone id picks the fake SDK's answer, such as a
 * no-fill error.
 */
package com.tornetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.tornetra.admoblibrary.excuter.AdmobVideo;
import com.tornetra.applovin.excuter.AppLovinBanner;
import com.tornetra.applovin.excuter.AppLovinInterstitial;
import com.tornetra.applovin.excuter.AppLovinVideo;
import com.tornetra.common.TAdListener;
import com.tornetra.common.base.BaseAd;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.ironsource.IronSourceVideo;
import com.transsion.core.CoreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final TAdListener recorder = new TAdListener() {
        public void onLoad() { events.add("load"); }
        public void onError(TAdErrorCode e) { events.add("error" + e.getErrorCode()); }
        public void onShow() { events.add("show"); }
        public void onShowError(TAdErrorCode e) { events.add("showError" + e.getErrorCode()); }
        public void onClicked() { events.add("click"); }
        public void onRewarded() { events.add("reward"); }
        public void onClosed() { events.add("close"); }
    };

    @Before
    public void setUp() {
        // CoreUtil needs the application before any adapter is built.
        CoreUtil.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the same ad, so construction, listener setup and loadAd can be chained.
     */
    private <T extends BaseAd> T listen(T ad) {
        ad.setListener(recorder);
        return ad;
    }

    /** Runs the main looper for ms, then hands over and clears what the listener heard. */
    private String drain(long ms) {
        // idleFor moves the clock by ms and runs everything that falls due. drain(0) runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        String heard = String.join(",", events);
        events.clear();
        return heard;
    }

    /** Shows, lets the ad appear, taps it, and plays it to its end. */
    private String showAndClick(Runnable show, Runnable click) {
        show.run();
        // Collects the show callbacks before the tap, so the join below gives, for example, "show"
        // + "," + "click,reward,close".
        String shown = drain(0);
        click.run();
        // One second of clock lets the played ad run to its end.
        return shown + "," + drain(1000);
    }

    @Test
    public void admobVideoLoadsShowsOnTheActivityAndIsConsumed() {
        AdmobVideo video = listen(new AdmobVideo(activity, new Network("app", "admob-unit")));
        video.loadAd();
        assertEquals("load", drain(0));
        assertTrue(video.isLoaded());
        assertEquals("show,click,reward,close", showAndClick(video::showAd, RewardedAd::performClick));
        // A shown rewarded ad is used up, so the adapter no longer counts as loaded.
        assertFalse(video.isLoaded());
    }

    @Test
    public void admobVideoReportsNoFillShowFailureAndTheCallbackClearedByDestroy() {
        AdmobVideo video = listen(new AdmobVideo(activity, new Network("app", "nofill-unit")));
        video.loadAd();
        // The nofill unit makes the fake AdMob report load error 3.
        assertEquals("error3", drain(0));

        AdmobVideo other = listen(new AdmobVideo(activity, new Network("app", "admob-other")));
        other.loadAd();
        drain(0);
        // Showing from a finished Activity reports show error 1 and also drops the loaded ad.
        activity.finish();
        other.showAd();
        assertEquals("showError1", drain(0));
        assertFalse(other.isLoaded());

        // After destroyAd, a new load reports error 1 instead of loading.
        other.destroyAd();
        other.loadAd();
        assertEquals("error1", drain(0));
    }

    @Test
    public void appLovinBannerLoadsByZoneRendersInItsViewAndReportsHideAsClose() {
        listen(new AppLovinBanner(activity, new Network("app", "nofill-zone"), 0)).loadAd();
        // A no-fill AppLovin zone reports error 204.
        assertEquals("error204", drain(0));

        AppLovinBanner banner = listen(new AppLovinBanner(activity, new Network("app", "banner-zone"), 0));
        banner.loadAd();
        assertEquals("load", drain(0));
        View view = banner.getBannerView();
        assertSame(view, banner.getBannerView());
        banner.showAd();
        view.performClick();
        banner.destroyAd();
        // All three come from one drain: show, the tap on the view, and destroy reported as close.
        assertEquals("show,click,close", drain(0));
        assertNotSame(view, banner.getBannerView());
    }

    @Test
    public void appLovinInterstitialLoadsByZoneAndShowsTheReceivedAd() {
        AppLovinInterstitial none = listen(new AppLovinInterstitial(activity, new Network("app", "nofill-zone")));
        none.loadAd();
        assertEquals("error204", drain(0));

        AppLovinInterstitial ad = listen(new AppLovinInterstitial(activity, new Network("app", "inter-zone")));
        ad.loadAd();
        assertEquals("load", drain(0));
        // This adapter's showAd takes the Activity to show on.
        assertEquals("show,click,close", showAndClick(() -> ad.showAd(activity), AppLovinAd::performClick));
        ad.destroyAd();
        assertFalse(ad.isLoaded());
    }

    @Test
    public void appLovinVideoRewardsOnlyAVerifiedView() {
        AppLovinVideo video = listen(new AppLovinVideo(activity, new Network("app", "video-zone")));
        video.loadAd();
        assertEquals("load", drain(0));
        assertEquals("show,click,reward,close", showAndClick(video::showAd, AppLovinAd::performClick));

        // The second play gets no tap and ends with show,close and no reward.
        video.loadAd();
        drain(0);
        video.showAd();
        assertEquals("show,close", drain(1000));
        video.destroyAd();
        assertFalse(video.isLoaded());
    }

    @Test
    public void ironSourceLoadsOnTheMainActivityShowsOnceAndReportsErrors() {
        IronSourceVideo video = listen(new IronSourceVideo(activity, new Network("iron-app", "iron-unit")));
        video.loadAd();
        assertEquals("load", drain(0));
        assertEquals("show,click,reward,close", showAndClick(video::showAd, IronSource::performClick));
        // A second show of the same loaded ad fails with show error 3000.
        video.showAd();
        assertEquals("showError3000", drain(0));

        listen(new IronSourceVideo(activity, new Network("iron-app", "nofill-iron"))).loadAd();
        listen(new IronSourceVideo(activity, new Network("", "iron-unit"))).loadAd();
        // Both loads run before one drain, so the errors come in load order: 3000 for no fill,
        // then 509 for the empty app key.
        assertEquals("error3000,error509", drain(0));
    }

    @Test
    public void ironSourceTimesOutAfter30sAndDropsTheLateResult() {
        listen(new IronSourceVideo(activity, new Network("iron-app", "slow-unit"))).loadAd();
        // The slow unit answers nothing up to 29 999 ms; one more ms reaches 30 000 and gives
        // timeout error 3001. The next 40 s bring nothing, so the late answer is dropped.
        assertEquals("", drain(29999));
        assertEquals("error3001", drain(1));
        assertEquals("", drain(40000));

        // The listener is global: the second load's listener takes both answers and keeps only its own, so the
        // first hears of its ad through the check at its deadline.
        listen(new IronSourceVideo(activity, new Network("iron-app", "iron-first"))).loadAd();
        listen(new IronSourceVideo(activity, new Network("iron-app", "iron-second"))).loadAd();
        // Both loads start at the same clock time. The second hears its own answer before its
        // deadline, and the first gets its load at exactly 30 000 ms.
        assertEquals("load", drain(29999));
        assertEquals("load", drain(1));
    }
}
