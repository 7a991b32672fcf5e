/*
 * Binds the start button and policy text of StartActivity by id and nulls them on unbind. Each
 * lookup throws if its view is missing or has the wrong type.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.btnStartNow = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStartNow'", Button.class);
    target.txtPolicy = Utils.findRequiredViewAsType(source, R.id.txt_4, "field 'txtPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartNow = null;
    target.txtPolicy = null;
  }
}
