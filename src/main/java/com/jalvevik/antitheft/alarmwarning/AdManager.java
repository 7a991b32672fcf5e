/*
 * Maps each placement name to the loader that serves it and passes the caller's context, listener
 * and container on to that loader for each call. loadAd starts a load, isAdReady asks whether the
 * last load succeeded, and showAd has the loader render into a container. The loaders live in one
 * static map shared by every screen, so each call replaces what an earlier call set on the same
 * loader.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * One loader per placement, set up by Initializer. An unknown placement fails its load.
 */
final class AdManager {
    private static final Map<String, BaseAdLoader> loaders = new HashMap<>();

    private AdManager() {
    }

    static void addPlacement(String placement, BaseAdLoader loader, String adUnitId) {
        loader.setAdUnitId(adUnitId);
        // Registering a name a second time replaces its loader.
        loaders.put(placement, loader);
    }

    static void loadAd(Context context, String placement) {
        loadAd(context, placement, null);
    }

    static void loadAd(Context context, String placement, AdLoadListener listener) {
        BaseAdLoader loader = loaders.get(placement);
        if (loader == null) {
            if (listener != null) {
                listener.onAdError();
            }
            return;
        }
        loader.setContext(context);
        // The listener is replaced on every load, so the two-argument form, which passes null,
        // drops the callbacks of an earlier caller.
        loader.setListener(listener);
        loader.loadAd();
    }

    static boolean isAdReady(Context context, String placement) {
        BaseAdLoader loader = loaders.get(placement);
        return loader != null && loader.isLoaded();
    }

    /**
     * Renders the placement's loaded ad into the container with the given layout.
     */
    static void showAd(Context context, String placement, ViewGroup container, int layoutRes) {
        BaseAdLoader loader = loaders.get(placement);
        if (loader == null) {
            // Unlike loadAd, an unknown placement here returns quietly and leaves the container as
            // it was.
            return;
        }
        loader.setContext(context);
        loader.setContainer(container);
        loader.setLayoutRes(layoutRes);
        loader.renderAd();
    }
}
