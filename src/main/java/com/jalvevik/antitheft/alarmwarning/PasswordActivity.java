/*
 * Full-screen passcode check that disarms the alarm. Each complete four-digit entry is compared
 * with the stored set_password value. A match stops TurnOffChargeService, swaps NoactiveSevice in
 * for ActiveService when CheckConnected.isConnected is true, clears is_theft_alarm and closes the
 * screen. Misses are counted; the tenth opens a one-minute lockout dialog whose timer resets the
 * count.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.model.CheckConnected;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;
import com.jalvevik.antitheft.alarmwarning.service.TurnOffChargeService;

public class PasswordActivity extends AppCompatActivity {

    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    private ImageView circle4;
    private ImageView circle5;
    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    private String logTag = "PinLockListener";
    /**
     * Stored under activity_password_running when the screen is created; this class never stores a
     * later value.
     */
    boolean running = false;
    /**
     * Holds the entry only while one onComplete call checks it: a mismatch clears it, and a match
     * finishes the screen.
     */
    String enteredPin;
    /**
     * Counts misses since the screen opened or since the last lockout ended.
     */
    int failedAttempts = 0;
    /**
     * Kept so onDestroy can cancel a countdown still running.
     */
    CountDownTimer lockoutTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView; requestWindowFeature throws if content has
        // already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_password);

        running = true;
        StorageFacade.put("activity_password_running", running);

        circle1 = findViewById(R.id.circle1);
        circle2 = findViewById(R.id.circle2);
        circle3 = findViewById(R.id.circle3);
        circle4 = findViewById(R.id.circle4);
        circle5 = findViewById(R.id.circle5);
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);

        // Four digits per entry, the same length SetPasswordActivity uses, so onComplete fires
        // once per full passcode.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        indicatorDots.setIndicatorType(0);


        ViewAnimator.animate(circle1).b(1.0f, 0.0f).e(0.0f, 2f).a(-1).a(1500L).a(new LinearInterpolator()).b(1).a(new LinearInterpolator()).c();
        ViewAnimator.animate(circle2).b(0.0f, 1.0f, 0.0f).e(0.0f, 2f).b(300L).a(1500L).a(-1).a(new LinearInterpolator()).b(1).c();
        ViewAnimator.animate(circle3).b(0.0f, 1.0f, 0.0f).e(0.0f, 2f).b(600L).a(1500L).a(-1).a(new LinearInterpolator()).b(1).c();
        ViewAnimator.animate(circle4).b(0.0f, 1.0f, 0.0f).e(0.0f, 2f).a(new LinearInterpolator()).b(900L).a(1500L).a(-1).b(1).c();
        ViewAnimator.animate(circle5).b(0.0f, 1.0f, 0.0f).e(0.0f, 2f).a(new LinearInterpolator()).b(1200L).a(1500L).a(-1).b(1).c();

    }

    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            Log.e(logTag, "Pin complete");

            String passcode = StorageFacade.getOrDefault("set_password", null);

            // A mismatch resets enteredPin to null below, so the next complete entry passes this
            // test again.
            if (TextUtils.isEmpty(enteredPin)) {
                enteredPin = pin;

                // A null stored passcode never equals the entry, so with no passcode every attempt
                // counts as a miss.
                if (enteredPin.equals(passcode)) {

                    Toast.makeText(PasswordActivity.this, getText(R.string.success), Toast.LENGTH_SHORT).show();
                    stopService(new Intent(PasswordActivity.this, TurnOffChargeService.class));
                    // The services are swapped only when connected; the stored flag is cleared
                    // either way.
                    if (CheckConnected.isConnected(PasswordActivity.this)) {
                        startService(new Intent(PasswordActivity.this, NoactiveSevice.class));
                        stopService(new Intent(PasswordActivity.this, ActiveService.class));
                    }
                    StorageFacade.put("is_theft_alarm", false);
                    finish();


                } else {
                    failedAttempts++;
                    // Example: misses one to nine only show the failure toast. The tenth also
                    // opens the lockout dialog, which cannot be cancelled and has its OK button
                    // hidden.
                    if (failedAttempts == 10) {
                        showLockoutDialog();
                        pinLockView.b();
                    }
                    Toast.makeText(PasswordActivity.this, getText(R.string.set_password_fail), Toast.LENGTH_SHORT).show();
                    enteredPin = null;
                }
            }
            // Posted after every complete entry, matched or not, so clearPinRunnable runs 200 ms
            // later on the view's thread.
            pinLockView.postDelayed(clearPinRunnable, 200);
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
        }

        @Override
        public void onEmpty() {
            Log.d(logTag, "Pin empty");
        }

    };

    Runnable clearPinRunnable = new Runnable() {
        @Override
        public void run() {
            pinLockView.b();
        }
    };

    /**
     * The dialog cannot be cancelled and its OK button is hidden, so it stays until the timer's
     * onFinish dismisses it and resets failedAttempts.
     */
    public void showLockoutDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_set_fail_passcode);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.GONE);

        final TextView txtMessage = dialog.findViewById(R.id.text2);

        // Ticks once a second for 60 s and rewrites the message. Example: 45500 ms left gives 45
        // seconds and 0 minutes, shown as "0m 45s"; 60000 ms gives "1m 0s".
        lockoutTimer = new CountDownTimer(60000, 1000) {  // 60 seconds
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;

                String timeRemaining = String.valueOf(minutes) + "m " + String.valueOf(seconds) + "s";
                txtMessage.setText("You are try again after " + timeRemaining);
            }

            @Override
            public void onFinish() {
                failedAttempts = 0;
                dialog.dismiss();
            }
        };
        lockoutTimer.start();
        dialog.show();
    }

    /**
     * Stops a lockout countdown that is still running so its callbacks end with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockoutTimer != null) {
            lockoutTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
