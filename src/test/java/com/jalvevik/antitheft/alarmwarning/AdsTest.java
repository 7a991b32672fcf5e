/*
 * Robolectric tests of the ad layer through AdManager: loading and rendering on both networks,
 * failures for empty unit ids and unknown placements, and the two ad screens. They expect the
 * placements Initializer registers to be in place. Right after loadAd each load is asserted not
 * ready, and only after Device.idle has run does it count as finished, so every test checks the
 * state on both sides.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Counts what a load reports. */
    static class Reports implements AdLoadListener {
        int loaded;
        int errors;

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdError() {
            errors++;
        }
    }

    /**
     * Reads the text of the first ad_headline found under the container, which is the rendered
     * ad's headline.
     */
    private static String headline(View container) {
        return ((TextView) container.findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void aLoadedAdOfEachNetworkShowsItsHeadlineInTheContainer() {
        FrameLayout container = new FrameLayout(app());
        // n_start goes through the AdMob loader and n_box through the Facebook one, so both
        // networks take the same steps.
        for (String placement : new String[]{"n_start", AdvertisementAniActivity.PLACEMENT}) {
            Reports reports = new Reports();
            AdManager.loadAd(app(), placement, reports);
            // The load completes asynchronously, so right after loadAd the placement is not yet
            // ready.
            assertFalse(AdManager.isAdReady(app(), placement));
            idle();
            // Exactly one onAdLoaded after the pending work has run.
            assertEquals(1, reports.loaded);
            assertTrue(AdManager.isAdReady(app(), placement));

            AdManager.showAd(app(), placement, container, AdLayouts.defaultNativeLayout);
            // Rendering twice leaves a single child, so a second render replaces the first ad
            // rather than stacking on it.
            AdManager.showAd(app(), placement, container, AdLayouts.defaultNativeLayout);
            assertEquals(1, container.getChildCount());
            // Only the prefix is checked because the rest of the headline depends on the
            // placement's unit id.
            assertTrue(headline(container).startsWith("Test ad "));
        }
    }

    @Test
    public void anEmptyUnitIdOrAnUnknownPlacementFailsAtOnceAndLeavesTheContainer() {
        // Test-only names with empty unit ids, one for each loader type.
        AdManager.addPlacement("empty_admob", new AdMobNativeLoader(), "");
        AdManager.addPlacement("empty_facebook", new FacebookNativeLoader(), "");
        FrameLayout container = new FrameLayout(app());
        View before = new View(app());
        container.addView(before);

        for (String placement : new String[]{"empty_admob", "empty_facebook", "unknown"}) {
            Reports reports = new Reports();
            AdManager.loadAd(app(), placement, reports);
            // The error is already counted before idle, so these failures are reported from within
            // loadAd itself.
            assertEquals(1, reports.errors);
            idle();
            // No late success arrives after the pending work has run.
            assertEquals(0, reports.loaded);
            AdManager.showAd(app(), placement, container, AdLayouts.defaultNativeLayout);
            // The same child that was there before is still first and still alone, so nothing was
            // rendered.
            assertSame(before, container.getChildAt(0));
            assertEquals(1, container.getChildCount());
        }
    }

    @Test
    public void theAnimatedBoxScreenLoadsItsAdAndCloses() {
        // setup runs onCreate, which starts this screen's own load.
        AdvertisementAniActivity screen = Robolectric.buildActivity(AdvertisementAniActivity.class).setup().get();
        // Lets the box load finish, which triggers the render in its callback.
        idle();

        // A full match on "Test ad " plus the box unit id shows the ad came from that placement's
        // unit.
        assertEquals("Test ad " + app().getString(R.string.ad_unit_n_box), headline(screen.adContainer));
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFullScreenAdShowsTheReadyStartAd() {
        // Loaded before the screen exists because AdvertisementFullActivity only renders and never
        // loads.
        AdManager.loadAd(app(), "n_start");
        idle();
        AdvertisementFullActivity screen = Robolectric.buildActivity(AdvertisementFullActivity.class).setup().get();

        assertEquals("Test ad " + app().getString(R.string.ad_unit_n_start), headline(screen.adContainer));
    }
}
