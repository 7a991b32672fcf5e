/*
 * Forwards each received broadcast to the Service component by copying the intent, with its action
 * and extras, and retargeting the copy. On API level 26 (O) and later it returns at once without
 * starting anything.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return;
        }
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(new ComponentName(context, Service.class));
        context.startService(serviceIntent);
    }
}
