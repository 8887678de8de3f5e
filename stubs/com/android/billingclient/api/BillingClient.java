// Stand-in for Play Billing's BillingClient: binds the Play Store billing service, lists a product for each valid
// id asked and ends every purchase flow unpaid (USER_CANCELED) unless a test has called approveNextPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    // purchase token -> product id of purchases made and not yet consumed, as the Play account keeps them
    private static final Map<String, String> sOwned = new HashMap<>();
    private static int sApprovedQuantity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the next billing flow is paid for, buying the given quantity. */
    public static void approveNextPurchase(int quantity) {
        sApprovedQuantity = quantity;
    }

    public void startConnection(final BillingClientStateListener listener) {
        Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
        boolean bound = mContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mReady = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mReady = false;
                listener.onBillingServiceDisconnected();
            }
        }, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        BillingResult result = connectionResult();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (!product.productId.matches("[a-z0-9][a-z0-9_.]*")) {
                result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Invalid product id: " + product.productId);
            }
            list.add(new ProductDetails(product.productId, product.productType));
        }
        final BillingResult answer = result;
        final List<ProductDetails> found = result.getResponseCode() == BillingResponseCode.OK ? list : new ArrayList<>();
        mHandler.post(() -> listener.onProductDetailsResponse(answer, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mReady) {
            return connectionResult();
        }
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final int quantity = sApprovedQuantity;
        sApprovedQuantity = 0;
        // Answers on the next looper turn with no purchase screen. The result comes only from the
        // owned map and approveNextPurchase, where Play Billing shows its own purchase UI.
        mHandler.post(() -> {
            if (sOwned.containsValue(productId)) {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
            } else if (quantity > 0) {
                String token = UUID.randomUUID().toString();
                sOwned.put(token, productId);
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(new Purchase(token, quantity)));
            } else {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        BillingResult result = connectionResult();
        if (result.getResponseCode() == BillingResponseCode.OK && sOwned.remove(params.purchaseToken) == null) {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
        }
        final BillingResult answer = result;
        mHandler.post(() -> listener.onConsumeResponse(answer, params.purchaseToken));
    }

    private BillingResult connectionResult() {
        return mReady ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service is disconnected.");
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here. In Play Billing, builders that never call it fail when build() runs.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even with a null listener, where Play Billing's build() throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
    }
}
