/*
 * Replaces the parent's render-only showAd with a load of the box placement, then renders in the
 * success callback. onCreate still calls it once the container has been found.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.util.Log;

/**
 * Opened from the animated box: loads its own placement's ad and shows it once loaded.
 */
public class AdvertisementAniActivity extends AdvertisementFullActivity {

    static final String PLACEMENT = "n_box";

    @Override
    void showAd() {
        AdManager.loadAd(this, PLACEMENT, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                AdManager.showAd(AdvertisementAniActivity.this, PLACEMENT, adContainer, AdLayouts.defaultNativeLayout);
            }

            @Override
            public void onAdError() {
                // On failure nothing is rendered into the container; the error is only logged.
                Log.e("AdvertisementAni", "onAdError: " + PLACEMENT);
            }
        });
    }
}
