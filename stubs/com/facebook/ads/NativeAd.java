/*
 * Stand-in for Facebook Audience Network, which no registry here serves. Nothing goes over a
 * network: loadAd answers on the main thread with a plain test ad whose text names its placement.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private final Image icon = new Image();
    private AdListener listener;
    private boolean loaded;
    private View registeredView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return "Test ad " + placementId;
    }

    public String getAdBody() {
        return "A plain test ad, loaded without a network.";
    }

    public String getAdSocialContext() {
        return "Test social context";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return icon;
    }

    /**
     * This shows the fixed colour held in Image instead of downloading the icon as the SDK does.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(image.drawable);
    }

    /**
     * The views are only stored, with no click or impression tracking attached, so tapping them
     * does nothing, unlike the SDK.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        this.registeredView = view;
        this.clickableViews = clickableViews;
    }

    public static class Image {
        private final ColorDrawable drawable = new ColorDrawable(0xFF3B5998);
    }
}
