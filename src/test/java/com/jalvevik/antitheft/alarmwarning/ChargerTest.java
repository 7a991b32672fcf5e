/*
 * Robolectric tests of what plugging or unplugging a charger does: which services start and stop,
 * which screen opens and how the stored flags change. The result depends on the passcode, armed,
 * automatic and auto-next flags and on whether the app is in the foreground. Events arrive as they
 * would from Android O on through power(), except in the test that lowers the SDK level to go
 * through the manifest receiver and Service. The last three tests drive ActivePopupActivity's
 * dialog directly. Services are compared by class name through Device's started and stopped lists.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;

import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;
import com.jalvevik.antitheft.alarmwarning.service.TurnOffChargeService;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.idle;
import static com.jalvevik.antitheft.alarmwarning.Device.startedServices;
import static com.jalvevik.antitheft.alarmwarning.Device.stoppedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargerTest {

    /**
     * JUnit creates a new instance for each test, so each test registers the receiver on its first
     * power event.
     */
    private boolean receiverRegistered;

    /** Power events reach the app as from Android O on: through the receiver ActiveService registers. */
    private void power(String action) {
        if (!receiverRegistered) {
            // Creating the service directly does not go through startService, so it is not counted
            // among the services the assertions check.
            Robolectric.buildService(ActiveService.class).create();
            receiverRegistered = true;
        }
        // Read once and dropped before the broadcast; the assertions after it expect only the
        // services this event starts.
        startedServices();
        app().sendBroadcast(new Intent(action));
        // Delivers the broadcast and runs what the receiver posts, so the assertions see the
        // finished result.
        idle();
    }

    private String nextActivity() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Null when nothing was started. Each call also removes the intent it returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unpluggedWhileArmedOpensThePasscodeAndStartsTheAlarm() {
        StorageFacade.put("set_password", "1234");
        // Armed state: a passcode is set and the alarm flag is on.
        StorageFacade.put("is_theft_alarm", true);

        power(Intent.ACTION_POWER_DISCONNECTED);

        // Both services are stopped, NoactiveSevice first and then ActiveService.
        assertEquals(Arrays.asList(NoactiveSevice.class.getName(), ActiveService.class.getName()), stoppedServices());
        assertEquals(PasswordActivity.class.getName(), nextActivity());
        // The alarm runs in TurnOffChargeService, which is the only service started, and the armed
        // flag is turned off.
        assertEquals(Collections.singletonList(TurnOffChargeService.class.getName()), startedServices());
        assertEquals(Boolean.FALSE, StorageFacade.get("is_theft_alarm"));
    }

    @Test
    public void unpluggedWhileDisarmedStartsNoAlarm() {
        // A passcode is set but is_theft_alarm was never stored, so the unplug must change
        // nothing.
        StorageFacade.put("set_password", "1234");

        power(Intent.ACTION_POWER_DISCONNECTED);

        assertNull(nextActivity());
        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void pluggedInInAutomaticModeArms() {
        // Automatic mode alone, with no passcode stored.
        StorageFacade.put("is_automatic", true);

        power(Intent.ACTION_POWER_CONNECTED);

        // Arming here means starting ActiveService, turning on the alarm flag and setting
        // auto_next_passcode as well.
        assertEquals(Collections.singletonList(ActiveService.class.getName()), startedServices());
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(Boolean.TRUE, StorageFacade.get("auto_next_passcode"));
    }

    @Test
    public void pluggedInShowsTheDisarmedStateAndThePopupOnlyInTheBackground() {
        // With MainActivity started, Foreground reports the app as not in the background.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        power(Intent.ACTION_POWER_CONNECTED);
        // In the foreground a plug only starts NoactiveSevice and opens no popup.
        assertEquals(Collections.singletonList(NoactiveSevice.class.getName()), startedServices());
        // Clears the activities started so far, so nextActivity sees only the second event's
        // start.
        shadowOf(app()).clearNextStartedActivities();

        // Stopping the only started activity brings Foreground's count to zero.
        main.pause().stop();
        power(Intent.ACTION_POWER_CONNECTED);

        // In the background the same event opens the popup, starts NoactiveSevice and stops
        // ActiveService.
        assertEquals(ActivePopupActivity.class.getName(), nextActivity());
        assertTrue(startedServices().contains(NoactiveSevice.class.getName()));
        assertEquals(Collections.singletonList(ActiveService.class.getName()), stoppedServices());
    }

    @Test
    public void pluggedInWithAutoNextArmsOnce() {
        // auto_next_passcode alone, with the alarm not armed.
        StorageFacade.put("auto_next_passcode", true);

        power(Intent.ACTION_POWER_CONNECTED);

        // NoactiveSevice starts before ActiveService.
        assertEquals(Arrays.asList(NoactiveSevice.class.getName(), ActiveService.class.getName()), startedServices());
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        // The flag is consumed, so a later plug will not arm again through it, and no screen
        // opens.
        assertEquals(Boolean.FALSE, StorageFacade.get("auto_next_passcode"));
        assertNull(nextActivity());
    }

    @Test
    public void beforeOreoTheManifestReceiverHandsPowerEventsToTheService() {
        StorageFacade.put("set_password", "1234");
        StorageFacade.put("is_theft_alarm", true);
        // The real level is saved because the static field keeps whatever is set after this test.
        int sdk = Build.VERSION.SDK_INT;
        // N_MR1 is the level just below O, so the manifest receiver takes its older path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            // No ActiveService receiver was registered in this test, so only the manifest receiver
            // handles this broadcast.
            app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
            idle();
            Intent forwarded = shadowOf(app()).getNextStartedService();
            assertEquals(Service.class.getName(), forwarded.getComponent().getClassName());
            // The receiver forwards the same action to Service.
            assertEquals(Intent.ACTION_POWER_DISCONNECTED, forwarded.getAction());

            // Robolectric records a service start without running it, so the forwarded intent is
            // run by hand with flags 0 and start id 1.
            Robolectric.buildService(Service.class, forwarded).create().startCommand(0, 1);
        } finally {
            // Restored in finally so that a failed assertion still leaves the SDK level as it was.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Same result as an armed unplug through ActiveService.
        assertEquals(PasswordActivity.class.getName(), nextActivity());
        assertEquals(Collections.singletonList(TurnOffChargeService.class.getName()), startedServices());
    }

    @Test
    public void fromOreoTheManifestReceiverLeavesPowerEventsToActiveService() {
        // At the test's default SDK level, which the name takes to be O or later, the manifest
        // receiver starts nothing, and no ActiveService was created.
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();

        assertTrue(startedServices().isEmpty());
    }

    @Test
    public void thePopupArmsAndStoresTheCheckbox() {
        // A passcode exists, so btn_active can arm right away.
        StorageFacade.put("set_password", "1234");
        ActivePopupActivity popup = Robolectric.buildActivity(ActivePopupActivity.class).setup().get();
        // The dialog the popup showed during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((CheckBox) dialog.findViewById(R.id.checkBox2)).setChecked(true);
        // checkBox2 is checked before the click and ends up as auto_next_passcode true.
        dialog.findViewById(R.id.btn_active).performClick();

        // Arming starts ActiveService and stops NoactiveSevice, then the popup finishes.
        assertEquals(Collections.singletonList(ActiveService.class.getName()), startedServices());
        assertEquals(Collections.singletonList(NoactiveSevice.class.getName()), stoppedServices());
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(Boolean.TRUE, StorageFacade.get("auto_next_passcode"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void thePopupWithoutPasscodeGoesToSetOne() {
        // No passcode is stored, so the popup sends the user to set one, arms nothing and
        // finishes.
        ActivePopupActivity popup = Robolectric.buildActivity(ActivePopupActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_active).performClick();

        assertEquals(SetPasswordActivity.class.getName(), nextActivity());
        assertTrue(startedServices().isEmpty());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void thePopupClosesOnCancelAndOnTheArmedBroadcast() {
        ActivePopupActivity cancelled = Robolectric.buildActivity(ActivePopupActivity.class).setup().get();
        // Cancelling the dialog finishes its activity once the posted work has run.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(cancelled.isFinishing());

        // A passcode is stored for the popups built below.
        StorageFacade.put("set_password", "1234");
        // A popup that has already been destroyed, to show that it no longer reacts to the
        // broadcast.
        ActivePopupActivity gone = Robolectric.buildActivity(ActivePopupActivity.class).setup().pause().stop().destroy().get();
        ActivePopupActivity armed = Robolectric.buildActivity(ActivePopupActivity.class).setup().get();
        // A local broadcast with this action closes a live popup.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ActiveNotificationReceiver"));
        idle();
        assertTrue(armed.isFinishing());
        // The destroyed popup is not finished by the broadcast.
        assertFalse(gone.isFinishing());
    }
}
