// Stand-in for Google Play Billing: a purchase of one SKU, as the Play store reports it.
package com.android.billingclient.api;

/**
 * getOriginalJson carries only productId, purchaseState, purchaseToken and acknowledged, not the
 * Play store's orderId or purchaseTime.
 */
public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String sku, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"" + purchaseToken + "\",\"acknowledged\":" + acknowledged + "}";
    }
}
