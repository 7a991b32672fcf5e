/*
 * Drives the two keypad screens through Device.enterPin. SetPasswordActivity sets or changes the
 * passcode, and PasswordActivity disarms the alarm. Checks read the StorageFacade keys, the latest
 * toast and dialog, and the queues of started and stopped services. The 300 ms advance after each
 * pin leaves all of these settled. Tests that need a stored passcode or an armed alarm write the
 * keys before building the activity, so the screen reads them in onCreate.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;
import com.jalvevik.antitheft.alarmwarning.service.TurnOffChargeService;
import com.zenlavia.StorageFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.jalvevik.antitheft.alarmwarning.Device.advance;
import static com.jalvevik.antitheft.alarmwarning.Device.app;
import static com.jalvevik.antitheft.alarmwarning.Device.charger;
import static com.jalvevik.antitheft.alarmwarning.Device.enterPin;
import static com.jalvevik.antitheft.alarmwarning.Device.startedServices;
import static com.jalvevik.antitheft.alarmwarning.Device.stoppedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Passing false leaves the extra absent rather than false, which is the intent the home screen
     * sends when no passcode exists yet.
     */
    private SetPasswordActivity setPassword(boolean isSetPasscode) {
        Intent intent = new Intent(app(), SetPasswordActivity.class);
        if (isSetPasscode) {
            intent.putExtra("is_set_passcode", true);
        }
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    /**
     * Compares against string resources, so the checks follow any change to the wording.
     */
    private String text(int id) {
        return app().getString(id);
    }

    @Test
    public void newPasscodeEnteredTwiceIsStoredAndArmsWithoutIsSetPasscode() {
        SetPasswordActivity screen = setPassword(false);
        assertEquals(text(R.string.new_set_password), screen.txtSetPassword.getText().toString());

        // The first pin only moves the prompt to the confirm step. The second, matching pin stores
        // the passcode and, because the extra is absent, also arms the alarm and starts
        // ActiveService.
        enterPin(screen.mPinLockView, "1234");
        assertEquals(text(R.string.re_set_password), screen.txtSetPassword.getText().toString());
        enterPin(screen.mPinLockView, "1234");

        assertEquals("1234", StorageFacade.get("set_password"));
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertEquals(Collections.singletonList(ActiveService.class.getName()), startedServices());
        assertEquals(text(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMismatchStartsOverAndTheFifthLocksOut() {
        SetPasswordActivity screen = setPassword(true);

        // A mismatched pair counts as one failure. Nothing is stored, the prompt returns to the
        // new-passcode step, a toast shows, and no dialog appears yet.
        enterPin(screen.mPinLockView, "1111");
        enterPin(screen.mPinLockView, "2222");
        assertFalse(StorageFacade.contains("set_password"));
        assertEquals(text(R.string.new_set_password), screen.txtSetPassword.getText().toString());
        assertEquals(text(R.string.set_password_fail), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Four more mismatched pairs, 2 through 5, bring the total to five failures. The fifth
        // opens the lockout dialog, and its btn_ok finishes the screen.
        for (int failure = 2; failure <= 5; failure++) {
            enterPin(screen.mPinLockView, "1111");
            enterPin(screen.mPinLockView, "2222");
        }
        Dialog lockout = ShadowDialog.getLatestDialog();
        assertTrue(lockout.isShowing());
        lockout.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChangeAsksTheOldPasscodeFirstAndDoesNotArm() {
        StorageFacade.put("set_password", "1234");
        SetPasswordActivity screen = setPassword(true);
        // With a passcode already stored, the screen first asks for the old one.
        assertEquals(text(R.string.old_password), screen.txtSetPassword.getText().toString());

        // A wrong old passcode only toasts, and the prompt stays on the old-passcode step.
        enterPin(screen.mPinLockView, "9999");
        assertEquals(text(R.string.set_password_fail), ShadowToast.getTextOfLatestToast());
        enterPin(screen.mPinLockView, "1234");
        assertEquals(text(R.string.new_set_password), screen.txtSetPassword.getText().toString());
        enterPin(screen.mPinLockView, "5678");
        enterPin(screen.mPinLockView, "5678");

        assertEquals("5678", StorageFacade.get("set_password"));
        assertEquals(text(R.string.success_change_pass), ShadowToast.getTextOfLatestToast());
        // A change made with is_set_passcode never arms the alarm.
        assertFalse(StorageFacade.contains("is_theft_alarm"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Puts the app in the armed state with passcode 1234 before PasswordActivity reads it, then
     * opens the screen with no extras.
     */
    private PasswordActivity disarm() {
        StorageFacade.put("set_password", "1234");
        StorageFacade.put("is_theft_alarm", true);
        return Robolectric.buildActivity(PasswordActivity.class).setup().get();
    }

    @Test
    public void theRightPasscodeStopsTheAlarmAndSwapsTheStatusServicesWhileCharging() {
        // The device is plugged in before the screen opens, so the screen sees that it is
        // charging.
        charger(true, 50);
        PasswordActivity screen = disarm();

        enterPin(screen.findViewById(R.id.pin_lock_view), "1234");

        // The list comparison is ordered: TurnOffChargeService must be stopped before
        // ActiveService.
        assertEquals(Arrays.asList(TurnOffChargeService.class.getName(), ActiveService.class.getName()),
                stoppedServices());
        assertEquals(Collections.singletonList(NoactiveSevice.class.getName()), startedServices());
        assertEquals(Boolean.FALSE, StorageFacade.get("is_theft_alarm"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRightPasscodeUnpluggedOnlyStopsTheAlarm() {
        charger(false, 50);
        PasswordActivity screen = disarm();

        enterPin(screen.findViewById(R.id.pin_lock_view), "1234");

        // Unplugged, the right passcode stops only the alarm service and starts no status service,
        // yet still clears the armed flag.
        assertEquals(Collections.singletonList(TurnOffChargeService.class.getName()), stoppedServices());
        assertTrue(startedServices().isEmpty());
        assertEquals(Boolean.FALSE, StorageFacade.get("is_theft_alarm"));
    }

    @Test
    public void aWrongPasscodeShowsAToastAndTheTenthLocksOutForAMinute() {
        PasswordActivity screen = disarm();

        // Nine wrong pins each show a toast, but no dialog. The tenth opens the lockout.
        for (int miss = 1; miss <= 9; miss++) {
            enterPin(screen.findViewById(R.id.pin_lock_view), "0000");
        }
        assertEquals(text(R.string.set_password_fail), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        enterPin(screen.findViewById(R.id.pin_lock_view), "0000");

        Dialog lockout = ShadowDialog.getLatestDialog();
        assertTrue(lockout.isShowing());
        // One second into the lockout, the countdown reads 0m 5Xs, where the regex accepts any
        // final digit so tick timing does not matter.
        advance(1000);
        assertTrue(((TextView) lockout.findViewById(R.id.text2)).getText().toString()
                .matches("You are try again after 0m 5\\ds"));
        // By 61 s the dialog has closed and the failure count has been reset. The alarm is still
        // armed and the screen stays open for another try.
        advance(60000);
        assertFalse(lockout.isShowing());
        assertEquals(0, screen.failedAttempts);
        assertEquals(Boolean.TRUE, StorageFacade.get("is_theft_alarm"));
        assertFalse(screen.isFinishing());
    }
}
