/*
 * Foreground service that stands for the armed state. When created, it registers the power
 * receiver on Android O and later and sends a local "ActiveNotificationReceiver" broadcast. If
 * NoactiveSevice is running, it removes that service's notification, then posts its own ongoing
 * notification that opens MainActivity. On destroy it unregisters the receiver and cancels the
 * notification. It shares channel "my_channel_01" with the other services, and notification ids
 * 444 and 555 are cancelled by literal value across the two status services, so they must stay in
 * step.
 */
package com.jalvevik.antitheft.alarmwarning.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalvevik.antitheft.alarmwarning.MainActivity;
import com.jalvevik.antitheft.alarmwarning.R;
import com.jalvevik.antitheft.alarmwarning.receive.BatteryChangeReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActiveService extends Service {
    String channelId = "my_channel_01";
    String logTag = "ActiveService";
    NotificationManager notificationManager;
    BatteryChangeReceiver powerReceiver;
    /**
     * NoactiveSevice cancels 444 by literal value, so this id has to match it.
     */
    int notificationId = 444;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(logTag, "onCreate: csasadsa");

        registerPowerReceiver();

        // Goes through LocalBroadcastManager, so only receivers registered with it in this process
        // hear it.
        Intent intent = new Intent("ActiveNotificationReceiver");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        // 555 is NoactiveSevice's notification id. Removing it leaves only the armed notification
        // on screen.
        if (isServiceRunning(NoactiveSevice.class)) {
            notificationManager.cancel(555);
        }

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.custom_notification_active);
        remoteView.setImageViewResource(R.id.ic_active, R.drawable.ic_notification_active);
        remoteView.setTextViewText(R.id.text_active, getString(R.string.active_charge));
        remoteView.setImageViewResource(R.id.img_flash_white, R.drawable.flashbg_notifaciton_white);

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent, so the notification always carries a fresh one.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        String name = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All three services create the channel with the same id, so later calls reuse the
            // channel that already exists.
            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteView)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .build();

        // Running in the foreground keeps the service, and with it the registered power receiver,
        // alive while the device is armed.
        startForeground(notificationId, notification);

    }

    // Power broadcasts are registered at runtime only on Android O and later
    private void registerPowerReceiver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The null check keeps one registration per instance. onDestroy unregisters only when this
        // field is set, which happens only after registration.
        if (powerReceiver == null) {
            powerReceiver = new BatteryChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            registerReceiver(powerReceiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering or cancelling is printed, so teardown does not crash
        // the service.
        try {
            if (powerReceiver != null) {
                unregisterReceiver(powerReceiver);
            }
            notificationManager.cancel(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the services ActivityManager reports and compares fully qualified class names,
     * returning true on the first match and false when none match.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
