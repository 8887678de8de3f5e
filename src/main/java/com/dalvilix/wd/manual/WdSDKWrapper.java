/*
 * Wraps the ad, analytics, permission and Google Play Billing libraries behind the
 * BaseWdSDKWrapper contract as one shared instance. initSDKApplication sets up the ad and
 * analytics libraries, and initSDKActivity reports readiness to the init listener. Payment needs
 * initPay first: it connects the BillingClient, loads the products named in the PRODUCT_IDS
 * manifest entry into productDetails, and only then can pay() launch a purchase. Purchase results
 * come back through the PurchasesUpdatedListener, which consumes each completed purchase and
 * reports the outcome with the param that pay() last stored in mParam. Each ad getter builds a
 * wrapper, attaches the listener and starts loading it before returning it.
 */
package com.dalvilix.wd.manual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.DensityUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ResourceUtils;
import com.dalvilix.wd.BaseWdSDKWrapper;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WBaseListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.wrapper.BannerWrapper;
import com.dalvilix.wd.wrapper.InterstitialWrapper;
import com.dalvilix.wd.wrapper.PatchWrapper;
import com.dalvilix.wd.wrapper.RewardVideoWrapper;
import com.transsion.core.CoreUtil;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WdSDKWrapper extends BaseWdSDKWrapper {
    public static final String MANUAL_WD_SDK_VERSION = "1.0";
    public static final String TAG = "WdSDKWrapper";
    /**
     * Created in initPay and used by queryProducts, consumeProduct and pay; pay refuses to run
     * while it is null.
     */
    public BillingClient billingClient;
    /**
     * Filled only by a successful, non-empty product query; pay looks up the requested product id
     * here.
     */
    public List<ProductDetails> productDetails;
    /**
     * Caller value from the most recent pay() call, echoed back in every pay callback; the
     * purchase listener reads it later, so a second pay() before the first finishes changes what
     * the first result reports.
     */
    public int mParam;

    /**
     * The holder class is loaded on first access, so INSTANCE is created once, lazily, on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final WdSDKWrapper INSTANCE = new WdSDKWrapper();
    }

    public WdSDKWrapper() {
        this.mParam = 0;
    }

    public static WdSDKWrapper getInstance() {
        LogUtils.e(TAG, "WdSDKWrapper getInstance");
        return SingletonHolder.INSTANCE;
    }

    @Override // com.dalvilix.wd.BaseWdSDKWrapper
    public void initSDKApplication(Application application, boolean isDebug) {
        // The flag is set before any library call, so it is already true even if a later init step
        // throws.
        mHasInitApplication = true;
        CoreUtil.init(application);
        String env = isDebug ? "test" : "release";
        // A missing entry or the literal text "null" both become an empty string, so the
        // test-device list always holds exactly one entry.
        String testDeviceId = AppUtils.getApplicationMetaData(mContext, "manual_TestDeviceId");

        if(TextUtils.isEmpty(testDeviceId) || "null".equals(testDeviceId)) {
            testDeviceId = "";
        }
        AdInitializer.init(new AdInitializer.Builder(application)
                        .setDebuggable(isDebug)
                        .setEnv(env)
                        .setTestDeviceIds(Collections.singletonList(testDeviceId))
                        .setTotalSwitch(true)
        );
        // Preloads an app-open ad with the ad library set up just above; the two callbacks only
        // log the preload outcome.
        AdHelper.showAppOpen(3, new GameAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode, String error) {
                LogUtils.e(TAG,"onAdFailedToLoad 开屏广告预加载失败："+errorCode+","+error);

            }

            @Override
            public void onAdLoaded() {
                LogUtils.e(TAG,"onAdLoaded 开屏广告预加载成功");
            }
        });
        AdInitializer.init(new AdInitializer.Builder(application)
                .setDebuggable(isDebug)
        );
        // Analytics is set up last; reportEvent depends on this init through
        // GameAnalytics.tracker.
        GameAnalytics.init(new GameAnalytics.Builder(application));
    }

    /**
     * Tells the init listener about success with code 101, if one is set, and sets
     * mHasInitActivity only after the callback, so the flag is still false inside that callback.
     */
    @Override
    public void initSDKActivity() {
        LogUtils.e(TAG, "initSDKActivity");
        if (mInitListener != null) {
            mInitListener.onInit(101, "初始化成功");
        }
        mHasInitActivity = true;
    }

    @Override
    public String getSdkVersion() {
        return "3.40.1.0";
    }

    /**
     * Stores the pay listener, builds the BillingClient with a purchase listener, and starts the
     * connection; initPaySuc or initPayFailed is reported from the connection and query callbacks,
     * never from this method.
     */
    @Override
    public void initPay(final Activity activity, WPayListener listener) {
        LogUtils.e(TAG, "initPay");
        mPayListener = listener;

        billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult,@Nullable List<Purchase> list) {
                int code = billingResult.getResponseCode();
                String msg = billingResult.getDebugMessage();
                LogUtils.e(TAG, "onPurchasesUpdated：code=" + code + ",msg=" + msg);
                // On OK the success callback waits until consumeProduct finishes, so paySuccess
                // means the purchase was also consumed.
                if (code == BillingClient.BillingResponseCode.OK && list != null) {
                    LogUtils.e(TAG, "支付成功，开始消费这个支付");
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            consumeProduct(purchase);
                        } else {
                            LogUtils.e(TAG, "订单尚未完成支付，暂不消费：state=" + purchase.getPurchaseState());
                        }
                    }
                } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                    LogUtils.e(TAG, "用户取消支付");
                    mPayListener.payCancel(mParam, "用户取消支付");
                } else {
                    LogUtils.e(TAG, "支付失败：code=" + code + ",msg=" + msg);
                    // Any code other than OK or USER_CANCELED, including OK with a null list, is
                    // reported as payFailed with the code and debug message.
                    mPayListener.payFailed(mParam, "支付失败：code=" + code + ",msg=" + msg);
                }

            }
        }).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                String msg = billingResult.getDebugMessage();
                LogUtils.e(TAG, "onBillingSetupFinished：code=" + code + ",msg=" + msg);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    String productIds = AppUtils.getApplicationMetaData(activity.getApplicationContext(), "PRODUCT_IDS");
                    // The manifest value is the comma-separated list of product ids; an empty
                    // value or the text "null" stops initialisation here.
                    if (TextUtils.isEmpty(productIds) || TextUtils.equals(productIds, "null")) {
                        mPayListener.initPayFailed("startConnection,谷歌支付连接成功，但是未在AndroidManifest中配置PRODUCT_IDS，无法查询商品信息");
                        LogUtils.e(TAG, "startConnection,谷歌支付连接成功，但是未在AndroidManifest中配置PRODUCT_IDS，无法查询商品信息");
                    } else {
                        queryProducts(productIds);
                    }
                } else {
                    mPayListener.initPayFailed("startConnection,谷歌支付连接失败：" + msg + ",code:" + code);
                    LogUtils.e(TAG, "startConnection,谷歌支付连接失败：" + msg + ",code:" + code);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e(TAG, "startConnection，谷歌支付连接失败：onBillingServiceDisconnected");
                mPayListener.initPayFailed("startConnection，谷歌支付连接失败：onBillingServiceDisconnected");
            }
        });

    }

    /**
     * Splits the id list on commas and queries every id as a one-time (INAPP) product. For example
     * "gem1,gem2," gives two products, because String.split drops trailing empty parts; ids are
     * not trimmed, so "gem1, gem2" asks for " gem2" with a leading space.
     */
    private void queryProducts(String cpProductIds) {
        LogUtils.e(TAG, "queryProducts,productIds=" + cpProductIds);
        String[] strings = cpProductIds.split(",");
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : strings) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,@NonNull List<ProductDetails> list) {
                        int code = billingResult.getResponseCode();
                        String msg = billingResult.getDebugMessage();
                        LogUtils.e(TAG, "onProductDetailsResponse,code：" + code + ",msg=" + msg);
                        // Only an OK result with at least one product counts as success; an OK
                        // result with an empty list still fails initialisation.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list.size() > 0) {
                                // Kept for pay(), which matches product ids against this list.
                                productDetails = list;
                                String productsJson = getProductsJson(list);
                                LogUtils.e(TAG, "查询产品成功,productsJson：" + productsJson);
                                mPayListener.initPaySuc(productsJson);
                            } else {
                                mPayListener.initPayFailed("queryProductDetailsAsync,查询产品失败：商品列表为空，请在谷歌支付后台配置商品列表");
                                LogUtils.e(TAG, "queryProductDetailsAsync,查询产品失败：商品列表为空，请在谷歌支付后台配置商品列表");
                            }
                        } else {
                            mPayListener.initPayFailed("queryProductDetailsAsync,查询产品失败：" + msg + ",code:" + code);
                            LogUtils.e(TAG, "queryProductDetailsAsync,查询商品失败：" + msg + ",code:" + code);
                        }
                    }
                }
        );
    }


    /**
     * Turns each product into a JSON object with its id, name, type, description and title, plus
     * productPrice only when one-time offer details exist. A JSONException skips just that
     * product, so the array can be shorter than the input; an empty input gives "[]".
     */
    private String getProductsJson(List<ProductDetails> productDetails) {
        JSONArray jsonArray = new JSONArray();
        for (ProductDetails productDetail : productDetails) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("productId", productDetail.getProductId());
                jsonObject.put("productName", productDetail.getName());
                jsonObject.put("productType", productDetail.getProductType());
                jsonObject.put("productDescription", productDetail.getDescription());
                jsonObject.put("productTitle", productDetail.getTitle());
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetail.getOneTimePurchaseOfferDetails();
                if (offerDetails != null) {
                    jsonObject.put("productPrice", offerDetails.getFormattedPrice());
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Consumes the purchase by its token so the same in-app product can be bought again, then
     * reports the result to the pay listener.
     */
    private void consumeProduct(final Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A quantity of 0 is reported as 1, so the count sent is always at least 1;
                    // for example a purchase with quantity 3 sends "3".
                    int quantity = purchase.getQuantity();
                    if (quantity == 0) {
                        quantity = 1;
                    }
                    mPayListener.paySuccess(mParam,  "" + quantity);
                    LogUtils.e(TAG, "支付成功并且已消费");
                    LogUtils.e(TAG, "onConsumeResponse：code=" + billingResult.getResponseCode() + ",msg=" + billingResult.getDebugMessage());
                } else {
                    // The purchase went through but consumption failed, so this is reported as
                    // payFailed with the same mParam.
                    mPayListener.payFailed(mParam,  "支付成功但是消费失败，3个工作日内会自动退款");
                    LogUtils.e(TAG, "onConsumeResponse,消费商品失败：" + billingResult.getDebugMessage()+",code:"+billingResult.getResponseCode());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }


    @Override
    public void jump2Market(Activity activity) {

    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener) {
        LogUtils.e(TAG, "getInterstitialWrapper---'插屏广告'");
        // An empty openId is only logged and then passed on as null rather than as an empty
        // string.
        if (TextUtils.isEmpty(openId)) {
            LogUtils.e(TAG, "请设置'插屏广告'的openId");
            openId = null;
        }
        InterstitialWrapper interstitialWrapper = new InterstitialAdWrapper(activity, unitId, openId, layoutId, orientation);

        interstitialWrapper.setAdListener(listener);
        interstitialWrapper.initAd();
        return interstitialWrapper;
    }


    @Override
    public BannerWrapper getNativeBannerWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener) {
        NativeBannerAdWrapper.NativeBannerParams params = new NativeBannerAdWrapper.NativeBannerParams();
        params.activity = activity;
        params.unitId = unitId;
        params.layoutId = layoutId;
        params.visibility = visibility;
        if (!TextUtils.isEmpty(openId)) {
            params.openId = openId;
        } else {
            LogUtils.e(TAG, "请设置'原生Banner广告'的openId");
        }
        BannerWrapper nativeBannerAdWrapper = new NativeBannerAdWrapper(params);
        nativeBannerAdWrapper.setAdListener(listener);
        nativeBannerAdWrapper.initAd();
        return nativeBannerAdWrapper;
    }


    @Override
    public InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener) {
        NativeInterstitialAdWrapper.NativeInterstitialParams params = new NativeInterstitialAdWrapper.NativeInterstitialParams();
        params.activity = activity;
        params.unitId = unitId;
        params.layoutId = layoutId;
        params.orientation = orientation;
        if (!TextUtils.isEmpty(openId)) {
            params.openId = openId;
        } else {
            LogUtils.e(TAG, "请设置'原生插屏广告'的openId");
        }
        InterstitialWrapper nativeInterstitialAdWrapper = new NativeInterstitialAdWrapper(params);
        nativeInterstitialAdWrapper.setAdListener(listener);
        nativeInterstitialAdWrapper.initAd();
        return nativeInterstitialAdWrapper;
    }

    @Override
    public PatchWrapper getNativePatchWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener) {
        NativePatchAdWrapper.NativePatchParams params = new NativePatchAdWrapper.NativePatchParams();
        params.activity = activity;
        params.unitId = unitId;
        params.layoutId = layoutId;
        params.visibility = visibility;
        if (!TextUtils.isEmpty(openId)) {
            params.openId = openId;
        } else {
            LogUtils.e(TAG, "请设置'原生贴片广告'的openId");
        }
        PatchWrapper nativePatchAdWrapper = new NativePatchAdWrapper(params);
        nativePatchAdWrapper.setAdListener(listener);
        nativePatchAdWrapper.initAd();
        return nativePatchAdWrapper;
    }

    @Override
    public BannerWrapper getBannerWrapper(Activity activity, String unitId, String openId, int visibility, int layoutId, WBaseListener listener) {
        if (unitId.startsWith("Float_")) {
            if (TextUtils.isEmpty(openId)) {
                LogUtils.e(TAG, "请设置'Banner广告'的openId");
                openId = null;
            }
            BannerWrapper floatBannerWrapper = new FloatBannerWrapper(activity, unitId, openId, layoutId, visibility);

            floatBannerWrapper.setAdListener(listener);
            floatBannerWrapper.initAd();
            return floatBannerWrapper;
        } else {
            if (TextUtils.isEmpty(openId)) {
                LogUtils.e(TAG, "请设置'Banner广告'的openId");
                openId = null;
            }
            BannerWrapper bannerAdWrapper = new BannerAdWrapper(activity, unitId, openId, layoutId, visibility);

            bannerAdWrapper.setAdListener(listener);
            bannerAdWrapper.initAd();
            return bannerAdWrapper;
        }
    }

    @Override
    public RewardVideoWrapper getRewardVideoWrapper(Activity activity, String unitId, String openId, int orientation, int layoutId, WBaseListener listener) {
        if (TextUtils.isEmpty(openId)) {
            LogUtils.e(TAG, "请设置'激励视频'的openId");
            openId = null;
        }

        RewardVideoWrapper rewardVideoAdWrapper = new RewardVideoAdWrapper(activity, unitId, openId, layoutId, orientation);

        rewardVideoAdWrapper.setAdListener(listener);
        rewardVideoAdWrapper.initAd();
        return rewardVideoAdWrapper;
    }

    @Override
    public void showCustomerService(Activity activity) {
        FrameLayout frameLayout = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(activity, 30.0f), DensityUtils.dp2px(activity, 30.0f));
        // The manifest value is read as top,bottom,left,right margins; with exactly four parts
        // each must parse as an int and is used as raw pixels with no dp conversion and no gravity
        // set.
        String location = AppUtils.getApplicationMetaData(mContext, "CUSTOMER_SERVICE_LOCATION");
        if (!TextUtils.isEmpty(location)) {
            String[] margins = location.split(",");
            if (margins.length == 4) {
                params.topMargin = Integer.parseInt(margins[0]);
                params.bottomMargin = Integer.parseInt(margins[1]);
                params.leftMargin = Integer.parseInt(margins[2]);
                params.rightMargin = Integer.parseInt(margins[3]);
            } else {
                // A value that does not split into exactly four parts falls back to the same 10dp
                // top-left position as a missing value.
                LogUtils.e(TAG, "客服位置设置错误,显示默认位置，请按照0,0，0,0的格式设置上下左右边距");
                //默认显示
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = DensityUtils.dp2px(activity, 10.0f);
                params.leftMargin = DensityUtils.dp2px(activity, 10.0f);
            }
        } else {
            //默认显示
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = DensityUtils.dp2px(activity, 10.0f);
            params.leftMargin = DensityUtils.dp2px(activity, 10.0f);
        }

        ImageView ivCustomerServiceIcon = new ImageView(activity);
        ivCustomerServiceIcon.setImageResource(ResourceUtils.getDrawableId(activity, "customer_service"));
        ivCustomerServiceIcon.setLayoutParams(params);
        frameLayout.addView(ivCustomerServiceIcon);
        ivCustomerServiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A customer_service_content string resource, when present (its id is non-zero),
                // replaces the built-in text.
                int id = ResourceUtils.getStringId(activity, "customer_service_content");
                String content = "游戏中遇到任何问题，请通过官方客服邮箱support@mail.example或者官方QQ100000000联系我们哦~";
                if (id != 0) {
                    content = activity.getString(id);
                }
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle("客服中心")
                        .setMessage(content)
                        .setCancelable(true)
                        .create();
                dialog.show();
            }
        });
    }

    @Override
    public void firebaseEvent(String eventId, String eventDesc, String eventType) {
        LogUtils.e(TAG, "firebaseEvent,eventId=" + eventId + ",eventDesc=" + eventDesc + ",eventType=" + eventType);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, eventId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventDesc);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, eventType);
        FirebaseAnalytics.getInstance(mActivity.get()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void reportEvent(String event, String eventDesc, String eventType) {
        GameAnalytics.tracker(event, eventDesc, eventType);
    }

    @Override
    public void getPermissions(Activity activity, PermissionsResultAction permissionsResultAction) {
        try {
            LogUtils.e(TAG, "getPermissions");
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, getPermissionsArrays(), permissionsResultAction);
        } catch (Exception e) {
            LogUtils.e(TAG, "getPermissions---Exception:", e);
        }
    }


    @Override
    public String[] getPermissionsArrays() {
        LogUtils.e(TAG, "getPermissionsArrays");
        List<String> needRequestPermissionList = Arrays.asList(AppUtils.getPermissionArray(mContext));
        String[] needRequestPermissionArr = new String[needRequestPermissionList.size()];
        needRequestPermissionList.toArray(needRequestPermissionArr);
        if (needRequestPermissionList.size() > 0) {
            Iterator<String> iterator = needRequestPermissionList.iterator();
            while (iterator.hasNext()) {
                LogUtils.e(TAG, "项目中请求了如下权限：" + iterator.next());

            }
        }
        return needRequestPermissionArr;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public String getWaterFallSetting(int place, String openId) {
        return null;
    }

    @Override
    public String getSomeData() {
        return null;
    }

    @Override
    public void pay(final Activity activity, final String productId, String name, int price, int param) {
        LogUtils.e(TAG, "pay---productName:" + productId + ", productDesc:" + name + ", amount:" + price + ", param:" + param);
        LogUtils.e(TAG, "pay，productId=" + productId);
        // Stored before any check, so later callbacks report this param even if this call fails.
        mParam = param;
        if (productDetails == null || productDetails.size() == 0) {
            LogUtils.e(TAG, "pay，商品列表为空，无法调起支付");
            if (mPayListener != null) {
                mPayListener.payFailed(param, "商品列表为空，无法调起支付");
            }
            return;
        }
        if (billingClient == null || mPayListener == null) {
            LogUtils.e(TAG, "pay，未初始化，无法调起支付");
            if (mPayListener != null) {
                mPayListener.payFailed(param, "未初始化，无法调起支付");
            }
            return;
        }
        ProductDetails productDetail = null;
        // The loop does not stop at the first match, so if two entries share an id, the last one
        // is used.
        for (ProductDetails details : productDetails) {
            if (TextUtils.equals(productId, details.getProductId())) {
                productDetail = details;
            }
        }
        if (productDetail == null) {
            LogUtils.e(TAG, "没有找到相应的产品id的产品，无法调起支付");
            if (mPayListener != null) {
                mPayListener.payFailed(param, "没有找到相应的产品id的产品，无法调起支付");
            }
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).build();
        productDetailsParams.add(params);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
        // OK here only means the purchase screen opened; the actual result arrives later in
        // onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int code = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtils.e(TAG, "调起谷歌支付成功");
        } else {
            LogUtils.e(TAG, "调起谷歌支付失败：" + msg+",code:"+code);
            if (mPayListener != null) {
                mPayListener.payFailed(param, "调起谷歌支付失败：" + msg+",code:"+code);
            }
        }

    }

    @Override
    public void onQuitGame(Activity activity) {
        LogUtils.e(TAG, "onQuitGame");
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(final Activity activity) {
        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onNativePatchAdDestroy(activity);
        onRewardVideoDestroy(activity);
        onNativeBannerDestroy(activity);
        onNativeInterstitialAdDestroy(activity);
    }
}
