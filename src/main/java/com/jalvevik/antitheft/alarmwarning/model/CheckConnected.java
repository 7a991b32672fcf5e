/*
 * Passing a null receiver for the sticky battery intent returns its last value without
 * subscribing.
 */
package com.jalvevik.antitheft.alarmwarning.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the sticky battery broadcast to tell whether a charger is plugged in.
 */
public class CheckConnected {

    public static boolean isConnected(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and nonzero for any charger. A missing intent counts as
        // not connected.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
