/*
 * Foreground service that stands for the disarmed state and offers a button to arm. When created,
 * it removes ActiveService's notification if that service is running. It registers
 * ActivateReceiver for the in-package "notification_noactive" action only when a password is
 * stored. Each start command rebuilds and posts notification 555, whose button sends that
 * broadcast once. ActivateReceiver then sets "is_theft_alarm", clears "auto_next_passcode", starts
 * ActiveService and drops this service's notification and foreground state. On destroy it cancels
 * the notification and unregisters the receiver.
 */
package com.jalvevik.antitheft.alarmwarning.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NoactiveSevice extends Service {

    NotificationManager notificationManager;
    String channelId = "my_channel_01";
    RemoteViews remoteViews;
    /**
     * An inner class instance, so the receiver can reach this service's notificationManager,
     * notificationId and stopForeground.
     */
    ActivateReceiver activateReceiver = new ActivateReceiver();
    String logTag = "NoactiveSevice";
    int notificationId = 555;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Log.e(logTag, "onCreate: csasadsa");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // 444 is ActiveService's notification id, so only the disarmed notification remains
        // visible.
        if (isServiceRunning(ActiveService.class)) {
            notificationManager.cancel(444);
        }

        String setPassword = StorageFacade.getOrDefault("set_password", null);

        // Without a stored password the button's broadcast has no receiver, and the unregister in
        // onDestroy throws IllegalArgumentException, which its catch absorbs.
        if (setPassword != null) {
            IntentFilter activateFilter = new IntentFilter("notification_noactive");
            // From Android 13 the export flag can be passed. RECEIVER_NOT_EXPORTED blocks
            // broadcasts from other apps, and the button's intent is limited to this package, so
            // it still arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(activateReceiver, activateFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(activateReceiver, activateFilter);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request. BatteryChangeReceiver can start this service twice on one
        // connect, and each time the same id 555 is reposted.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {


        // On a failure the trace is printed and the service keeps running without its
        // notification.
        try {
            //set icon
            Intent activeIntent = new Intent("notification_noactive");
            // Setting the package sends the broadcast only to this app, which the not-exported
            // registration needs.
            activeIntent.setPackage(getPackageName());
            activeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once, and each call here builds a
            // new one.
            PendingIntent activePendingIntent = PendingIntent.getBroadcast(this, 0, activeIntent, PendingIntent.FLAG_ONE_SHOT);
            remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_noactive);
            remoteViews.setOnClickPendingIntent(R.id.btn_active, activePendingIntent);
            remoteViews.setImageViewResource(R.id.ic_noactive, R.drawable.ic_notification_disable);
            remoteViews.setImageViewResource(R.id.img_flash_black, R.drawable.flashbg_notifaciton_black);
            remoteViews.setTextViewText(R.id.text_noactive, getString(R.string.theft_disable));

            //set channel
            String name = getString(R.string.app_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }

            //set notification builder
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(remoteViews);


            Notification notification = notificationBuilder.build();

            // Uses id 555, the value ActiveService cancels when it starts.
            startForeground(notificationId, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ActivateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            StorageFacade.put("is_theft_alarm", true);
            StorageFacade.put("auto_next_passcode", false);

            // ActiveService's onCreate checks whether this service is running and cancels 555 as
            // well.
            context.startService(new Intent(context, ActiveService.class));

            try {
                notificationManager.cancel(notificationId);
                // stopForeground(true) also removes the notification. The service itself keeps
                // running with its receiver registered until something stops it.
                stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    public void onDestroy() {
        try {
            notificationManager.cancel(notificationId);
            // Throws when onCreate skipped registration because no password was stored. The catch
            // handles it.
            unregisterReceiver(activateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as in ActiveService: compares fully qualified class names and returns true on the
     * first match.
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
