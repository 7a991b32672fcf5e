/*
 * Each network loader subclasses this and supplies loadAd and renderAd. Its network callbacks
 * report back through notifyLoaded or notifyLoadFailed, which first set the flag and then call
 * whatever listener the latest loadAd installed.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;

/**
 * What every ad loader holds: the context, the ad unit id, the listener told of the load, and
 * whether an ad is loaded.
 */
abstract class BaseAdView {
    private Context context;
    private String adUnitId;
    private AdLoadListener listener;
    private boolean loaded;

    abstract void loadAd();

    abstract void renderAd();

    Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    boolean isLoaded() {
        return loaded;
    }

    void notifyLoaded() {
        // The flag is set before the callback, so isAdReady already returns true inside
        // onAdLoaded.
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    void notifyLoadFailed() {
        // A failed reload clears the flag even if an earlier ad had loaded.
        loaded = false;
        if (listener != null) {
            listener.onAdError();
        }
    }
}
