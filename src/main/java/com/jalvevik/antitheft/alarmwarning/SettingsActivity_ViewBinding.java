/*
 * Binds the fourteen views of SettingsActivity by id to its fields and nulls them all on unbind.
 * The activity's click handling and ad loading assume these fields are set, so the constructor
 * must run before onCreate touches any of them. The layout in use must contain every id looked up
 * here, with the matching view type.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in the error.
    target.relayLockScreen = Utils.findRequiredViewAsType(source, R.id.relay_lock_screen, "field 'relayLockScreen'", RelativeLayout.class);
    // The id relaytive_layout2 is bound to relaySelectAlarm, which the activity uses to open the
    // sound list.
    target.relaySelectAlarm = Utils.findRequiredViewAsType(source, R.id.relaytive_layout2, "field 'relaySelectAlarm'", RelativeLayout.class);
    target.relayAutomatic = Utils.findRequiredViewAsType(source, R.id.relaytive_automatic, "field 'relayAutomatic'", RelativeLayout.class);
    target.relayInfo = Utils.findRequiredViewAsType(source, R.id.relay_infomation, "field 'relayInfo'", RelativeLayout.class);
    target.relayFeedback = Utils.findRequiredViewAsType(source, R.id.relay_feedback, "field 'relayFeedback'", RelativeLayout.class);
    target.relayRate = Utils.findRequiredViewAsType(source, R.id.relay_rate, "field 'relayRate'", RelativeLayout.class);
    target.relayPolicy = Utils.findRequiredViewAsType(source, R.id.relay_policy, "field 'relayPolicy'", RelativeLayout.class);
    // The lock-screen switch must be a SwitchCompat in the layout, or the lookup throws.
    target.swtLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_calendar_lock_screen, "field 'swtLockScreen'", SwitchCompat.class);
    target.txtNameSong = Utils.findRequiredViewAsType(source, R.id.txt_sound, "field 'txtNameSong'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The automatic-alarm control must be an AppCompatCheckBox; the activity's listener depends on
    // this field.
    target.checkBoxAutomatic = Utils.findRequiredViewAsType(source, R.id.btn_set_automatic, "field 'checkBoxAutomatic'", AppCompatCheckBox.class);
    target.aniBox = Utils.findRequiredViewAsType(source, R.id.ani_box, "field 'aniBox'", LottieAnimationView.class);
    target.nativeAdContainerBoxTop = Utils.findRequiredViewAsType(source, R.id.native_ad_container_box_top, "field 'nativeAdContainerBoxTop'", LinearLayout.class);
    target.nativeAdContainerBoxBot = Utils.findRequiredViewAsType(source, R.id.native_ad_container_box_bot, "field 'nativeAdContainerBoxBot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any handler in the activity that touches these fields gets null.
    target.relayLockScreen = null;
    target.relaySelectAlarm = null;
    target.relayAutomatic = null;
    target.relayInfo = null;
    target.relayFeedback = null;
    target.relayRate = null;
    target.relayPolicy = null;
    target.swtLockScreen = null;
    target.txtNameSong = null;
    target.imgBack = null;
    target.checkBoxAutomatic = null;
    target.aniBox = null;
    target.nativeAdContainerBoxTop = null;
    target.nativeAdContainerBoxBot = null;
  }
}
