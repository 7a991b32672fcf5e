/*
 * Inflates a screen with an ad container and a close button, then renders an ad into the
 * container. Subclasses change only showAd.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the loaded "n_start" ad full screen, above the home screen; the close button finishes it.
 */
public class AdvertisementFullActivity extends AppCompatActivity implements View.OnClickListener {

    ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        adContainer = findViewById(R.id.ad_container);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // showAd runs last because it needs adContainer, which stays null until the findViewById
        // call above.
        showAd();
    }

    void showAd() {
        // No load is started here, so an ad appears only if the start placement had already
        // finished loading.
        AdManager.showAd(this, "n_start", adContainer, AdLayouts.defaultNativeLayout);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
