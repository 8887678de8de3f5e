/*
 * Drives WdSDKWrapper under Robolectric through startup, Google Play billing, ad wrappers, the
 * customer-service icon, analytics events and runtime permissions. Each test gets a real Activity
 * from setUp and one Rec, which turns every callback into a short string, so most assertions
 * compare whole event lists. Manifest meta-data is written into Robolectric's package info before
 * the wrapper reads it. The main looper is idled after each asynchronous call because the
 * BillingClient stub and the ad callbacks post their answers to it. Analytics and ad setup are
 * checked through the log lines that ShadowLog captures.
 */
package com.dalvilix.wd.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.dalvilix.utils.DensityUtils;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.listener.WInitListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.wrapper.AdWrapper;
import com.transsion.core.CoreUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WdSDKWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WdSDKWrapper w = new WdSDKWrapper();
    /**
     * Serves as init, pay, ad and permission listener at once, so ev holds every callback of a
     * test in the order it arrived.
     */
    private final Rec rec = new Rec();
    private Activity act;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so it has the content view
        // that ads and the service icon are added to.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        w.setContext(app);
        w.setActivity(act);
        // Registered before any test starts init, so the init result code reaches rec.
        w.setInitListener(rec);
    }

    @Test
    public void initSetsUpSdksThenReports101() {
        // Must be written before init reads it; it comes back as testDeviceIds=[dev-1] in the
        // AdInitializer log.
        meta("manual_TestDeviceId", "dev-1");
        // The true argument shows up in the log as env=test, debuggable=true;
        // eventsReachFirebaseAndGameAnalytics passes false and gets env=release.
        w.initSDKApplication(app, true);
        w.initSDKActivity();
        // Runs the posted work, so the splash preload log and the init report exist before the
        // checks.
        idle();
        assertSame(app, CoreUtil.getContext());
        assertTrue(logs("AdInitializer").contains("env=test, debuggable=true, testDeviceIds=[dev-1], totalSwitch=true"));
        assertTrue(logs(WdSDKWrapper.TAG).contains("开屏广告预加载成功"));
        // Init must be reported exactly once, with code 101.
        assertEquals("[init 101]", rec.ev.toString());
    }

    @Test
    public void initPayAnswersProductsJson() throws Exception {
        initPay("gem_a,gem_b");
        // Strips the "initPaySuc " prefix that Rec adds, leaving a JSON array with one object per
        // configured id, in manifest order.
        JSONArray products = new JSONArray(rec.last().substring("initPaySuc ".length()));
        assertEquals(2, products.length());
        assertEquals("gem_b", products.getJSONObject(1).getString("productId"));
        assertEquals("$0.99", products.getJSONObject(1).getString("productPrice"));
    }

    @Test
    public void initPayFailsOnMissingIdsEmptyListBadQueryOrNoConnection() {
        // null skips meta, so PRODUCT_IDS is absent. "," splits into no usable id, so the list is
        // empty. "Gem A" fails the stub's id pattern because it starts with an upper-case letter,
        // so the query returns DEVELOPER_ERROR.
        String[][] cases = {{null, "未在AndroidManifest中配置PRODUCT_IDS"}, {",", "商品列表为空"}, {"Gem A", "查询产品失败"}};
        for (String[] c : cases) {
            initPay(c[0]);
            assertTrue(rec.last(), rec.last().startsWith("initPayFailed") && rec.last().contains(c[1]));
        }
        // bindService now returns false, so the stub answers BILLING_UNAVAILABLE straight from
        // startConnection. This case comes last because the setting lasts for the rest of the
        // test.
        shadowOf(app).declareActionUnbindable(BillingClient.BIND_ACTION);
        initPay("gem_a");
        assertTrue(rec.last(), rec.last().startsWith("initPayFailed startConnection,谷歌支付连接失败"));
    }

    @Test
    public void payIsCancelledUnlessApprovedThenConsumed() {
        initPay("gem_a");
        // Nothing is approved, so the stub ends the flow with USER_CANCELED, and the wrapper
        // reports payCancel with the caller's parameter 7.
        w.pay(act, "gem_a", "Gem", 99, 7);
        idle();
        assertEquals("payCancel 7", rec.last());
        // The next flow buys quantity 2; the wrapper consumes it and reports paySuccess with param
        // 8 and the quantity as text.
        BillingClient.approveNextPurchase(2);
        w.pay(act, "gem_a", "Gem", 99, 8);
        idle();
        assertEquals("paySuccess 8 2", rec.last());
    }

    @Test
    public void payFailsOnEachCheckLostServiceAndOwnedItem() {
        // No PRODUCT_IDS has been set yet, so the product list is empty and pay fails on its first
        // check.
        initPay(null);
        w.pay(act, "gem_c", "Gem", 99, 1);
        assertEquals("payFailed 1 商品列表为空，无法调起支付", rec.last());
        initPay("gem_a,gem_c");
        w.pay(act, "gem_x", "Gem", 99, 2);
        assertEquals("payFailed 2 没有找到相应的产品id的产品，无法调起支付", rec.last());
        // Nulling the package-visible client looks like pay before init; the same client is put
        // back so the later cases reuse its connection.
        BillingClient client = w.billingClient;
        w.billingClient = null;
        w.pay(act, "gem_c", "Gem", 99, 3);
        assertEquals("payFailed 3 未初始化，无法调起支付", rec.last());
        w.billingClient = client;
        BillingClient.approveNextPurchase(1);
        w.pay(act, "gem_c", "Gem", 99, 4);
        List<?> connections = shadowOf(app).getBoundServiceConnections();
        ((android.content.ServiceConnection) connections.get(connections.size() - 1)).onServiceDisconnected(null);
        assertTrue(rec.last().endsWith("谷歌支付连接失败：onBillingServiceDisconnected"));
        idle();
        // The approved purchase still arrives after idle, but consumeAsync now sees
        // SERVICE_DISCONNECTED. The wrapper reports paid but not consumed, and gem_c stays in the
        // stub's owned map.
        assertEquals("payFailed 4 支付成功但是消费失败，3个工作日内会自动退款", rec.last());
        w.pay(act, "gem_c", "Gem", 99, 5);
        // While disconnected, launchBillingFlow fails synchronously, so no idle is needed.
        assertTrue(rec.last(), rec.last().startsWith("payFailed 5 调起谷歌支付失败"));
        // A fresh client reconnects. Because the stub's owned map is static, gem_c is still owned,
        // and the flow answers ITEM_ALREADY_OWNED, which is code 7.
        initPay("gem_c");
        w.pay(act, "gem_c", "Gem", 99, 6);
        idle();
        assertTrue(rec.last(), rec.last().startsWith("payFailed 6 支付失败：code=7"));
    }

    @Test
    public void adWrappersLoadShowReportAndAreReleased() {
        // One recorder per wrapper, so each wrapper's event list is checked on its own; index 7 is
        // the wrapper built with an empty id.
        Rec[] r = {new Rec(), new Rec(), new Rec(), new Rec(), new Rec(), new Rec(), new Rec(), new Rec()};
        AdWrapper[] ads = {w.getInterstitialWrapper(act, "int_1", "p", 1, 0, r[0]),
                w.getNativeInterstitialWrapper(act, "nint_1", "p", 1, 0, r[1]),
                w.getRewardVideoWrapper(act, "rv_1", "", 1, 0, r[2]),
                w.getBannerWrapper(act, "ban_1", "p", View.VISIBLE, 0, r[3]),
                w.getBannerWrapper(act, "Float_1", "p", View.VISIBLE, 0, r[4]),
                w.getNativeBannerWrapper(act, "nb_1", "p", View.VISIBLE, 0, r[5]),
                w.getNativePatchWrapper(act, "np_1", "p", View.VISIBLE, 0, r[6]),
                w.getInterstitialWrapper(act, "", "p", 1, 0, r[7])};
        idle();
        ViewGroup content = act.findViewById(android.R.id.content);
        // Indexes 0–2 show in a Dialog and are tapped through its first content child. Indexes 3–6
        // add a view to the Activity's content, and the newest child is tapped.
        for (int i = 0; i < 7; i++) {
            ads[i].showAd();
            idle();
            if (i < 3) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
                idle();
            } else {
                content.getChildAt(content.getChildCount() - 1).performClick();
            }
        }
        // Only the id differs between the two banners: ban_1 gets BannerAdWrapper, and Float_1
        // gets FloatBannerWrapper.
        assertTrue(ads[3] instanceof BannerAdWrapper && ads[4] instanceof FloatBannerWrapper);
        // Child 1 is the second view added (after ban_1), that is, the float banner, and it is
        // pinned top-end.
        assertEquals(Gravity.TOP | Gravity.END, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
        // onDestroy must remove every added ad view; the count of 0 proves it.
        w.onDestroy(act);
        idle();
        assertEquals(0, content.getChildCount());
        for (int i = 0; i < 7; i++) {
            // Only the reward video (index 2) adds reward, between click and close.
            assertEquals("ad " + i, i == 2 ? "[loaded, show, click, reward, close]" : "[loaded, show, click, close]", r[i].ev.toString());
        }
        // The empty id never loads and reports failure code 3 only.
        assertEquals("[failed 3]", r[7].ev.toString());
    }

    @Test
    public void customerServiceIconAtMarginsOrTopLeftOpensDialog() {
        ViewGroup content = act.findViewById(android.R.id.content);
        int dp10 = DensityUtils.dp2px(act, 10);
        // Three passes add three icons. With no value, or with only two numbers, the icon gets
        // gravity 51 (TOP 48 | LEFT 3) and 10dp top and left margins. With four numbers, it gets
        // gravity -1 (unspecified) and top 1, bottom 2, left 3, right 4 px.
        for (String location : new String[]{null, "1,2", "1,2,3,4"}) {
            if (location != null) {
                meta("CUSTOMER_SERVICE_LOCATION", location);
            }
            w.showCustomerService(act);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getChildAt(content.getChildCount() - 1).getLayoutParams();
            assertEquals(location, "1,2,3,4".equals(location) ? "-1 1 2 3 4" : "51 " + dp10 + " 0 " + dp10 + " 0",
                    lp.gravity + " " + lp.topMargin + " " + lp.bottomMargin + " " + lp.leftMargin + " " + lp.rightMargin);
        }
        // Child 0 is the icon from the first pass, since each call adds another one.
        ImageView icon = (ImageView) content.getChildAt(0);
        assertNotNull(icon.getDrawable());
        icon.performClick();
        // Tapping the icon opens an AlertDialog whose message holds the support address.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("support@mail.example"));
    }

    @Test
    public void eventsReachFirebaseAndGameAnalytics() {
        // false makes the ad setup log env=release.
        w.initSDKApplication(app, false);
        w.firebaseEvent("e1", "desc", "type");
        w.reportEvent("level", "up", "game");
        String firebase = logs("FirebaseAnalytics");
        // firebaseEvent is logged as a select_content event whose item id, item name and content
        // type are its three arguments.
        for (String part : new String[]{"select_content", "item_id=e1", "item_name=desc", "content_type=type"}) {
            assertTrue(firebase, firebase.contains(part));
        }
        assertTrue(logs("GameAnalytics").contains("level up game"));
        assertTrue(logs("AdInitializer").contains("env=release"));
    }

    @Test
    public void permissionsAskedForThoseNotGrantedAndAnswered() {
        // The wrapper asks for exactly these two permissions, in this order.
        assertEquals("[android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE]", Arrays.toString(w.getPermissionsArrays()));
        // With INTERNET granted, only ACCESS_NETWORK_STATE is requested in the loop below.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            w.getPermissions(act, rec);
            ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
            assertEquals("[android.permission.ACCESS_NETWORK_STATE]", Arrays.toString(request.requestedPermissions));
            // The first pass answers granted, giving onGranted; the second answers denied, giving
            // onDenied with the permission name.
            w.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Once both are granted, getPermissions calls onGranted without a new request, which is
        // the third event.
        w.getPermissions(act, rec);
        assertEquals("[granted, denied android.permission.ACCESS_NETWORK_STATE, granted]", rec.ev.toString());
    }

    private void initPay(String productIds) {
        // With null, PRODUCT_IDS stays as earlier calls left it, or absent in a fresh test.
        if (productIds != null) {
            meta("PRODUCT_IDS", productIds);
        }
        w.initPay(act, rec);
        // Runs the stub's posted connection and product answers, so the listener has been called
        // before the caller asserts.
        idle();
    }

    private void meta(String key, String value) {
        // Writes into the package info that Robolectric serves for this app, so later meta-data
        // reads see the value. A later write to the same key replaces it.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Joins messages with newlines, so contains can search all lines logged under one tag
            // at once.
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static class Rec implements WInitListener, WPayListener, WBaseListener, PermissionsResultAction {
        final List<String> ev = new ArrayList<>();

        String last() {
            // Throws IndexOutOfBoundsException when no event has arrived yet.
            return ev.get(ev.size() - 1);
        }

        public void onInit(int code, String msg) { ev.add("init " + code); }
        public void initPaySuc(String productsJson) { ev.add("initPaySuc " + productsJson); }
        public void initPayFailed(String msg) { ev.add("initPayFailed " + msg); }
        public void paySuccess(int param, String quantity) { ev.add("paySuccess " + param + " " + quantity); }
        public void payFailed(int param, String msg) { ev.add("payFailed " + param + " " + msg); }
        /**
         * Drops the message, so cancel events compare by parameter only.
         */
        public void payCancel(int param, String msg) { ev.add("payCancel " + param); }
        public void onAdLoaded() { ev.add("loaded"); }
        public void onAdFailed(int code, String msg) { ev.add("failed " + code); }
        public void onAdShow() { ev.add("show"); }
        public void onAdClick() { ev.add("click"); }
        public void onReward() { ev.add("reward"); }
        public void onAdClose() { ev.add("close"); }
        public void onGranted() { ev.add("granted"); }
        public void onDenied(String permission) { ev.add("denied " + permission); }
    }
}
