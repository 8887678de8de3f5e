package com.cloud.hisavana.sdk.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cloud.hisavana.sdk.api.config.AdManager;
import com.cloud.hisavana.sdk.api.listener.AdListener;
import com.cloud.hisavana.sdk.api.request.AdRequest;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.manager.ConfigManager;
import com.cloud.hisavana.server.AdServer;
import com.cloud.sdk.commonutil.gsonutil.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdTest {

    private AdServer server;
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdClosed() { events.add("close"); }
        @Override public void onTimeOut() { events.add("timeout"); }
        @Override public void onError(TaErrorCode e) { events.add("error " + e.getErrorCode()); }
        @Override public void onBiddingFailed(TaErrorCode e) { events.add("bidFailed " + e.getErrorCode()); }
    };

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        server.addCodeSeat("{codeSeatId: 'seat', adShowCountLimit: 2, offlineAdEnable: true}");
        server.addCodeSeat("{codeSeatId: 'seat2'}");
        server.addAd("seat", "{adCreativeId: 7, firstPrice: 1.5}", false);
        server.addAd("seat", "{adCreativeId: 9}", true);
        server.addAd("seat2", "{adCreativeId: 8}", false);
        server.addAd("seat2", "{adCreativeId: 10}", true);
        AdManager.init(RuntimeEnvironment.getApplication(), server.getUrl(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PlatformAd ad(String codeSeatId) {
        PlatformAd ad = new PlatformAd(codeSeatId);
        ad.setAdListener(listener);
        return ad;
    }

    private PlatformAd loadBidding() {
        PlatformAd ad = ad("seat2");
        ad.setBidding(true);
        ad.prepareLoad();
        return ad;
    }

    private void await(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void syncConfig() throws InterruptedException {
        ConfigManager.getInstance().loadConfig("seat", true, (isCache, codeSeat) -> {});
        boolean[] cached = {false};
        await(() -> {
            ConfigManager.getInstance().loadConfig("seat", false, (isCache, codeSeat) -> cached[0] = isCache);
            return cached[0];
        }, 300);
    }

    @Test
    public void loadsShowsAndCountsShowsAgainstCodeSeatLimit() throws Exception {
        syncConfig();
        PlatformAd ad = ad("seat");
        ad.prepareLoad();
        await(ad::isReady, 300);
        assertTrue(ad.isReadyToShow());
        ad.setShowLimit(2);
        ad.showAd();
        ad.showAd();
        ad.showAd();
        assertFalse(ad.isReadyToShow());
        ad.getAdsCallback().onAdClicked();
        ad.getAdsCallback().onAdClosed();
        ad.prepareLoad();
        assertEquals(Arrays.asList("loaded", "show", "show", "click", "close", "error 2002"), events);
    }

    @Test
    public void applyRequestKeepsOnlyHisaIdsAndPassesPositivePrice() throws Exception {
        syncConfig();
        PlatformAd ad = ad("seat");
        ad.applyRequest(new AdRequest().setRequestId("hisa-r1").setTriggerId("t1").setRequestType(2));
        ad.prepareLoad();
        await(ad::isReady, 300);
        String sent = server.getLastAdRequest();
        assertTrue(sent, sent.contains("\"requestId\":\"r1\"") && sent.contains("\"requestType\":2") && !sent.contains("t1"));
        ad.applyRequest(new AdRequest().setRequestId("r2").setTriggerId("hisa-t2").setPrice(2.5));
        assertTrue(GsonUtil.toJson(ad.getCurrentAd()).contains("\"secondPrice\":2.5"));
        ad.prepareLoad();
        await(() -> events.size() == 2, 300);
        sent = server.getLastAdRequest();
        assertTrue(sent, sent.contains("\"triggerId\":\"t2\"") && !sent.contains("r2"));
    }

    @Test
    public void configErrors() throws Exception {
        ad("seat").prepareLoad();
        syncConfig();
        ad("unknown").prepareLoad();
        assertEquals(Arrays.asList("error 2000", "error 2001"), events);
    }

    @Test
    public void fallsBackToStoredOfflineAdOnce() throws Exception {
        syncConfig();
        PlatformAd forced = ad("seat");
        forced.setForceOffline(true);
        forced.prepareLoad();
        assertEquals(3, forced.getCurrentAd().getSource());
        server.stop();
        PlatformAd failed = ad("seat");
        failed.prepareLoad();
        await(failed::isReady, 300);
        assertEquals(2, failed.getCurrentAd().getSource());
        assertEquals(1, failed.getOfflineFlag());
        ad("seat2").prepareLoad();
        await(() -> events.size() == 3, 300);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ad("seat2").prepareLoad();
        assertEquals(Arrays.asList("loaded", "loaded", "error 1002", "error 1002"), events);
    }

    @Test
    public void biddingLoadsAndReportsFailuresAsBiddingFailed() throws Exception {
        syncConfig();
        PlatformAd ad = loadBidding();
        await(ad::isReady, 300);
        server.setLatency(1000);
        loadBidding();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        server.stop();
        loadBidding();
        await(() -> events.size() == 3, 300);
        assertEquals(Arrays.asList("loaded", "bidFailed 1003", "bidFailed 1002"), events);
    }

    @Test
    public void timesOutAtScheduleTimeAndDropsLateAnswer() throws Exception {
        syncConfig();
        server.setLatency(1000);
        PlatformAd ad = ad("seat");
        ad.applyRequest(new AdRequest().setScheduleTime(5000));
        ad.prepareLoad();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(events.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        await(() -> false, 150);
        assertEquals(Collections.singletonList("timeout"), events);
        assertFalse(ad.isReady());
        // The next load starts afresh: its config error is not taken for a late answer.
        ad.setAdUnitId("unknown");
        ad.prepareLoad();
        assertEquals(Arrays.asList("timeout", "error 2001"), events);
    }

    @Test
    public void destroyDropsTimerListenerAndAnswer() throws Exception {
        syncConfig();
        server.setLatency(300);
        PlatformAd ad = ad("seat");
        ad.prepareLoad();
        ad.destroy();
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        ad.getAdsCallback().onAdClicked();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(() -> false, 60);
        assertTrue(ad.isDestroyed());
        assertFalse(ad.isReady());
        assertTrue(events.isEmpty());
    }
}
