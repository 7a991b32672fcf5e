/*
 * Passes a failed AdMob load to the loader, which clears its loaded flag and reports onAdError.
 */
package com.jalvevik.antitheft.alarmwarning;

import com.google.android.gms.ads.AdListener;

class AdMobAdListener extends AdListener {
    private final BaseAdView loader;

    AdMobAdListener(BaseAdView loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.notifyLoadFailed();
    }
}
