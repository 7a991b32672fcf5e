/*
 * Must run before any loadAd or showAd, because AdManager fails or ignores names it was never
 * given. Two placements use the AdMob loader and two use the Facebook loader. Each unit id is read
 * from string resources. The box entry takes its name from AdvertisementAniActivity.PLACEMENT, so
 * the screen and the registration always agree.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;

/**
 * Sets up the ad layer: each placement the screens use gets its network and its ad unit id.
 */
final class Initializer {
    private Initializer() {
    }

    static void init(Context context) {
        AdManager.addPlacement("n_start", new AdMobNativeLoader(), context.getString(R.string.ad_unit_n_start));
        AdManager.addPlacement("n_setting_1", new FacebookNativeLoader(), context.getString(R.string.ad_unit_n_setting_1));
        AdManager.addPlacement("n_setting_2", new AdMobNativeLoader(), context.getString(R.string.ad_unit_n_setting_2));
        AdManager.addPlacement(AdvertisementAniActivity.PLACEMENT, new FacebookNativeLoader(), context.getString(R.string.ad_unit_n_box));
    }
}
