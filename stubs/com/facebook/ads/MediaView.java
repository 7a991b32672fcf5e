/*
 * Stand-in for Facebook Audience Network, which no registry here serves: a plain view that keeps
 * its ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
    }

    /**
     * This only stores the ad, whereas the real view shows its media.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
