/*
 * Helpers the Robolectric tests share to act on the simulated device. They send battery
 * broadcasts, run or advance the paused main looper, drain the queues of started and stopped
 * services, and tap keypad buttons. Every helper that changes state ends by running the main
 * looper, so receivers and posted work have already run when a test asserts. The service queues
 * are consumed as they are read, so each call reports only what happened since the previous call.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do to the device: the charger, the main looper's clock, the keypad.
 */
public final class Device {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends the sticky battery broadcast that a charger, plugged or not, gives. */
    public static void charger(boolean plugged, int level) {
        // The broadcast is sticky, so a receiver registered after this call, such as one in an
        // activity opened later, still gets the last level and plug state. A plug value of 0 means
        // unplugged.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        // Delivers the broadcast to already registered receivers before returning.
        idle();
    }

    public static void idle() {
        // Runs every task due at the current clock time without moving the clock, so tasks posted
        // with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        // Moves the looper clock forward and runs each task that falls due. For example,
        // advance(300) runs a task posted with a 250 ms delay but not one posted with 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The services started since the last call, by class name. */
    public static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Each getNextStartedService call removes one intent from the shadow's queue and returns
        // null when the queue is empty, so the loop drains it. A second call right away returns an
        // empty list.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            // An intent without a component, meaning an implicit one, would make this line throw.
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** The services stopped since the last call, by class name. */
    public static List<String> stoppedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStoppedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Taps the keypad's digits, then waits for the screen to clear the pin. */
    public static void enterPin(View keypad, String pin) {
        // Each character must match the exact text of some button in the keypad. Otherwise key
        // returns null and performClick throws.
        for (char digit : pin.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
        // The 300 ms is fixed. A screen that reacts to a full pin later than that will not have
        // reacted when this returns.
        advance(300);
    }

    /**
     * Searches depth first in child order and returns the first Button whose text equals the given
     * text, or null. contentEquals compares characters, so styled text still matches.
     */
    private static View key(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
