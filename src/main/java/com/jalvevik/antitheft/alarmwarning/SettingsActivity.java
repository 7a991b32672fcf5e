/*
 * Runs the settings screen: a lock-screen switch, a display of the chosen alarm sound, an
 * automatic-alarm checkbox, links to the about page, feedback email, store rating and privacy
 * policy, two native ad slots and a looping animation. State is kept in StorageFacade under keys
 * such as is_lock_screen, name_song and is_automatic. onCreate binds views, requests the ads and
 * wires the checkbox listener. onResume refreshes the animation and reads the stored settings back
 * into the views. Turning on automatic mode needs a stored password; without one, a dialog offers
 * to open SetPasswordActivity.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlavia.StorageFacade;
import com.airbnb.lottie.LottieAnimationView;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;

import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.relay_lock_screen)
    RelativeLayout relayLockScreen;
    @BindView(R.id.relaytive_layout2)
    RelativeLayout relaySelectAlarm;
    @BindView(R.id.relaytive_automatic)
    RelativeLayout relayAutomatic;
    @BindView(R.id.relay_infomation)
    RelativeLayout relayInfo;
    @BindView(R.id.relay_feedback)
    RelativeLayout relayFeedback;
    @BindView(R.id.relay_rate)
    RelativeLayout relayRate;
    @BindView(R.id.relay_policy)
    RelativeLayout relayPolicy;
    @BindView(R.id.switch_calendar_lock_screen)
    SwitchCompat swtLockScreen;
    @BindView(R.id.txt_sound)
    TextView txtNameSong;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_set_automatic)
    AppCompatCheckBox checkBoxAutomatic;
    @BindView(R.id.ani_box)
    LottieAnimationView aniBox;
    @BindView(R.id.native_ad_container_box_top)
    LinearLayout nativeAdContainerBoxTop;
    @BindView(R.id.native_ad_container_box_bot)
    LinearLayout nativeAdContainerBoxBot;
    /**
     * Mirrors the stored is_lock_screen value; it is read in onResume and flipped by
     * toggleLockScreen.
     */
    boolean lockScreenOn;
    String songName;
    boolean isAutomatic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Each slot loads on its own and is shown only when its own load callback fires, so either
        // ad can appear without the other.
        loadNativeAd(this,"n_setting_2",nativeAdContainerBoxBot,R.layout.layout_native_ad_setting_bot);
        loadNativeAd(this,"n_setting_1",nativeAdContainerBoxTop,R.layout.layout_native_ad_setting_top);
        relayInfo.setOnClickListener(this);
        relayFeedback.setOnClickListener(this);
        relayRate.setOnClickListener(this);
        relayInfo.setOnClickListener(this);
        relayAutomatic.setOnClickListener(this);
        relayPolicy.setOnClickListener(this);
        aniBox.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        //Check whether automatic alarm is activated or not
        isAutomatic = StorageFacade.getOrDefault("is_automatic",false);
        checkBoxAutomatic.setChecked(isAutomatic);
        // The listener fires for user taps and for programmatic setChecked calls alike, whenever
        // the checked state actually changes.
        checkBoxAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                setAutomatic(buttonView,isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show animation on Setting Activity
        String[] animations = getResources().getStringArray(R.array.trigger);
        // Picks a random asset name from the trigger array on every resume; nextInt throws if that
        // array is empty.
        String animation = animations[new Random().nextInt(animations.length)];
        aniBox.setImageAssetsFolder("images");
        aniBox.setAnimation(animation);
        aniBox.loop(true);
        aniBox.playAnimation();

        //--- Get Information
        lockScreenOn = StorageFacade.getOrDefault("is_lock_screen",true);
        if (lockScreenOn) {
            swtLockScreen.setChecked(true);
        } else {
            swtLockScreen.setChecked(false);
        }
        songName = StorageFacade.getOrDefault("name_song",null);
        if (!TextUtils.isEmpty(songName)){
            // Drops the last four characters as a file extension, for example "Warning Sound
            // 1.mp3" becomes "Warning Sound 1"; a stored name shorter than four characters would
            // throw here.
            String realName = songName.substring(0,songName.length()-4);
            txtNameSong.setText(realName);
        }
        relaySelectAlarm.setOnClickListener(this);
        relayLockScreen.setOnClickListener(this);
        swtLockScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ani_box:
                startActivity(new Intent(this,AdvertisementAniActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
            // Tapping the switch has already flipped it; toggleLockScreen then sets it to that
            // same new value and saves it, so the two stay in step.
            case R.id.switch_calendar_lock_screen:
                toggleLockScreen();
                break;
            case R.id.relay_lock_screen:
                toggleLockScreen();
                break;
            case R.id.relaytive_layout2:
                startActivity(new Intent(this, ListSongActivity.class));
                break;
            case R.id.relaytive_automatic:
                // setChecked fires the listener from onCreate, which runs setAutomatic once.
                if (checkBoxAutomatic.isChecked()){
                    checkBoxAutomatic.setChecked(false);

                } else{
                    checkBoxAutomatic.setChecked(true);

                }
                //Save stage of automatic when user turn
                StorageFacade.put("is_automatic",checkBoxAutomatic.isChecked());
                break;
            case R.id.relay_infomation:
                Intent intentAbout = new Intent(SettingsActivity.this, AboutActivity.class);
                startActivity(intentAbout);
                break;
            case R.id.relay_feedback:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/email");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
                // The subject ends with the result of getDeviceName, for example "Abc Z5".
                intent.putExtra(Intent.EXTRA_SUBJECT, " Feedback Anti Theft on " + getDeviceName());
                intent.putExtra(Intent.EXTRA_TEXT, "Dear Developer,");
                startActivity(Intent.createChooser(intent, "Send Feedback:"));
                break;
            case R.id.relay_rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Without an app that handles market URIs, startActivity throws
                // ActivityNotFoundException, which is turned into a toast.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relay_policy:
                Intent policy = new Intent(Intent.ACTION_VIEW);
                policy.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(policy);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the ad with the same placement only after the load callback; on error it only logs,
     * and the container keeps its current content.
     */
    public void loadNativeAd(final Context context, final String placement, final LinearLayout container, final int layoutRes){
        AdManager.loadAd(context, placement, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                AdManager.showAd(context,placement,container,layoutRes);

            }

            @Override
            public void onAdError() {
                Log.e("SettingsActivity", "onAdError: error2" );
            }
        });

    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Yes opens SetPasswordActivity and
     * leaves the checkbox checked. No unchecks the box and saves that.
     */
    public void showDialog(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_popup_password);
        Button buttonYes = dialog.findViewById(R.id.btn_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, SetPasswordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        Button buttonNo = dialog.findViewById(R.id.btn_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking fires the checkbox listener, so setAutomatic runs with false and
                // stores it before the explicit put below.
                checkBoxAutomatic.setChecked(false);
                StorageFacade.put("is_automatic",checkBoxAutomatic.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Flips the flag, pushes it into the switch and saves it; the switch always ends up matching
     * lockScreenOn.
     */
    public void toggleLockScreen() {
        if (lockScreenOn) {
            lockScreenOn = false;
            swtLockScreen.setChecked(lockScreenOn);

        } else {
            lockScreenOn = true;
            swtLockScreen.setChecked(lockScreenOn);
        }
        //Record lock screen when user turn on/off
        StorageFacade.put("is_lock_screen", lockScreenOn);
    }
    public void setAutomatic(View buttonView, boolean isChecked){
        // When called from the listener the box already has this value, and setChecked does not
        // notify again for an unchanged state, so there is no recursion.
        checkBoxAutomatic.setChecked(isChecked);
        if (checkBoxAutomatic.isChecked()){
            // A null password means none was ever set, so the dialog asks for one instead of
            // starting the service.
            String password = StorageFacade.getOrDefault("set_password", null);
            if (password == null) {
                showDialog(buttonView);
            } //Run automatic service
            else {
                // Starts the active service and stops the inactive one, then records the running
                // state; unchecking the box does not stop either service here.
                startService(new Intent(this, ActiveService.class));
                stopService(new Intent(this, NoactiveSevice.class));
                //Set running status
                StorageFacade.put("is_theft_alarm",true);
                StorageFacade.put("auto_next_passcode",false);
            }
        }
        //Record automatic checkbox after using
        StorageFacade.put("is_automatic",checkBoxAutomatic.isChecked());

    }
    /**
     * Example: manufacturer "abc" with model "abc z5" gives "Abc Z5", while manufacturer "abc"
     * with model "Z5" gives "Abc Z5" too, built from the manufacturer plus the model. startsWith
     * is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
    /**
     * Uppercases the first letter at the start and the first letter after each whitespace.
     * Non-letters do not reset the flag, so "9abc def" becomes "9Abc Def". Null or empty input is
     * returned as is.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
