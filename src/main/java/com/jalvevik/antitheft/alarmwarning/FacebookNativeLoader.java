/*
 * Loads a Facebook Audience Network native ad and draws it into the loader's container. loadAd
 * creates a new NativeAd for the ad unit and attaches a FacebookAdListener that wraps this loader.
 * renderAd runs only once that ad reports itself loaded. It fills a NativeAdViewHolder, adds a
 * media view and an optional AdChoices icon, registers the headline, icon and call-to-action for
 * clicks, and then swaps the holder's root into the container.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeLoader extends BaseAdLoader {
    private NativeAd nativeAd;

    @Override
    void loadAd() {
        // A null or empty ad unit id fails at once, and nativeAd stays as it was.
        if(TextUtils.isEmpty(getAdUnitId())) {
            notifyLoadFailed();
            return;
        }
        // Each call replaces any earlier ad object, so renderAd always draws the most recent one.
        nativeAd = new NativeAd(getContext(), getAdUnitId());
        FacebookAdListener listener = new FacebookAdListener(this);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }

    @Override
    void renderAd() {
        // Calling renderAd before the load finishes, or after loadAd bailed out, is a silent
        // no-op.
        if(nativeAd == null || !nativeAd.isAdLoaded())
            return;

        NativeAdViewHolder holder = new NativeAdViewHolder(getContext(), getContainer(), getLayoutRes());

        holder.headline.setText(nativeAd.getAdTitle());
        holder.body.setText(nativeAd.getAdBody());
        holder.setSecondaryText(nativeAd.getAdSocialContext());
        holder.callToAction.setText(nativeAd.getAdCallToAction());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, holder.icon);

        // Add the media view and the AdChoices icon
        MediaView mediaView = new MediaView(getContext());
        mediaView.setNativeAd(nativeAd);
        holder.mediaContainer.addView(mediaView);

        // Layouts without an AdChoices container simply get no AdChoices icon.
        if (holder.adChoicesContainer != null) {
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
            holder.adChoicesContainer.removeAllViews();
            holder.adChoicesContainer.addView(adChoicesView);
        }

        // Register the title, icon and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.headline);
        clickableViews.add(holder.icon);
        clickableViews.add(holder.callToAction);
        nativeAd.registerViewForInteraction(getContainer(), clickableViews);

        // Old content is cleared before the new root is added, so repeated renders do not pile up.
        getContainer().removeAllViews();
        getContainer().addView(holder.root);
    }
}
