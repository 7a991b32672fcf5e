/*
 * Callback told once per load whether the loader got an ad or failed.
 */
package com.jalvevik.antitheft.alarmwarning;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdError();
}
