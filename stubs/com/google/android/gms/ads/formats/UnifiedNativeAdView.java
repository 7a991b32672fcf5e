/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a plain view that keeps the ad
 * and the views it is given.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private UnifiedNativeAd nativeAd;
    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View storeView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    /**
     * This only keeps the ad, whereas the SDK's setNativeAd also registers the asset views set
     * below for clicks and impressions, which nothing does here.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setStoreView(View storeView) {
        this.storeView = storeView;
    }
}
