/*
 * Robolectric tests of the Play billing path, run against the stub BillingClient. The stub's
 * callbacks run inline, so queries here finish before they return. The game's pay command carries
 * product, order and amount as comma-separated fields. Outcomes are read from ShadowAndroidApi's
 * record and from the stub's static store of unconsumed purchases, which the code under test
 * shares.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenvelix.fish2.game.ShadowAndroidApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GGPayTest {
    private MainActivity activity;
    private BillingClient store;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This client exists only to inspect and clear the shared store; setup consumes every
        // leftover purchase so each test starts with none.
        store = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
        for (Purchase purchase : unconsumed()) {
            store.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> { });
        }
        ShadowAndroidApi.toldGame.clear();
    }

    private List<Purchase> unconsumed() {
        List<Purchase> owned = new ArrayList<>();
        store.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> owned.addAll(purchases));
        return owned;
    }

    @Test
    public void paidPurchaseIsConsumedAndDelivered() {
        // Without this call the stub cancels the flow, and the state applies to one flow only.
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,A100,120");

        // A paid purchase sends 20113 with the pay parameter unchanged, and the purchase is
        // consumed.
        assertEquals(Arrays.asList("20113:1,A100,120"), ShadowAndroidApi.toldGame);
        assertTrue(unconsumed().isEmpty());
    }

    @Test
    public void cancelledOrPendingPurchaseTellsGameItFailed() {
        AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,A101,120");
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PENDING);
        AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,A102,250");

        // Both the cancelled first flow and the pending second one send 20114 with their own
        // parameters.
        assertEquals(Arrays.asList("20114:1,A101,120", "20114:1,A102,250"), ShadowAndroidApi.toldGame);
    }

    @Test
    public void purchaseLeftUnconsumedIsConsumedAtNextPay() {
        BillingClient.setNextPurchaseState(Purchase.PurchaseState.PURCHASED);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("ki019")).build();
        // Buys ki019 directly through the test's client, bypassing the game, so one purchase sits
        // unconsumed.
        store.querySkuDetailsAsync(params, (result, details) ->
                store.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
        assertEquals(1, unconsumed().size());

        AndroidApi.CppToJava(Content.CMD_JTC_HW_PAY, "1,A103,60");

        assertTrue(unconsumed().isEmpty());
        // The pay flow itself is cancelled, yet the leftover purchase is still consumed.
        assertEquals(Arrays.asList("20114:1,A103,60"), ShadowAndroidApi.toldGame);
    }

    @Test
    public void createPaySkuMapsProductsToSkus() {
        // The SKU depends on the first field and the amount: 1 with 60 gives ki018, 3 with 60
        // gives ki025, and 1 with 5880 gives ki024; the second field becomes the order id.
        GGPay.createPaySKU("1,A1,60");
        assertEquals("ki018", GGPay.m_sku_id);
        assertEquals("A1", GGPay.m_order_id);
        GGPay.createPaySKU("3,A2,60");
        assertEquals("ki025", GGPay.m_sku_id);
        GGPay.createPaySKU("1,A3,5880");
        assertEquals("ki024", GGPay.m_sku_id);
    }
}
