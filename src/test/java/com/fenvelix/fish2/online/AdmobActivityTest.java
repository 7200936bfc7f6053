/*
 * Robolectric tests of the rewarded-ad path. A game command makes MainActivity start
 * AdmobActivity, and the test builds that activity from the started intent. It then idles the main
 * looper so the stub ad's posted load runs. The game's replies are read from ShadowAndroidApi's
 * static record.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvelix.fish2.game.ShadowAndroidApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // toldGame is static, so it is emptied after setup to drop entries from earlier tests and
        // from startup.
        ShadowAndroidApi.toldGame.clear();
    }

    private AdmobActivity watchAd() {
        AndroidApi.CppToJava(Content.CMD_JTC_ADVERTISEMENT2, "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        AdmobActivity admob = Robolectric.buildActivity(AdmobActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return admob;
    }

    @Test
    public void eachWatchedAdRewardsTheGame() {
        assertTrue(watchAd().isFinishing());
        assertTrue(watchAd().isFinishing());

        // Each entry pairs the command with the stub ad's reward amount, 10.
        assertEquals(Arrays.asList("20120:10", "20120:10"), ShadowAndroidApi.toldGame);
    }

    @Test
    public void withNoAdLoadedItLoadsOneAndCloses() {
        // With no ad cached, the activity is expected to finish without rewarding, yet leave a
        // freshly loaded ad behind.
        MainActivity.mRewardedAd = null;

        assertTrue(watchAd().isFinishing());
        assertTrue(ShadowAndroidApi.toldGame.isEmpty());
        assertNotNull(MainActivity.mRewardedAd);
    }
}
