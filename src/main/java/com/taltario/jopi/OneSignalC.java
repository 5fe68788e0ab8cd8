/*
 * Application class that sets OneSignal's log levels and initializes it with the application
 * context when the process starts, before any activity is created.
 */
package com.taltario.jopi;

import android.app.Application;

import com.onesignal.OneSignal;

public class OneSignalC extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // OneSignal log levels and setup
        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("");
    }
}
