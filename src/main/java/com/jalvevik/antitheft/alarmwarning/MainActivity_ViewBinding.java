/*
 * Binds MainActivity's eleven annotated view fields to views found under the given source view,
 * and clears them again on unbind. Each lookup is required, so a missing id or wrong view type
 * fails in the constructor with a message naming the field. unbind works once: the first call
 * nulls the target and every field, and a second call throws IllegalStateException.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The only state; null after unbind, which also marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Kept before the lookups so unbind can later reach the same activity.
    this.target = target;

    target.imgAniLoading = Utils.findRequiredViewAsType(source, R.id.ani_loading, "field 'imgAniLoading'", ImageView.class);
    target.imgChangeCharge = Utils.findRequiredViewAsType(source, R.id.img_change_charge, "field 'imgChangeCharge'", ImageView.class);
    target.aniBox = Utils.findRequiredViewAsType(source, R.id.ani_box, "field 'aniBox'", LottieAnimationView.class);
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.txtLevelBattery = Utils.findRequiredViewAsType(source, R.id.level_battery, "field 'txtLevelBattery'", TextView.class);
    target.relayDisable = Utils.findRequiredViewAsType(source, R.id.relay_disable, "field 'relayDisable'", RelativeLayout.class);
    target.relayNoActive = Utils.findRequiredViewAsType(source, R.id.relay_noactive, "field 'relayNoActive'", RelativeLayout.class);
    target.relayActive = Utils.findRequiredViewAsType(source, R.id.relay_active, "field 'relayActive'", RelativeLayout.class);
    target.relayPasscode = Utils.findRequiredViewAsType(source, R.id.relay_passcode, "field 'relayPasscode'", RelativeLayout.class);
    target.relayPasscodeNull = Utils.findRequiredViewAsType(source, R.id.relay_passcode_null, "field 'relayPasscodeNull'", RelativeLayout.class);
    target.relaySetting = Utils.findRequiredViewAsType(source, R.id.relay_setting, "field 'relaySetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the guard above instead of nulling again.
    this.target = null;

    target.imgAniLoading = null;
    target.imgChangeCharge = null;
    target.aniBox = null;
    target.waveLoadingView = null;
    target.txtLevelBattery = null;
    target.relayDisable = null;
    target.relayNoActive = null;
    target.relayActive = null;
    target.relayPasscode = null;
    target.relayPasscodeNull = null;
    target.relaySetting = null;
  }
}
