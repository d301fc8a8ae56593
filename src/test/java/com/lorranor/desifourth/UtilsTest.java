/*
 * Calls Utils' ad helpers directly under Robolectric, with the static fields they read set by
 * hand. The ads classes here fail every load by posting to the main looper, and
 * ShadowLooper.idleMainLooper delivers those failures. Each test sets the statics it depends on,
 * because they persist between tests.
 */
package com.lorranor.desifourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fullScreenAdComesOnTheFirstAndEveryFifthCall() {
        // With count and clicked at 3, the first call makes an interstitial, the next three keep
        // it and the fifth replaces it. The test fixes this cycle, not how Utils counts it.
        Utils.count = 3;
        Utils.clicked = 3;
        Utils.fullScreenIDs = "fullscreen";
        // Cleared, so assertNotNull shows the first call made one.
        Utils.interstitial = null;
        Utils.ShowFullScreenAds(context);
        InterstitialAd first = Utils.interstitial;
        assertNotNull(first);
        for (int i = 0; i < 3; i++) {
            Utils.ShowFullScreenAds(context);
            assertSame(first, Utils.interstitial);
        }
        Utils.ShowFullScreenAds(context);
        assertNotSame(first, Utils.interstitial);
    }

    @Test
    public void bannerTakesItsIdAndAFailedLoadHidesIt() {
        Utils.bannerIDs1 = "top";
        Utils.bannerIDs2 = "bottom";
        LinearLayout top = new LinearLayout(context), bottom = new LinearLayout(context);
        Utils.ShowAds(top, context, 1);
        Utils.ShowAds(bottom, context, 2);
        assertEquals("top", ((AdView) top.getChildAt(0)).getAdUnitId());
        assertEquals("bottom", ((AdView) bottom.getChildAt(0)).getAdUnitId());
        // Runs the posted load failures; Utils' listener then sets both containers GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void nullIdsShowNoAdAndThrowNothing() {
        // With null ids, neither call throws, and the container stays VISIBLE after idling, so no
        // load failure reached it.
        Utils.bannerIDs1 = null;
        Utils.fullScreenIDs = null;
        Utils.count = 3;
        LinearLayout banner = new LinearLayout(context);
        Utils.ShowAds(banner, context, 1);
        Utils.ShowFullScreenAds(context);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
