/*
 * Robolectric tests of app start and StartActivity: the launch intent and the store, the first
 * launch with its button, and the timed forward for a returning user, which the stored isFirstOpen
 * flag selects. Time is moved with Device.advance, so the five-second forward is checked just
 * before and just after it is due.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Intent;
import android.view.View;

import com.jalvevik.antitheft.alarmwarning.model.Foreground;
import com.jalvevik.antitheft.alarmwarning.model.Song;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static com.jalvevik.antitheft.alarmwarning.Device.advance;
import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartBuildsTheStoreAndTracksTheForeground() {
        // Resolves the launcher entry for this package, as a launcher would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // A true return shows the store was set up by app start, before any activity ran.
        assertTrue(StorageFacade.put("key", "value"));
        // No activity has started yet, so the count is still zero.
        assertTrue(Foreground.get().isBackground());

        Robolectric.buildActivity(StartActivity.class, launch).setup();

        // setup takes the activity through onStart, which raises the count above zero.
        assertFalse(Foreground.get().isBackground());
    }

    @Test
    public void firstLaunchStoresTheSongsAndStartsFromTheButton() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // The first launch stores the default song name.
        assertEquals("Warning Sound 1.mp3", StorageFacade.get("name_song"));
        ArrayList<Song> songs = StorageFacade.get("list_song");
        // One stored Song for each entry of the file_mp3 array; the second title shows the order
        // is kept.
        assertEquals(app().getResources().getStringArray(R.array.file_mp3).length, songs.size());
        assertEquals("Warning Sound 2.mp3", songs.get(1).getTitle());
        // Both the button and the policy text are shown only on a first launch.
        assertEquals(View.VISIBLE, start.btnStartNow.getVisibility());
        assertEquals(View.VISIBLE, start.txtPolicy.getVisibility());

        start.btnStartNow.performClick();

        // The click records that the first launch is done, opens the home screen and closes the
        // splash.
        assertEquals(Boolean.TRUE, StorageFacade.get("isFirstOpen"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void returningUserIsForwardedAfterFiveSecondsWithTheReadyAd() {
        // Set before the activity is built, so onCreate takes the returning-user path.
        StorageFacade.put("isFirstOpen", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        // Runs the work that setup posted.
        idle();

        // A returning user gets no start button.
        assertEquals(View.GONE, start.btnStartNow.getVisibility());
        // 4900 ms is short of the five-second forward, so nothing has started yet.
        advance(4900);
        assertNull(shadow.getNextStartedActivity());
        // 200 ms more makes 5100, past the delay.
        advance(200);

        // The latest start comes first: the ad sits on top of the home screen.
        assertEquals(AdvertisementFullActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so this second call sees the earlier
        // start, the home screen.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aReturningUserWhoLeavesTheSplashIsForwardedOnlyOnceBack() {
        StorageFacade.put("isFirstOpen", true);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();

        // Leaving the splash before the five seconds are up.
        start.pause().stop();
        // 6000 ms pass while stopped, yet the splash is not finished, so no forward happens while
        // the app is away.
        advance(6000);
        assertFalse(start.get().isFinishing());
        // Coming back and waiting another 5100 ms is enough for the forward.
        start.restart().resume();
        advance(5100);
        assertTrue(start.get().isFinishing());
    }
}
