/*
 * Holds the native ad layout resource that both ad screens and the tests render with.
 */
package com.jalvevik.antitheft.alarmwarning;

final class AdLayouts {
    static final int defaultNativeLayout = R.layout.layout_native_ad;

    private AdLayouts() {
    }
}
