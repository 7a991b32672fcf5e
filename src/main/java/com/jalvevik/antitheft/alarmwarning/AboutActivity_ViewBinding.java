package com.jalvevik.antitheft.alarmwarning;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.aniBox = Utils.a(source, R.id.ani_box, "field 'aniBox'", LottieAnimationView.class);
    target.imgBack = Utils.a(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }
}
