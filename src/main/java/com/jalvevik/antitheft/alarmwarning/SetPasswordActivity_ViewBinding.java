/*
 * Binds five views of SetPasswordActivity by id to its fields and clears them again on unbind. The
 * constructor must run on the UI thread after the layout is set.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.aniBox = Utils.findRequiredViewAsType(source, R.id.ani_box, "field 'aniBox'", LottieAnimationView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The id text2 is bound to txtSetPassword, so renaming that id in the layout breaks this
    // binding.
    target.txtSetPassword = Utils.findRequiredViewAsType(source, R.id.text2, "field 'txtSetPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that touches them
    // after unbind gets null.
    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.aniBox = null;
    target.imgBack = null;
    target.txtSetPassword = null;
  }
}
