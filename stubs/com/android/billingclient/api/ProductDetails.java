// Stand-in for Play Billing's ProductDetails: a product the stand-in store lists under the id asked for.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the product id here; Play Billing returns the product's configured name.
     */
    public String getName() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getDescription() {
        return "Test product " + productId;
    }

    public String getTitle() {
        return productId + " (test)";
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return "inapp".equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public static class OneTimePurchaseOfferDetails {
        /**
         * Always a fixed price here.
         */
        public String getFormattedPrice() {
            return "$0.99";
        }
    }
}
