/*
 * Hosts the game inside an Android activity, loads the native "game" library and adds in-app
 * payments and rewarded ads on the Java side. onCreate builds a billing client whose update
 * listener sends every result through handlePurchase, then connects; once connected, details for
 * the GGPay.skus products are cached in m_skuDetailsList, which pay needs before it can open a
 * purchase screen. Payment outcomes go back to the game through AndroidApi.sayHello as a success
 * or error command, each carrying GGPay.m_szParam. The ads SDK is also initialized there and, when
 * it finishes, a rewarded ad is loaded into mRewardedAd. All of this state is static, and the
 * static helpers rely on instance having been set by onCreate.
 */
package com.fenvelix.fish2.online;

import android.os.Bundle;
import android.text.ClipboardManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
    //谷歌支付
    private static List<SkuDetails> m_skuDetailsList;
    private static BillingClient billingClient;
    //广告
    public static RewardedAd mRewardedAd;

    /**
     * Set in onCreate; pay and loadRewardedAd pass it as their activity, so they must not run
     * before onCreate.
     */
    private static MainActivity instance;
    public static ClipboardManager clipboardManager;
    public static String locale;

    public static MainActivity getInstance() {
        return instance;
    }

    static {
        // Runs once when the class is initialized, so the native library is in place before any
        // activity instance exists.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AndroidApi.IniAndroidApi(this, MainActivity.class);
        locale = getResources().getConfiguration().locale.getCountry();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        LogSHH.e("shh", "init_billingClient");
        // enablePendingPurchases lets purchases arrive in the PENDING state, which handlePurchase
        // reports to the game as an error.
        billingClient = BillingClient.newBuilder(getInstance()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        startConnection();
        initAdmob();
    }

    /**
     * An OK code with a list sends each purchase to handlePurchase with fromUpdate 1, so goods are
     * granted; an OK code with a null list, a cancel and any other code all send
     * CMD_JTC_HW_PAY_ERROR.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    LogSHH.e("shh", "完成支付");
                    handlePurchase(purchase, 1);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                LogSHH.e("shh", "支付取消：" + billingResult.getResponseCode());
                AndroidApi.sayHello(Content.CMD_JTC_HW_PAY_ERROR, GGPay.m_szParam);
            } else {
                LogSHH.e("shh", "支付其他错误：" + billingResult.getResponseCode());
                AndroidApi.sayHello(Content.CMD_JTC_HW_PAY_ERROR, GGPay.m_szParam);
            }
        }
    };

    /**
     * Called from onCreate and again by pay whenever the SKU cache is missing a product, so each
     * call also refreshes m_skuDetailsList.
     */
    private static void startConnection() {
        LogSHH.e("shh", "startConnection");
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogSHH.e("shh", "onBillingSetupFinished:" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogSHH.e("shh", "onBillingSetupFinished");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // 加要查询的消耗品商品SKU列表，再次注明SkuType是INAPP，而不是SUBS
                    params.setSkusList(Arrays.asList(GGPay.skus)).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                            LogSHH.e("shh", "onSkuDetailsResponse");
                            // The cache is replaced by whatever list this response carries, so a
                            // later pay sees either this list or null.
                            m_skuDetailsList = skuDetailsList;
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogSHH.e("shh", "onBillingServiceDisconnected");
                // Reuses this same listener, so a successful reconnect repeats the SKU query.
                billingClient.startConnection(this);
            }
        });
    }

    /**
     * Does nothing unless the client is ready; purchases it finds go through handlePurchase with
     * fromUpdate 0, so they are acknowledged and consumed but no grant is sent to the game.
     */
    private static void queryPurchases() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            for (int i = 0; i < list.size(); i++) {
                                handlePurchase(list.get(i), 0);
                                LogSHH.e("shh", "queryPurchases:i:" + i + "_" + list.get(i).getOriginalJson());
                            }
                        }
                    });
        }
    }

    //确认并消耗已付款的订单，fromUpdate为1时发放商品
    private static void handlePurchase(Purchase purchase, int fromUpdate) {
        // Only PURCHASED and PENDING states are handled; any other state is ignored with no
        // message to the game.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledgement is requested only once per purchase; the log notes that
            // unacknowledged purchases are refunded after three days.
            if (!purchase.isAcknowledged()) {
                LogSHH.e("shh", "支付成功：确认购买交易，不然三天后会退款给用户");
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            LogSHH.e("shh", "Acknowledge purchase success");
                        } else {
                            LogSHH.e("shh", "Acknowledge purchase failed,code=" + billingResult.getResponseCode() + ",\nerrorMsg=" + billingResult.getDebugMessage());
                        }
                    }
                });
            }

            //消耗商品，以便可以再次购买
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // Consumption starts right after the acknowledgement request without waiting for it,
            // and its result is only logged.
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    LogSHH.e("shh", "handlePurchase_onConsumeResponse:" + billingResult.getResponseCode() + ",s:" + purchaseToken);
                }
            });
            // The grant is sent as soon as consumption is requested, not when it completes, and
            // only for purchases from the update listener.
            if (fromUpdate == 1) {
                LogSHH.e("shh", "发放商品");
                AndroidApi.sayHello(Content.CMD_JTC_HW_PAY, GGPay.m_szParam);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            LogSHH.e("shh", "Purchase pending,need to check");
            // A pending payment is reported to the game the same way as a failed one.
            AndroidApi.sayHello(Content.CMD_JTC_HW_PAY_ERROR, GGPay.m_szParam);
        }
    }


    //谷歌支付
    public static void pay(String orderId, String sku) {
        // Runs first to acknowledge and consume owned purchases left over; it is asynchronous, so
        // it may still be running when the flow below launches.
        queryPurchases();
        // With no cache the call only reconnects and returns; the game must call pay again once
        // the SKU query has answered.
        if (m_skuDetailsList == null) {
            startConnection();
            return;
        }
        SkuDetails skuDetails = null;
        // The scan does not stop at a match, so if a SKU appeared twice the last entry would be
        // used.
        for (int i = 0; i < m_skuDetailsList.size(); i++) {
            if (m_skuDetailsList.get(i).getSku().equals(sku)) {
                skuDetails = m_skuDetailsList.get(i);
            }
        }
        if (skuDetails == null) {
            startConnection();
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // This code only says whether the purchase screen opened; the outcome of the payment
        // arrives later in purchasesUpdatedListener.
        int responseCode = billingClient.launchBillingFlow(getInstance(), billingFlowParams).getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            LogSHH.e("shh", "调起支付界面成功");
        } else {
            LogSHH.e("shh", "调起支付界面失败");
        }
    }

    /**
     * 广告
     */
    public void initAdmob() {
        // The rewarded ad is first loaded only after the SDK reports that initialization finished.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogSHH.e("shh", "init_admob_" + initializationStatus.toString());
                loadRewardedAd();
            }
        });
    }

    /**
     * 加载广告
     */
    public static void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; mRewardedAd stays at its previous value until one of the
        // callbacks below runs, and nothing here retries after a failure.
        RewardedAd.load(getInstance(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogSHH.e("shh", loadAdError.toString());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        LogSHH.e("shh", "Ad was loaded.");
                    }
                });
    }
}
