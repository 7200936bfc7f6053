/*
 * Shows the rewarded ad held in MainActivity.mRewardedAd and sends any earned reward to the native
 * side through AndroidApi.sayHello. It attaches callbacks and calls show() over
 * MainActivity.getInstance(), then finishes on whichever ad callback comes first. When no ad is
 * loaded, it finishes at once. Clearing the static ad on dismissal or failure, and reloading after
 * a reward or when nothing was loaded, keeps the next request from reusing a spent ad.
 */
package com.fenvelix.fish2.online;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class AdmobActivity  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainActivity.mRewardedAd != null) {
            // Be sure to only call show() on UI thread.
            MainActivity.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    LogSHH.e("shh","Ad showed fullscreen content.");
                    AdmobActivity.this.finish();
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    LogSHH.e("shh","Ad failed to show fullscreen content.");
                    // Dropping the static reference sends the next launch down the else branch,
                    // which loads a new ad.
                    MainActivity.mRewardedAd = null;
                    AdmobActivity.this.finish();
                }
                @Override
                public void onAdImpression() {
                    LogSHH.e("shh","Ad recorded an impression.");
                    AdmobActivity.this.finish();
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    LogSHH.e("shh","Ad dismissed fullscreen content.");
                    MainActivity.mRewardedAd = null;
                    AdmobActivity.this.finish();
                }

                @Override
                public void onAdClicked() {
                    LogSHH.e("shh","Ad was clicked.");
                    AdmobActivity.this.finish();
                }
            });
            MainActivity.mRewardedAd.show(MainActivity.getInstance(),  new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    LogSHH.e("shh","The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    LogSHH.e("shh","onUserEarnedReward:"+rewardAmount+",rewardType"+rewardType);
                    // The amount goes back as a decimal string under CMD_JTC_ADVERTISEMENT2, the
                    // same id AndroidApi.CppToJava uses to open this activity; e.g. an amount of 5
                    // is sent as "5".
                    AndroidApi.sayHello(Content.CMD_JTC_ADVERTISEMENT2,""+rewardAmount);
                    // A new ad is requested right after the reward, without waiting for the
                    // dismiss callback.
                    MainActivity.loadRewardedAd();
                }
            });
        } else {
            // No ad is ready, so start a load for a later request and close without showing
            // anything.
            MainActivity.loadRewardedAd();
            finish();
        }
    }
}
