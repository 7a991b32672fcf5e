/*
 * When the AdMob SDK delivers a native ad, this stores it on the loader before notifyLoaded. That
 * order means the ad is already in place when the listener's onAdLoaded runs and calls showAd.
 */
package com.jalvevik.antitheft.alarmwarning;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class AdMobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final AdMobNativeLoader loader;

    AdMobNativeListener(AdMobNativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        AdMobNativeLoader.setNativeAd(loader, nativeAd);
        loader.notifyLoaded();
    }
}
