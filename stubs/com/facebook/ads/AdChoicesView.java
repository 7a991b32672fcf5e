/*
 * Stand-in for Facebook Audience Network, which no registry here serves: a plain view that keeps
 * its ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    private final NativeAd nativeAd;

    /**
     * The expandable flag is ignored and nothing is drawn, where the real view shows the AdChoices
     * icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
