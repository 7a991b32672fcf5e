/*
 * Creates or changes the four-digit passcode stored under set_password. With no stored passcode,
 * two matching entries save it. Unless the is_set_passcode extra is true, saving also arms the
 * alarm by setting is_theft_alarm and swapping ActiveService in for NoactiveSevice. With a stored
 * passcode, the old one must be entered first, then the new one twice. firstInput, secondInput and
 * oldPassword carry progress between onComplete calls.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;

import java.util.Random;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.pin_lock_view)
    PinLockView mPinLockView;
    @BindView(R.id.indicator_dots)
    IndicatorDots mIndicatorDots;

    @BindView(R.id.ani_box)
    LottieAnimationView aniBox;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_set_password)
    TextView txtSetPassword;

    String logTag = "PinLockListener";
    /**
     * First entry of a new passcode; null or empty means the next entry is treated as the first.
     */
    String firstInput;
    /**
     * Second entry; compared with firstInput and saved as the passcode on a match.
     */
    String secondInput;
    /**
     * Old passcode as entered; it is kept only when it matched, which routes later entries to the
     * new-passcode steps.
     */
    String oldPassword;
    /**
     * Shared by every mismatch path of both flows; only a correct old passcode resets it, and the
     * dialog opens when it reaches exactly 5.
     */
    int failedAttempts = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        ButterKnife.bind(this);
        // The same contains check chooses the flow in onComplete, so the prompt and the flow
        // agree.
        if (!StorageFacade.contains("set_password")) {
            txtSetPassword.setText(getString(R.string.new_set_password));
        } else {
            txtSetPassword.setText(getString(R.string.old_password));
        }
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(pinListener);
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(0);

        imgBack.setOnClickListener(this);
        aniBox.setOnClickListener(this);
    }

    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            Log.e(logTag, "Pin complete");
            // The check is for the key, not for null: a stored key with any value sends entries to
            // handleOldPassword.
            if (!StorageFacade.contains("set_password")) {
                handleNewPassword(pin);
            } else {
                handleOldPassword(pin);
            }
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
            mPinLockView.b();
        }
    };

    /**
     * Two-step entry for a first passcode. Example: 1234 then 1234 saves 1234 and finishes; 1234
     * then 5678 counts a failure, clears both entries and starts again from the first step.
     */
    public void handleNewPassword(String enteredPin) {
        // neu chua set pass -- > duoc quyen set 1 lan

        txtSetPassword.setText(getString(R.string.new_set_password));

        if (TextUtils.isEmpty(firstInput)) {
            firstInput = enteredPin;
            txtSetPassword.setText(getString(R.string.re_set_password));
            Log.e(logTag, "onComplete: PW Input 1 received");
        } else {
            secondInput = enteredPin;
            Log.e(logTag, "onComplete: PW Input 2 received");
            if (firstInput.equals(secondInput)) {
                StorageFacade.put("set_password", secondInput);
                // MainActivity's passcode rows pass true here. When the screen is opened without
                // the extra, as from MainActivity's arming dialog, saving the passcode also arms
                // the alarm.
                boolean isPasscode = getIntent().getBooleanExtra("is_set_passcode", false);
                if (!isPasscode) {
                    StorageFacade.put("is_theft_alarm", true);
                    startService(new Intent(SetPasswordActivity.this, ActiveService.class));
                    stopService(new Intent(SetPasswordActivity.this, NoactiveSevice.class));
                }

                Toast.makeText(SetPasswordActivity.this, getText(R.string.success), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                failedAttempts++;
                // Only the fifth failure opens the dialog, and its OK button finishes this screen.
                if (failedAttempts == 5) {
                    showLockoutDialog();
                }
                txtSetPassword.setText(getString(R.string.new_set_password));
                firstInput = null;
                secondInput = null;
                Toast.makeText(SetPasswordActivity.this, getText(R.string.set_password_fail), Toast.LENGTH_SHORT).show();

            }
        }
        // Posted for every entry in this flow, including on success, when the screen is already
        // finishing.
        mPinLockView.postDelayed(clearPinRunnable, 200);

    }

    /**
     * Three stages kept in the fields: check the old passcode, then the first and second entries
     * of the new one. Example with stored 1111: entering 1111 sets oldPassword and resets the
     * failures, then 2222 and 2222 save 2222. A wrong old entry clears oldPassword, so the next
     * entry is checked as the old one again.
     */
    public void handleOldPassword(String enteredPin) {
        //neu old pass la match voi passcode --> cho change passcode

        String passcode = StorageFacade.get("set_password");

        Log.e(logTag, "set old password: yes");

        if (TextUtils.isEmpty(oldPassword)) {
            txtSetPassword.setText(getString(R.string.old_password));
            oldPassword = enteredPin;

            if (oldPassword.equals(passcode)) {
                failedAttempts = 0;
                txtSetPassword.setText(getString(R.string.new_set_password));
            } else {
                failedAttempts++;
                if (failedAttempts == 5) {
                    showLockoutDialog();
                }
                Toast.makeText(SetPasswordActivity.this, getText(R.string.set_password_fail), Toast.LENGTH_SHORT).show();
                oldPassword = null;
                txtSetPassword.setText(getString(R.string.old_password));
            }
            // Only the check stage posts from here; the later stages post from the branch below.
            mPinLockView.postDelayed(clearPinRunnable, 200);

        } else {
            // Compares against the value read on this call, so the new-passcode steps go on only
            // while the stored passcode still equals the old entry.
            if (oldPassword.equals(passcode)) {
                if (TextUtils.isEmpty(firstInput)) {
                    firstInput = enteredPin;
                    txtSetPassword.setText(getString(R.string.re_set_password));
                    Log.e(logTag, "onComplete: PW Input 1 received");
                } else {
                    secondInput = enteredPin;
                    Log.e(logTag, "onComplete: PW Input 2 received");
                    // On a match the new passcode replaces the old one; unlike handleNewPassword,
                    // this path never touches is_theft_alarm or the services.
                    if (firstInput.equals(secondInput)) {
                        Toast.makeText(SetPasswordActivity.this, getText(R.string.success_change_pass), Toast.LENGTH_SHORT).show();
                        StorageFacade.put("set_password", secondInput);
                        finish();
                    } else {
                        failedAttempts++;
                        if (failedAttempts == 5) {
                            showLockoutDialog();
                        }

                        Toast.makeText(SetPasswordActivity.this, getText(R.string.set_password_fail), Toast.LENGTH_SHORT).show();
                        firstInput = null;
                        secondInput = null;
                        txtSetPassword.setText(getString(R.string.new_set_password));
                    }
                }
                mPinLockView.postDelayed(clearPinRunnable, 200);
            }
        }
    }

    /**
     * Same random pick from the trigger array as MainActivity on each resume; an empty array would
     * make nextInt throw.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final String[] animationFileNames = getResources().getStringArray(R.array.trigger);
        final String animationFileName = animationFileNames[new Random().nextInt(animationFileNames.length)];
        aniBox.setImageAssetsFolder("images");
        aniBox.setAnimation(animationFileName);
        aniBox.loop(true);
        aniBox.playAnimation();
    }

    /**
     * Non-cancelable, so back and outside taps do nothing; OK finishes this screen, and no timer
     * is involved.
     */
    public void showLockoutDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_set_fail_passcode);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.ani_box:
                Intent currentIntent = new Intent(this, AdvertisementAniActivity.class);
                startActivity(currentIntent);
                break;

        }
    }


}
