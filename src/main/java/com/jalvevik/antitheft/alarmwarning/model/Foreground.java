/*
 * init must run from the Application before get is used; it replaces the single instance and
 * registers it for callbacks. Each activity start adds one and each stop subtracts one. Android
 * starts the next activity before it stops the previous one, so the count stays above zero while
 * the user moves between the app's own screens.
 */
package com.jalvevik.antitheft.alarmwarning.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, so that receivers can tell whether the app is in the
 * background.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private int startedActivities;

    public static Foreground init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isBackground() {
        // For example, one start followed by one stop brings the count back to 0, which reads as
        // background.
        return startedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    /**
     * Only start and stop change the count; the remaining callbacks exist because the interface
     * requires them.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
