/*
 * Stand-in for Google Mobile Ads, which no registry here serves: told when a load fails.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only the failure callback exists here, whereas the SDK class also has onAdLoaded,
     * onAdOpened, onAdClicked and others.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
