/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a plain test ad whose text names
 * its ad unit id.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final Image icon = new Image();

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Test ad " + adUnitId;
    }

    public String getBody() {
        return "A plain test ad, loaded without a network.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * This is never null here, whereas the SDK gives null for ads without a store, so code that
     * hides the store view in that case never runs.
     */
    public String getStore() {
        return "Test store";
    }

    public Image getIcon() {
        return icon;
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(0xFF1565C0);

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
