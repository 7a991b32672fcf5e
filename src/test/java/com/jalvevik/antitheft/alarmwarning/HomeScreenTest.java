/*
 * Checks MainActivity, the home screen, against the battery broadcast and the StorageFacade flags.
 * It checks which rows are visible, what the battery text reads, and which dialog, screen or
 * service each row click leads to. Each test sets the charger state and stored values before
 * opening the activity, so the activity sees them from its first update. Assertions that a key is
 * absent assume the store starts each test without the keys the other tests write.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.charger;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * setup() takes the activity through create, start and resume. The extra idle lets receivers
     * registered there handle the sticky battery broadcast before the test reads any view.
     */
    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Consumes the oldest activity start recorded for this activity. If none was recorded,
     * getComponent is called on null and throws.
     */
    private String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void batteryLevelAndRowsFollowTheChargerThePasscodeAndTheAlarm() {
        // Unplugged at 57% before opening. The sticky broadcast is what the new activity receives.
        charger(false, 57);
        MainActivity main = open();
        assertEquals(View.GONE, main.relayPasscode.getVisibility());
        assertEquals(View.VISIBLE, main.relayPasscodeNull.getVisibility());

        // Plugging in while the screen is open updates it. With no passcode and no alarm stored,
        // the disarmed row and the no-passcode row show.
        charger(true, 57);
        assertEquals("57%", main.txtLevelBattery.getText().toString());
        assertEquals(View.VISIBLE, main.relayNoActive.getVisibility());
        assertEquals(View.GONE, main.relayActive.getVisibility());
        assertEquals(View.VISIBLE, main.relayPasscodeNull.getVisibility());
        assertEquals(View.GONE, main.relayPasscode.getVisibility());

        // These are stored before the 58% broadcast, because the assertions after that broadcast
        // expect the armed row and the passcode row.
        StorageFacade.put("set_password", "1234");
        StorageFacade.put("is_theft_alarm", true);
        charger(true, 58);
        assertEquals("58%", main.txtLevelBattery.getText().toString());
        assertEquals(View.VISIBLE, main.relayActive.getVisibility());
        assertEquals(View.GONE, main.relayNoActive.getVisibility());
        assertEquals(View.VISIBLE, main.relayPasscode.getVisibility());

        // Unplugging while armed swaps the armed row for the disable row and hides the loading
        // animation.
        charger(false, 58);
        assertEquals(View.VISIBLE, main.relayDisable.getVisibility());
        assertEquals(View.GONE, main.relayActive.getVisibility());
        assertEquals(View.GONE, main.imgAniLoading.getVisibility());

        // The disable row opens an explanation dialog, and its btn_ok closes it.
        main.relayDisable.performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        explanation.findViewById(R.id.btn_ok).performClick();
        assertFalse(explanation.isShowing());
    }

    @Test
    public void armingWithoutPasscodeOffersToSetOneThatArms() {
        charger(true, 80);
        MainActivity main = open();

        main.relayNoActive.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Choosing yes opens SetPasswordActivity without is_set_passcode. PasscodeTest shows that
        // this mode arms the alarm once a passcode is stored.
        ask.findViewById(R.id.btn_yes).performClick();

        Intent setPassword = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        assertFalse(setPassword.hasExtra("is_set_passcode"));
        // Nothing is armed yet; arming is left to the passcode screen.
        assertFalse(StorageFacade.contains("is_theft_alarm"));
    }

    @Test
    public void armingWithPasscodeStartsTheArmedServiceWhoseBroadcastShowsTheArmedRow() {
        charger(true, 80);
        StorageFacade.put("set_password", "1234");
        MainActivity main = open();

        // With a passcode stored, the same click arms directly with no dialog.
        main.relayNoActive.performClick();

        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(NoactiveSevice.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(ActiveService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // The row is hidden by hand first, so its later visibility can only come from the
        // broadcast that the created ActiveService sends.
        main.relayActive.setVisibility(View.GONE);
        // Robolectric only records startService calls. The service is built and created here so
        // its onCreate actually runs.
        Robolectric.buildService(ActiveService.class).create();
        idle();
        assertEquals(View.VISIBLE, main.relayActive.getVisibility());
        assertEquals(View.GONE, main.relayNoActive.getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() {
        charger(true, 80);
        MainActivity main = open();

        // Each click records one activity start, and next() consumes it, so clicks and checks must
        // stay paired in this order.
        main.relayActive.performClick();
        assertEquals(PasswordActivity.class.getName(), next(main));
        main.relayPasscodeNull.performClick();
        // Both passcode rows open SetPasswordActivity with is_set_passcode set to true.
        Intent setPasscode = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPasscode.getComponent().getClassName());
        assertTrue(setPasscode.getBooleanExtra("is_set_passcode", false));
        main.relayPasscode.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("is_set_passcode", false));
        main.relaySetting.performClick();
        assertEquals(SettingsActivity.class.getName(), next(main));
        main.aniBox.performClick();
        assertEquals(AdvertisementAniActivity.class.getName(), next(main));
    }
}
