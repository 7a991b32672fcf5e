/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a plain view for the ad's media.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * This shows nothing, whereas the SDK fills its MediaView with the ad's image or video.
     */
    public MediaView(Context context) {
        super(context);
    }
}
