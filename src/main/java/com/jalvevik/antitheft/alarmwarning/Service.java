/*
 * Each start runs its intent through a new BatteryChangeReceiver on the service's context and then
 * ends that start. The service keeps no state between intents.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Intent;
import android.os.IBinder;

import com.jalvevik.antitheft.alarmwarning.receive.BatteryChangeReceiver;

/**
 * Before Android O, Receiver gets the power broadcasts from the manifest and starts this service
 * with them; it hands each one to the same handling that ActiveService registers from O on.
 */
public class Service extends android.app.Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            new BatteryChangeReceiver().onReceive(this, intent);
        }
        // stopSelf with the start id stops the service only if no later start has arrived, so an
        // event queued meanwhile still runs.
        stopSelf(startId);
        // Not sticky: a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }
}
