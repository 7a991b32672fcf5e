/*
 * Builds a default AdMob ad request with no extra options set.
 */
package com.jalvevik.antitheft.alarmwarning;

import com.google.android.gms.ads.AdRequest;

final class AdMobRequests {
    private AdMobRequests() {
    }

    static AdRequest build() {
        return new AdRequest.Builder().build();
    }
}
