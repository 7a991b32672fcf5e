/*
 * Sets up process-wide services once at app start: crash reporting, Initializer, the StorageFacade
 * key-value store, vector resources and Foreground. StorageFacade is built here, before any screen
 * calls its get or put methods.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.model.Foreground;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        Initializer.init(this);

        // kv-store init

        StorageFacade.newBuilder(this)
                .build();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // foreground init

        Foreground.init(MainApplication.this);
    }
}
