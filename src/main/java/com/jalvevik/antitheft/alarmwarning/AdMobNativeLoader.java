/*
 * Loads a native ad from AdMob for this loader's ad unit and draws it into the loader's container.
 * loadAd hands the SDK two listener objects that wrap this loader. The loaded ad reaches the
 * private field only through the static setNativeAd, and renderAd does nothing until that has
 * happened. Rendering fills a NativeAdViewHolder from the ad's assets, wraps the holder in a
 * UnifiedNativeAdView with each asset view registered, and then replaces the container's contents
 * with it.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class AdMobNativeLoader extends BaseAdLoader {

    private UnifiedNativeAd nativeAd;

    @Override
    void loadAd() {
        // A null or empty ad unit id reports failure straight away, without building a request.
        if(TextUtils.isEmpty(getAdUnitId())) {
            notifyLoadFailed();
            return;
        }

        AdMobAdListener listener = new AdMobAdListener(this);
        AdMobNativeListener loadedListener = new AdMobNativeListener(this);
        AdRequest request = AdMobRequests.build();
        AdLoader adLoader = new AdLoader.Builder(getContext(), getAdUnitId())
                .forUnifiedNativeAd(loadedListener)
                .withAdListener(listener)
                .build();
        adLoader.loadAd(request);
    }

    @Override
    void renderAd() {
        if(nativeAd == null)
            return;

        bindAdView();
    }

    private void bindAdView() {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
        // The holder inflates getLayoutRes() against the container, so setContainer must have been
        // called before rendering.
        NativeAdViewHolder holder = new NativeAdViewHolder(getContext(),getContainer(), getLayoutRes());

         /* Setup views */
        holder.headline.setText(nativeAd.getHeadline());
        holder.body.setText(nativeAd.getBody());
        holder.callToAction.setText(nativeAd.getCallToAction());
        holder.hideUnusedViews();

        // An ad may come without an icon; the icon view then keeps whatever the layout gave it.
        if(nativeAd.getIcon() != null)
            holder.icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        holder.setSecondaryText(nativeAd.getStore());

        MediaView mediaView = new MediaView(getContext());
        holder.mediaContainer.addView(mediaView);

        /* Setup native ad view */
        adView.setMediaView(mediaView);
        adView.setHeadlineView(holder.headline);
        adView.setBodyView(holder.body);
        adView.setCallToActionView(holder.callToAction);
        adView.setIconView(holder.icon);
        adView.setStoreView(holder.storeView);
        // The ad is attached only after every asset view is registered, so the view knows which
        // children belong to the ad.
        adView.setNativeAd(nativeAd);

        /* Add holder views to ad view */
        adView.addView(holder.root);
        // Clearing the container first keeps a second render from stacking a new ad next to the
        // old one.
        getContainer().removeAllViews();
        getContainer().addView(adView);
    }

    /**
     * Static so the listener objects can store the loaded ad here; the argument is returned
     * unchanged so the call can be used inline.
     */
    static UnifiedNativeAd setNativeAd(AdMobNativeLoader loader, UnifiedNativeAd nativeAd) {
        loader.nativeAd = nativeAd;
        return nativeAd;
    }
}
