/*
 * Home screen of the alarm. It shows the battery level, switches among the relayNoActive,
 * relayActive and relayDisable controls and the two passcode rows, and opens the passcode,
 * settings and animation screens. updateButtons decides what is visible from two stored values,
 * "set_password" and "is_theft_alarm", plus CheckConnected.isConnected. It runs again on every
 * resume and every battery broadcast, and a local "ActiveNotificationReceiver" broadcast forces
 * the relayActive layout. Both receivers are registered in onResume and unregistered in onPause,
 * so they act only while the screen is in front.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.model.CheckConnected;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;

import java.util.Random;

import me.itangqi.waveloadingview.WaveLoadingView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles clicks for all seven clickable views itself through onClick, keyed by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ani_loading)
    ImageView imgAniLoading;

    @BindView(R.id.img_change_charge)
    ImageView imgChangeCharge;

    @BindView(R.id.ani_box)
    LottieAnimationView aniBox;

    @BindView(R.id.waveLoadingView)
    WaveLoadingView waveLoadingView;

    @BindView(R.id.level_battery)
    TextView txtLevelBattery;

    @BindView(R.id.relay_disable)
    RelativeLayout relayDisable;

    @BindView(R.id.relay_noactive)
    RelativeLayout relayNoActive;

    @BindView(R.id.relay_active)
    RelativeLayout relayActive;

    @BindView(R.id.relay_passcode)
    RelativeLayout relayPasscode;

    @BindView(R.id.relay_passcode_null)
    RelativeLayout relayPasscodeNull;

    @BindView(R.id.relay_setting)
    RelativeLayout relaySetting;

    /**
     * Reassigned by onClick for whichever screen it launches; no other method reads it.
     */
    Intent currentIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView so the annotated fields are looked up in the inflated
        // layout; every later view access depends on it.
        ButterKnife.bind(this);

        // Written on each creation of this screen; nothing in this class reads it back.
        StorageFacade.put("isFirstOpen", true);
        // Starts the ViewAnimator chain on imgAniLoading once per creation; later code only hides
        // or shows the view and never restarts or stops the chain.
        ViewAnimator
                .animate(imgAniLoading)
                .a(2000L)
                .f(360f).a(-1)
                .b(1)
                .a(new LinearInterpolator())
                .c();


        aniBox.setOnClickListener(this);
        relayPasscode.setOnClickListener(this);
        relayPasscodeNull.setOnClickListener(this);
        relaySetting.setOnClickListener(this);
        relayNoActive.setOnClickListener(this);
        relayActive.setOnClickListener(this);
        relayDisable.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks one asset name at random from the trigger string array on each resume, so the box
        // animation can differ every time the screen returns; an empty array would make nextInt
        // throw.
        final String[] animationFileNames = getResources().getStringArray(R.array.trigger);
        final String animationFileName = animationFileNames[new Random().nextInt(animationFileNames.length)];
        // Set before setAnimation so the chosen Lottie file finds its images under the images
        // assets folder.
        aniBox.setImageAssetsFolder("images");
        aniBox.setAnimation(animationFileName);
        aniBox.loop(true);
        aniBox.playAnimation();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery intent at
        // once and the level text fills in without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The local arming broadcast is only listened to while a passcode is stored; without one
        // the receiver stays unregistered for this resume.
        String passcode = StorageFacade.getOrDefault("set_password", null);
        if (passcode != null) {
            IntentFilter filter = new IntentFilter("ActiveNotificationReceiver");
            LocalBroadcastManager.getInstance(this).registerReceiver(activeReceiver, filter);
            if (passcode == null) {
                relayPasscode.setVisibility(View.GONE);
                relayPasscodeNull.setVisibility(View.VISIBLE);
            } else {
                relayPasscode.setVisibility(View.VISIBLE);
                relayPasscodeNull.setVisibility(View.GONE);
            }
        }
        // Runs last, so its passcode, flag and connection checks overwrite the visibility set just
        // above.
        updateButtons(this);
    }
    // gioi han lai battery mac dinh

    private int defaultBatteryLevel = 100;

    /**
     * Updates the percentage text and wave progress from the level extra, which defaults to 0 when
     * absent, then re-evaluates the controls on every battery update. Example: level 57 shows
     * "57%" and sets progress 57.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);

            txtLevelBattery.setText(String.valueOf(level) + "%");
            waveLoadingView.setProgressValue(level);
            waveLoadingView.a();
            updateButtons(context);
        }
    };

    /**
     * Shows the armed layout straight away without reading storage, matching what updateButtons
     * shows when a passcode exists and the flag is true.
     */
    BroadcastReceiver activeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            imgAniLoading.setVisibility(View.VISIBLE);
            imgChangeCharge.setVisibility(View.VISIBLE);
            relayNoActive.setVisibility(View.GONE);
            relayActive.setVisibility(View.VISIBLE);
            relayDisable.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ani_box:
                currentIntent = new Intent(MainActivity.this, AdvertisementAniActivity.class);
                startActivity(currentIntent);
                break;

            // Arming needs a stored passcode. Without one, showDialog offers the setup screen;
            // otherwise the flag is saved and ActiveService replaces NoactiveSevice. This branch
            // changes no views itself, so they follow on the next updateButtons run or arming
            // broadcast.
            case R.id.relay_noactive:

                String passcode = StorageFacade.getOrDefault("set_password", null);
                if (passcode == null) {
                    showDialog(v);
                } else {
                    StorageFacade.put("is_theft_alarm", true);
                    startService(new Intent(MainActivity.this, ActiveService.class));
                    stopService(new Intent(MainActivity.this, NoactiveSevice.class));
                }

                break;

            // Disarming goes through PasswordActivity, which clears the flag only after the
            // passcode matches.
            case R.id.relay_active:
                startActivity(new Intent(MainActivity.this, PasswordActivity.class));
                break;
            case R.id.relay_disable:
                showDialogDisable(v);
                break;

            // Both passcode rows open the same setup screen. The is_set_passcode extra tells
            // SetPasswordActivity not to arm the alarm after saving a new passcode.
            case R.id.relay_passcode:
                currentIntent = new Intent(this, SetPasswordActivity.class);
                currentIntent.putExtra("is_set_passcode", true);
                startActivity(currentIntent);
                break;

            case R.id.relay_passcode_null:
                currentIntent = new Intent(this, SetPasswordActivity.class);
                currentIntent.putExtra("is_set_passcode", true);
                startActivity(currentIntent);
                break;

            case R.id.relay_setting:
                currentIntent = new Intent(this, SettingsActivity.class);
                startActivity(currentIntent);
                break;

        }
    }

    /**
     * Undoes the registrations made in onResume, so no update reaches the views while the screen
     * is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(activeReceiver);
    }

    // Shows the controls matching the charger state, the passcode and the alarm state

    public void updateButtons(Context context) {
        // Reads both stored values on each call; a null passcode counts as not set whatever the
        // flag says.
        String passcode = StorageFacade.getOrDefault("set_password", null);
        boolean isTheft = StorageFacade.getOrDefault("is_theft_alarm", false);
        // When connected, exactly one passcode row shows, and exactly one of relayNoActive or
        // relayActive. When not connected, the two images hide and only relayDisable shows among
        // the three controls. Example: passcode "1234" with flag false still shows relayNoActive,
        // because both conditions must hold for relayActive.
        if (CheckConnected.isConnected(context)) {
            if (passcode == null) {
                relayPasscode.setVisibility(View.GONE);
                relayPasscodeNull.setVisibility(View.VISIBLE);
            } else {
                relayPasscode.setVisibility(View.VISIBLE);
                relayPasscodeNull.setVisibility(View.GONE);
            }
            // This test and the next are complements, so exactly one of the two blocks runs.
            if (passcode == null || !isTheft) {
                imgAniLoading.setVisibility(View.VISIBLE);
                imgChangeCharge.setVisibility(View.VISIBLE);
                relayNoActive.setVisibility(View.VISIBLE);
                relayActive.setVisibility(View.GONE);
                relayDisable.setVisibility(View.GONE);
            }
            if (passcode != null && isTheft) {
                imgAniLoading.setVisibility(View.VISIBLE);
                imgChangeCharge.setVisibility(View.VISIBLE);
                relayNoActive.setVisibility(View.GONE);
                relayActive.setVisibility(View.VISIBLE);
                relayDisable.setVisibility(View.GONE);
            }

        } else {
            imgAniLoading.setVisibility(View.GONE);
            imgChangeCharge.setVisibility(View.GONE);
            relayNoActive.setVisibility(View.GONE);
            relayActive.setVisibility(View.GONE);
            relayDisable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-cancelable prompt, closed only by its two buttons. Yes opens SetPasswordActivity without
     * the is_set_passcode extra, so a passcode saved there also arms the alarm.
     */
    public void showDialog(View view) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_popup_password);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setPasswordIntent = new Intent(MainActivity.this, SetPasswordActivity.class);
                startActivity(setPasswordIntent);
                dialog.dismiss();
            }
        });

        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }


    /**
     * Cancelable notice shown for taps on relayDisable; back, an outside tap or OK closes it and
     * nothing else changes.
     */
    public void showDialogDisable(View view) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_avtive_popup_not_charge);
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    /**
     * Wraps the base context with Calligraphy so its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
