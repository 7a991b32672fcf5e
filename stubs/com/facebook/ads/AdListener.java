/*
 * Stand-in for Facebook Audience Network, which no registry here serves: told when an ad has
 * loaded.
 */
package com.facebook.ads;

public interface AdListener {
    /**
     * Only onAdLoaded exists here, whereas the SDK interface also has onError, onAdClicked and
     * onLoggingImpression.
     */
    void onAdLoaded(NativeAd nativeAd);
}
