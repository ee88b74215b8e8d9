/*
 * Robolectric test of the ad counters in `UtilAds`. `init` keeps a counter and threshold already
 * stored. Each `renew` sets the counter to 0 and draws a threshold between
 * `AD_COUNTER_THRESOLD_MIN` and `AD_COUNTER_THRESOLD_MAX`, checked over 100 draws.
 */
package com.selravo.bullsandcows.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initKeepsAnExistingThresholdAndRenewRedrawsIt() {
        UtilAds.saveInPreferences(context, UtilAds.AD_THRESOLD_KEY, 99);
        UtilAds.saveInPreferences(context, UtilAds.AD_COUNTER_KEY, 7);
        UtilAds.init(context);
        assertEquals(99, UtilAds.adCounterThresold(context));
        assertEquals(7, UtilAds.adCounter(context));

        for (int i = 0; i < 100; i++) {
            UtilAds.renew(context);
            int thresold = UtilAds.adCounterThresold(context);
            assertTrue(thresold + "", thresold >= UtilAds.AD_COUNTER_THRESOLD_MIN && thresold <= UtilAds.AD_COUNTER_THRESOLD_MAX);
            assertEquals(0, UtilAds.adCounter(context));
        }
    }
}
