/*
 * Adapts the com.facebook.ads callback: a loaded native ad only marks the loader as loaded and is
 * not kept here.
 */
package com.jalvevik.antitheft.alarmwarning;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FacebookAdListener implements AdListener {
    private final BaseAdView loader;

    FacebookAdListener(BaseAdView loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        loader.notifyLoaded();
    }
}
