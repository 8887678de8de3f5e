// Stand-in for Play Billing's Purchase: a completed purchase of one product.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;
    private final int quantity;

    Purchase(String purchaseToken, int quantity) {
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
    }

    /**
     * Always PURCHASED here; Play Billing can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
