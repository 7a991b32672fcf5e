/*
 * Switches the app between its armed and disarmed services when the charger is plugged in or
 * unplugged, and sounds the alarm when it is unplugged while armed. The state shared with the
 * other components lives in StorageFacade under "is_theft_alarm", "set_password", "is_automatic"
 * and "auto_next_passcode". Each broadcast reads these flags afresh. On disconnect, both services
 * are stopped, and an armed device with a stored password opens PasswordActivity and starts
 * TurnOffChargeService. On connect, automatic mode arms at once. Otherwise NoactiveSevice starts,
 * and the flags decide between arming once and showing the popup.
 */
package com.jalvevik.antitheft.alarmwarning.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.ActivePopupActivity;
import com.jalvevik.antitheft.alarmwarning.PasswordActivity;
import com.jalvevik.antitheft.alarmwarning.model.Foreground;
import com.jalvevik.antitheft.alarmwarning.service.ActiveService;
import com.jalvevik.antitheft.alarmwarning.service.NoactiveSevice;
import com.jalvevik.antitheft.alarmwarning.service.TurnOffChargeService;

public class BatteryChangeReceiver extends BroadcastReceiver {

    Context context;
    Intent passwordIntent;
    String logTag = "BatteryChangeReceiver";
    boolean autoNextPasscode;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        boolean isTheftAlarm = StorageFacade.getOrDefault("is_theft_alarm", false);
        String setPassword = StorageFacade.getOrDefault("set_password", null);

        if (intent.getAction() != null) {
            // Both services are stopped first, so after an unplug neither status notification is
            // left, whatever follows.
            if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                context.stopService(new Intent(context, NoactiveSevice.class));
                context.stopService(new Intent(context, ActiveService.class));

                // The alarm fires only when the device is armed and a password exists. Without a
                // password the unplug just stops the services.
                if (isTheftAlarm && setPassword != null) {
                    // The flag is cleared before the alarm starts, so a second disconnect
                    // broadcast finds it false and launches nothing until something arms it again.
                    StorageFacade.put("is_theft_alarm", false);

                    passwordIntent = new Intent(context, PasswordActivity.class);
                    passwordIntent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(passwordIntent);
                    Log.e(logTag, "onReceive: khjahdjskjad" );


                    // From Android O a service started from the background must be started as a
                    // foreground service. TurnOffChargeService calls startForeground in its
                    // onCreate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, TurnOffChargeService.class));
                    } else {
                        context.startService(new Intent(context, TurnOffChargeService.class));
                    }
                }
            }

            if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                autoNextPasscode = StorageFacade.getOrDefault("auto_next_passcode", false);

                boolean isAuto = StorageFacade.getOrDefault("is_automatic", false);
                // In automatic mode each connect arms at once and sets auto_next_passcode to true.
                if (isAuto) {
                    context.startService(new Intent(context, ActiveService.class));
                    StorageFacade.put("is_theft_alarm", true);
                    StorageFacade.put("auto_next_passcode", true);

                } else {
                    context.startService(new Intent(context, NoactiveSevice.class));

                    autoNextPasscode = StorageFacade.getOrDefault("auto_next_passcode", false);

                    // With auto_next_passcode false, the popup appears only when Foreground
                    // reports the app in the background. Otherwise the device simply stays
                    // disarmed.
                    if (!autoNextPasscode) {
                        if (Foreground.get().isBackground()) {
                            context.startService(new Intent(context, NoactiveSevice.class));
                            context.stopService(new Intent(context, ActiveService.class));

                            Intent popupIntent = new Intent(context, ActivePopupActivity.class);
                            popupIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(popupIntent);
                        }

                    } else {
                        // Here the flag is used up: the device arms once and auto_next_passcode
                        // goes back to false. For example, if "is_automatic" was on for one
                        // connect and is off for the next, that next connect arms, and the one
                        // after falls back to the popup path.
                        context.startService(new Intent(context, ActiveService.class));
                        context.stopService(new Intent(context, NoactiveSevice.class));
                        StorageFacade.put("is_theft_alarm", true);
                        StorageFacade.put("auto_next_passcode", false);
                    }

                }
            }
        }
    }

}
