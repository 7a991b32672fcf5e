/*
 * Covers SettingsActivity and the two screens it leads to, ListSongActivity and AboutActivity.
 * Each row click is checked through the flag it writes to StorageFacade, the activity start it
 * records, or the toast or dialog it shows. Automatic mode arms the alarm only when a passcode is
 * stored; otherwise it asks first. Tests open screens through setup() plus idle, so work posted
 * during creation has finished before any view is read.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static com.jalvevik.antitheft.alarmwarning.Device.startedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /**
     * Consumes the oldest activity start recorded for this screen, or returns null if there is
     * none.
     */
    private Intent next(SettingsActivity settings) {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheSongAndLockScreenAndOpenTheirRows() {
        // The stored name keeps its extension, and the label is expected to show it without
        // ".mp3".
        StorageFacade.put("name_song", "Warning Sound 1.mp3");
        SettingsActivity settings = open();

        assertEquals("Warning Sound 1", settings.txtNameSong.getText().toString());
        // With no is_lock_screen stored, the switch starts checked. Clicking either the row or the
        // switch itself toggles it and writes the new value.
        assertTrue(settings.swtLockScreen.isChecked());
        settings.relayLockScreen.performClick();
        assertFalse(settings.swtLockScreen.isChecked());
        assertEquals(Boolean.FALSE, StorageFacade.get("is_lock_screen"));
        settings.swtLockScreen.performClick();
        assertTrue(settings.swtLockScreen.isChecked());
        assertEquals(Boolean.TRUE, StorageFacade.get("is_lock_screen"));

        settings.relaySelectAlarm.performClick();
        assertEquals(ListSongActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.relayInfo.performClick();
        assertEquals(AboutActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.relayFeedback.performClick();
        // The feedback row starts a chooser, and the ACTION_SEND intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent feedback = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        settings.relayPolicy.performClick();
        assertEquals("https://privacy.example/policy", next(settings).getDataString());
    }

    @Test
    public void rateWithoutAStoreAppShowsAToast() {
        SettingsActivity settings = open();
        // With activity checking on, starting an activity that nothing resolves throws. The rate
        // row must catch that and show the toast below, whose text begins with a space.
        shadowOf(app()).checkActivities(true);

        settings.relayRate.performClick();

        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void automaticModeWithoutPasscodeAsksAndNoUnticksIt() {
        SettingsActivity settings = open();

        settings.relayAutomatic.performClick();
        // Exactly one dialog must have shown, so the click asked once and did nothing else that
        // shows a dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Answering no unticks the box and stores false, and the alarm stays unarmed.
        ask.findViewById(R.id.btn_no).performClick();

        assertFalse(settings.checkBoxAutomatic.isChecked());
        assertEquals(Boolean.FALSE, StorageFacade.get("is_automatic"));
        assertFalse(StorageFacade.contains("is_theft_alarm"));
    }

    @Test
    public void automaticModeWithPasscodeArms() {
        StorageFacade.put("set_password", "1234");
        SettingsActivity settings = open();

        // With a passcode stored there is no dialog. The click turns automatic mode on, arms the
        // alarm, and clears auto_next_passcode.
        settings.relayAutomatic.performClick();

        assertEquals(Boolean.TRUE, StorageFacade.get("is_automatic"));
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(Boolean.FALSE, StorageFacade.get("auto_next_passcode"));
        // Uses contains rather than equality, so other services started by the same click do not
        // fail the check.
        assertTrue(startedServices().contains(ActiveService.class.getName()));
    }

    @Test
    public void bothNativeAdsShowInTheirContainers() {
        SettingsActivity settings = open();

        // Each container's headline must carry its own unit's string, so swapping the top and
        // bottom ads fails the test.
        assertEquals("Test ad " + app().getString(R.string.ad_unit_n_setting_1),
                headline(settings.nativeAdContainerBoxTop));
        assertEquals("Test ad " + app().getString(R.string.ad_unit_n_setting_2),
                headline(settings.nativeAdContainerBoxBot));
    }

    /**
     * Throws if the container has no TextView with id ad_headline.
     */
    private static String headline(LinearLayout container) {
        return ((TextView) container.findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void theSongListMarksTheChosenSongAndStoresANewChoice() {
        // StartActivity is set up first; the checks below expect the list to already hold the
        // songs.
        Robolectric.buildActivity(StartActivity.class).setup();
        ListSongActivity songs = Robolectric.buildActivity(ListSongActivity.class).setup().get();
        ListView list = songs.findViewById(R.id.list_song);
        idle();

        // With no song stored, the first row is the one marked.
        assertEquals("Warning Sound 1", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name_song)).getText());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_check_song).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_check_song).getVisibility());

        // Position 1 is the second row. Its file name, with extension, is stored, and the check
        // mark moves to that row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();

        assertEquals("Warning Sound 2.mp3", StorageFacade.get("name_song"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_check_song).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_check_song).getVisibility());
    }

    @Test
    public void aboutGoesBackAndItsBoxOpensTheAd() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // The about screen's animated box opens the same ad screen as the home screen's box.
        about.aniBox.performClick();
        assertEquals(AdvertisementAniActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.imgBack.performClick();
        assertTrue(about.isFinishing());
    }
}
