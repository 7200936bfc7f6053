/*
 * Checks that starting MainActivity wires up the API bridge, the clipboard, a rewarded ad and the
 * SKU list.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startJoinsApiBillingAndAds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity, AndroidApi.mainActivity);
        assertNotNull(MainActivity.clipboardManager);
        assertNotNull(MainActivity.mRewardedAd);
        // The SKU list is a private static field, so it is read by reflection with a null
        // receiver.
        Field field = MainActivity.class.getDeclaredField("m_skuDetailsList");
        field.setAccessible(true);
        List<String> loaded = new ArrayList<>();
        for (Object details : (List<?>) field.get(null)) {
            loaded.add(((SkuDetails) details).getSku());
        }
        // The stub returns one details object per requested SKU, in order, so this shows that
        // exactly GGPay.skus were queried.
        assertEquals(Arrays.asList(GGPay.skus), loaded);
    }
}
