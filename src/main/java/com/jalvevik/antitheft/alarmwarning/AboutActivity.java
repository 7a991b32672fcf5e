/*
 * Shows an about screen with a looping Lottie animation picked at random from the trigger string
 * array on every resume. Both views route clicks to onClick: the back image closes the screen and
 * the animation opens AdvertisementAniActivity.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.ani_box)
  LottieAnimationView aniBox;
  @BindView(R.id.img_back)
  ImageView imgBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Must follow setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);
    imgBack.setOnClickListener(this);
    aniBox.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    String[] animations = getResources().getStringArray(R.array.trigger);
    // With three entries, nextInt(3) yields 0 to 2; an empty array would make nextInt throw.
    String animation = animations[new Random().nextInt(animations.length)];
    // Image assets that the animation refers to are loaded from this assets folder.
    aniBox.setImageAssetsFolder("images");
    aniBox.setAnimation(animation);
    aniBox.loop(true);
    aniBox.playAnimation();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.ani_box:
        startActivity(new Intent(this, AdvertisementAniActivity.class));
        break;
    }
  }
}
